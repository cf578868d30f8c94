/*
 * Injects a DeckTwoFragment with a BISViewModelFactory. The injector only stores its provider when
 * built, and each injectMembers call reads one factory from it and passes it, with the fragment,
 * to BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment.seatDeck;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;
import welnoto.com.bis.fragment.BaseFragment_MembersInjector;

public final class DeckTwoFragment_MembersInjector implements MembersInjector<DeckTwoFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public DeckTwoFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DeckTwoFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new DeckTwoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DeckTwoFragment instance) {
    // Only the base-fragment factory is injected here; this injector sets no other member of
    // DeckTwoFragment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
