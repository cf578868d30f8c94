/*
 * Dagger members injector that sets BaseActivity's viewModelFactory field from a provider; the
 * static injectViewModelFactory is also called by the injectors of BaseActivity subclasses, so
 * this single assignment fills the field for each of them.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public BaseActivity_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new BaseActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The provider is asked again on every injection, so whether two activities share one factory
    // depends on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      BaseActivity instance, BISViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
