/*
 * Declares a Dagger injector subcomponent for DeckOneFragment and binds its Builder as a
 * support-fragment injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeDeckOneFragment {
  private BISFragmentModule_ContributeDeckOneFragment() {}

  /**
   * The builder acts as the factory that creates DeckOneFragment's injector.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      DeckOneFragmentSubcomponent.Builder builder);

  public interface DeckOneFragmentSubcomponent extends AndroidInjector<DeckOneFragment> {
    abstract class Builder extends AndroidInjector.Builder<DeckOneFragment> {}
  }
}
