/*
 * Declares injection for TicketFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.TicketFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeTicketFragment {
  /**
   * Private, so only code inside this class could extend it; nothing is instantiated.
   */
  private BISFragmentModule_ContributeTicketFragment() {}

  /**
   * Binds TicketFragmentSubcomponent.Builder as the factory for TicketFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      TicketFragmentSubcomponent.Builder builder);

  public interface TicketFragmentSubcomponent extends AndroidInjector<TicketFragment> {
    abstract class Builder extends AndroidInjector.Builder<TicketFragment> {}
  }
}
