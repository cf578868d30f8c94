package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.ChooseSeatActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeChooseSeatActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributeChooseSeatActivity() {}

  /**
   * Binds ChooseSeatActivitySubcomponent.Builder as the factory for ChooseSeatActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      ChooseSeatActivitySubcomponent.Builder builder);

  public interface ChooseSeatActivitySubcomponent extends b_2<ChooseSeatActivity> {
    abstract class Builder extends b_2.a_2<ChooseSeatActivity> {}
  }
}
