package welnoto.com.bis.di;

import a.a.b_2;

import android.support.v4.app.i;

import welnoto.com.bis.fragment.seatDeck.DeckOneFragment;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeDeckOneFragment {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISFragmentModule_ContributeDeckOneFragment() {}

  /**
   * Binds DeckOneFragmentSubcomponent.Builder as the factory for DeckOneFragment.
   */
  abstract b_2.b_3<? extends i> bindAndroidInjectorFactory(
      DeckOneFragmentSubcomponent.Builder builder);

  public interface DeckOneFragmentSubcomponent extends b_2<DeckOneFragment> {
    abstract class Builder extends b_2.a_2<DeckOneFragment> {}
  }
}
