package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Injects PassengerActivity's members. It adds none of its own and only fills the view-model
 * factory declared on BaseActivity.
 */
public final class PassengerActivity_MembersInjector implements a_2<PassengerActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public PassengerActivity_MembersInjector(javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<PassengerActivity> create(javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new PassengerActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PassengerActivity instance) {
    // The provider is asked on every injection, so each call gets whatever instance the provider
    // yields at that moment.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
