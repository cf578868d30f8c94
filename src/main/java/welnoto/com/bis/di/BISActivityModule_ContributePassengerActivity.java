/*
 * Declares a Dagger injector subcomponent for PassengerActivity and binds its Builder as an
 * activity injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.PassengerActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributePassengerActivity {
  private BISActivityModule_ContributePassengerActivity() {}

  /**
   * The builder acts as the factory that creates PassengerActivity's injector here.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PassengerActivitySubcomponent.Builder builder);

  public interface PassengerActivitySubcomponent extends AndroidInjector<PassengerActivity> {
    abstract class Builder extends AndroidInjector.Builder<PassengerActivity> {}
  }
}
