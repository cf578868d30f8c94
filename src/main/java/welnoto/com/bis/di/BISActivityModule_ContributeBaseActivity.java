/*
 * Declares a Dagger injector subcomponent for BaseActivity and binds its Builder as an activity
 * injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.BaseActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeBaseActivity {
  private BISActivityModule_ContributeBaseActivity() {}

  /**
   * The builder is the factory that creates BaseActivity's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      BaseActivitySubcomponent.Builder builder);

  public interface BaseActivitySubcomponent extends AndroidInjector<BaseActivity> {
    abstract class Builder extends AndroidInjector.Builder<BaseActivity> {}
  }
}
