/*
 * Dagger members injector for MainActivity that fetches a factory from its provider on every
 * injectMembers call and leaves the assignment to BaseActivity_MembersInjector, since
 * viewModelFactory is inherited from BaseActivity and MainActivity declares no field of its own.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public MainActivity_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
