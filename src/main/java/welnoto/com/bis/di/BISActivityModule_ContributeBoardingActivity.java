/*
 * Declares a Dagger injector subcomponent for BoardingActivity and binds its Builder as an
 * activity injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.BoardingActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeBoardingActivity {
  private BISActivityModule_ContributeBoardingActivity() {}

  /**
   * The builder acts as the factory that creates BoardingActivity's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      BoardingActivitySubcomponent.Builder builder);

  public interface BoardingActivitySubcomponent extends AndroidInjector<BoardingActivity> {
    abstract class Builder extends AndroidInjector.Builder<BoardingActivity> {}
  }
}
