package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.LoginActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeLoginActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributeLoginActivity() {}

  /**
   * Binds LoginActivitySubcomponent.Builder as the factory for LoginActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  public interface LoginActivitySubcomponent extends b_2<LoginActivity> {
    abstract class Builder extends b_2.a_2<LoginActivity> {}
  }
}
