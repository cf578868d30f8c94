/*
 * Declares injection for DontHaveAccessFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.DontHaveAccessFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeDontHaveAccessFragment {
  /**
   * Private, so only code inside this class could extend it; the class holds only declarations.
   */
  private BISFragmentModule_ContributeDontHaveAccessFragment() {}

  /**
   * Binds DontHaveAccessFragmentSubcomponent.Builder as the factory for DontHaveAccessFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      DontHaveAccessFragmentSubcomponent.Builder builder);

  public interface DontHaveAccessFragmentSubcomponent extends AndroidInjector<DontHaveAccessFragment> {
    abstract class Builder extends AndroidInjector.Builder<DontHaveAccessFragment> {}
  }
}
