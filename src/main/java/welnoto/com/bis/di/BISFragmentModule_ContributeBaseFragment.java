package welnoto.com.bis.di;

import a.a.b_2;

import android.support.v4.app.i;

import welnoto.com.bis.fragment.BaseFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeBaseFragment {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISFragmentModule_ContributeBaseFragment() {}

  /**
   * Binds BaseFragmentSubcomponent.Builder as the factory for BaseFragment.
   */
  abstract b_2.b_3<? extends i> bindAndroidInjectorFactory(
      BaseFragmentSubcomponent.Builder builder);

  public interface BaseFragmentSubcomponent extends b_2<BaseFragment> {
    abstract class Builder extends b_2.a_2<BaseFragment> {}
  }
}
