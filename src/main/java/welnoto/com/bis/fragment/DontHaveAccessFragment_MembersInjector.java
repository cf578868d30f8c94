/*
 * Injects a DontHaveAccessFragment through BaseFragment_MembersInjector.injectViewModelFactory, so
 * the only member it sets is the inherited viewModelFactory. A factory is fetched from the
 * provider on each injectMembers call, so whether fragments share one depends on the provider.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class DontHaveAccessFragment_MembersInjector implements MembersInjector<DontHaveAccessFragment> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public DontHaveAccessFragment_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DontHaveAccessFragment> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new DontHaveAccessFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DontHaveAccessFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
