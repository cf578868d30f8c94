package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.BoardingActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeBoardingActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributeBoardingActivity() {}

  /**
   * Binds BoardingActivitySubcomponent.Builder as the factory for BoardingActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      BoardingActivitySubcomponent.Builder builder);

  public interface BoardingActivitySubcomponent extends b_2<BoardingActivity> {
    abstract class Builder extends b_2.a_2<BoardingActivity> {}
  }
}
