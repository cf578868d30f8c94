/*
 * Declares a Dagger injector subcomponent for FragmentArmada and binds its Builder as a
 * support-fragment injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.FragmentArmada;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeArmadaFragment {
  private BISFragmentModule_ContributeArmadaFragment() {}

  /**
   * The builder is the factory that creates FragmentArmada's injector.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FragmentArmadaSubcomponent.Builder builder);

  public interface FragmentArmadaSubcomponent extends AndroidInjector<FragmentArmada> {
    abstract class Builder extends AndroidInjector.Builder<FragmentArmada> {}
  }
}
