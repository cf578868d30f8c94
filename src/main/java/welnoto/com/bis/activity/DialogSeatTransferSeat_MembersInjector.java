/*
 * Dagger injector for DialogSeatTransferSeat that keeps a provider of BISViewModelFactory and,
 * whenever injectMembers is called, requests a factory from it and lets
 * BaseActivity_MembersInjector write it into the viewModelFactory field that this class inherits
 * from BaseActivity.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class DialogSeatTransferSeat_MembersInjector implements MembersInjector<DialogSeatTransferSeat> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public DialogSeatTransferSeat_MembersInjector(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DialogSeatTransferSeat> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new DialogSeatTransferSeat_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DialogSeatTransferSeat instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
