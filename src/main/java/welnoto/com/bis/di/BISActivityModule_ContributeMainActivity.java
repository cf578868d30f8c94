package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.MainActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeMainActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributeMainActivity() {}

  /**
   * Binds MainActivitySubcomponent.Builder as the factory for MainActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  public interface MainActivitySubcomponent extends b_2<MainActivity> {
    abstract class Builder extends b_2.a_2<MainActivity> {}
  }
}
