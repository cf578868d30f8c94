/*
 * Declares injection for SeatTransferFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.SeatTransferFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeSeatTransferFragment {
  /**
   * Private, so only code inside this class could extend it; the class holds only declarations.
   */
  private BISFragmentModule_ContributeSeatTransferFragment() {}

  /**
   * Binds SeatTransferFragmentSubcomponent.Builder as the factory for SeatTransferFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SeatTransferFragmentSubcomponent.Builder builder);

  public interface SeatTransferFragmentSubcomponent extends AndroidInjector<SeatTransferFragment> {
    abstract class Builder extends AndroidInjector.Builder<SeatTransferFragment> {}
  }
}
