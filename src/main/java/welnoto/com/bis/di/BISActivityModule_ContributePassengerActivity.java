package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.PassengerActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributePassengerActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributePassengerActivity() {}

  /**
   * Binds PassengerActivitySubcomponent.Builder as the factory for PassengerActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      PassengerActivitySubcomponent.Builder builder);

  public interface PassengerActivitySubcomponent extends b_2<PassengerActivity> {
    abstract class Builder extends b_2.a_2<PassengerActivity> {}
  }
}
