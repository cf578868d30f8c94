/*
 * Hands a SeatTransferFragment its view-model factory. create and the constructor both only store
 * the provider; the factory is requested from it in injectMembers and passed to the shared setter
 * in BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;

public final class SeatTransferFragment_MembersInjector
    implements MembersInjector<SeatTransferFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public SeatTransferFragment_MembersInjector(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SeatTransferFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new SeatTransferFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SeatTransferFragment instance) {
    // One get call per injected fragment; a fragment injected twice asks the provider twice.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
