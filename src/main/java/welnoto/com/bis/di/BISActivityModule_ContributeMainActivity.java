/*
 * Declares a Dagger injector subcomponent for MainActivity and binds its Builder as an activity
 * injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.MainActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeMainActivity {
  private BISActivityModule_ContributeMainActivity() {}

  /**
   * The builder is the factory that creates MainActivity's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
