package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.BaseActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeBaseActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributeBaseActivity() {}

  /**
   * Binds BaseActivitySubcomponent.Builder as the factory for BaseActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      BaseActivitySubcomponent.Builder builder);

  public interface BaseActivitySubcomponent extends b_2<BaseActivity> {
    abstract class Builder extends b_2.a_2<BaseActivity> {}
  }
}
