/*
 * Declares a Dagger injector subcomponent for ChooseSeatActivity and binds its Builder as an
 * activity injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.ChooseSeatActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeChooseSeatActivity {
  private BISActivityModule_ContributeChooseSeatActivity() {}

  /**
   * The builder acts as the factory that creates ChooseSeatActivity's injector here.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChooseSeatActivitySubcomponent.Builder builder);

  public interface ChooseSeatActivitySubcomponent extends AndroidInjector<ChooseSeatActivity> {
    abstract class Builder extends AndroidInjector.Builder<ChooseSeatActivity> {}
  }
}
