/*
 * Supplies a BaseDeckFragment with its view-model factory from the fragment package's base
 * injector. The constructor or create stores a provider of BISViewModelFactory, and injectMembers
 * fetches one factory and gives it to BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment.seatDeck;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;
import welnoto.com.bis.fragment.BaseFragment_MembersInjector;

public final class BaseDeckFragment_MembersInjector implements MembersInjector<BaseDeckFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public BaseDeckFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseDeckFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new BaseDeckFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseDeckFragment instance) {
    // The setter lives in the parent package because the factory field belongs to BaseFragment,
    // which BaseDeckFragment inherits from.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
