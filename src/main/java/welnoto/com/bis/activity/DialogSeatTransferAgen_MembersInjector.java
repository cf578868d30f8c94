package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Injects just the viewModelFactory inherited from BaseActivity. The provider is read on each
 * injectMembers call, not once at construction.
 */
public final class DialogSeatTransferAgen_MembersInjector implements a_2<DialogSeatTransferAgen> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public DialogSeatTransferAgen_MembersInjector(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<DialogSeatTransferAgen> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new DialogSeatTransferAgen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DialogSeatTransferAgen instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
