/*
 * Declares injection for PembiayaanFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.PembiayaanFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributePembiayaanFragment {
  /**
   * Private, so only code inside this class could extend it and no instance is made.
   */
  private BISFragmentModule_ContributePembiayaanFragment() {}

  /**
   * Binds PembiayaanFragmentSubcomponent.Builder as the factory for PembiayaanFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      PembiayaanFragmentSubcomponent.Builder builder);

  public interface PembiayaanFragmentSubcomponent extends AndroidInjector<PembiayaanFragment> {
    abstract class Builder extends AndroidInjector.Builder<PembiayaanFragment> {}
  }
}
