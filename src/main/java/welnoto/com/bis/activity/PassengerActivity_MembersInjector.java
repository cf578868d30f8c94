/*
 * Injects the view-model factory into a PassengerActivity. create wraps the given provider, and
 * each injectMembers call asks that provider for a factory and passes it to
 * BaseActivity_MembersInjector.injectViewModelFactory, which is the only member this injector
 * sets.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class PassengerActivity_MembersInjector implements MembersInjector<PassengerActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public PassengerActivity_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PassengerActivity> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new PassengerActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PassengerActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
