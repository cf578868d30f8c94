/*
 * Injects a TicketFragment with a BISViewModelFactory. The stored provider is queried when
 * injectMembers runs, and the result is passed with the fragment to BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;

public final class TicketFragment_MembersInjector implements MembersInjector<TicketFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public TicketFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TicketFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new TicketFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TicketFragment instance) {
    // The fragment must exist before this runs, since the factory is set on the instance passed
    // in.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
