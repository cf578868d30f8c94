/*
 * Gives a DeckOneFragment the same view-model factory injection as the other fragments. The
 * provider kept from construction or create is asked for a factory in injectMembers, which then
 * passes it to BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment.seatDeck;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;
import welnoto.com.bis.fragment.BaseFragment_MembersInjector;

public final class DeckOneFragment_MembersInjector implements MembersInjector<DeckOneFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public DeckOneFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DeckOneFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new DeckOneFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DeckOneFragment instance) {
    // Nothing is fetched from the provider until this runs; building the injector does not call
    // get.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
