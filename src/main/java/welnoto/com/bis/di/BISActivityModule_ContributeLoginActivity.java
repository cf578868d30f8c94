/*
 * Declares a Dagger injector subcomponent for LoginActivity and binds its Builder as an activity
 * injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.LoginActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeLoginActivity {
  private BISActivityModule_ContributeLoginActivity() {}

  /**
   * The builder is the factory that creates LoginActivity's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
