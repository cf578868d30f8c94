/*
 * Declares injection for DeckTwoFragment: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.seatDeck.DeckTwoFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeDeckTwoFragment {
  /**
   * Private, so only code inside this class could extend it and no instance is made.
   */
  private BISFragmentModule_ContributeDeckTwoFragment() {}

  /**
   * Binds DeckTwoFragmentSubcomponent.Builder as the factory for DeckTwoFragment.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      DeckTwoFragmentSubcomponent.Builder builder);

  public interface DeckTwoFragmentSubcomponent extends AndroidInjector<DeckTwoFragment> {
    abstract class Builder extends AndroidInjector.Builder<DeckTwoFragment> {}
  }
}
