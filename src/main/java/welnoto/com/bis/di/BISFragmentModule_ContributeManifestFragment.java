/*
 * Declares injection for ManifestFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.ManifestFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeManifestFragment {
  /**
   * Private, so only code inside this class could extend it and no instance is made.
   */
  private BISFragmentModule_ContributeManifestFragment() {}

  /**
   * Binds ManifestFragmentSubcomponent.Builder as the factory for ManifestFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ManifestFragmentSubcomponent.Builder builder);

  public interface ManifestFragmentSubcomponent extends AndroidInjector<ManifestFragment> {
    abstract class Builder extends AndroidInjector.Builder<ManifestFragment> {}
  }
}
