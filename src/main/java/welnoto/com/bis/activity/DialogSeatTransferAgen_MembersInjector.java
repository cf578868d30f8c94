/*
 * Dagger injector for DialogSeatTransferAgen whose only work is to fill the inherited
 * viewModelFactory field: injectMembers takes a fresh value from the provider and hands it to
 * BaseActivity_MembersInjector.injectViewModelFactory, which means this dialog screen is itself a
 * BaseActivity subtype.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class DialogSeatTransferAgen_MembersInjector implements MembersInjector<DialogSeatTransferAgen> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public DialogSeatTransferAgen_MembersInjector(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DialogSeatTransferAgen> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new DialogSeatTransferAgen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DialogSeatTransferAgen instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
