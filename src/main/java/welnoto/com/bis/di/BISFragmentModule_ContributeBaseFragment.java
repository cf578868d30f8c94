/*
 * Declares a Dagger injector subcomponent for BaseFragment and binds its Builder as a
 * support-fragment injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.BaseFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeBaseFragment {
  private BISFragmentModule_ContributeBaseFragment() {}

  /**
   * The builder is the factory that creates BaseFragment's injector.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      BaseFragmentSubcomponent.Builder builder);

  public interface BaseFragmentSubcomponent extends AndroidInjector<BaseFragment> {
    abstract class Builder extends AndroidInjector.Builder<BaseFragment> {}
  }
}
