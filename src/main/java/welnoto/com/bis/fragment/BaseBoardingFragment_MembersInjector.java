/*
 * Injects a BaseBoardingFragment by delegating to
 * BaseFragment_MembersInjector.injectViewModelFactory, so the only member it sets is the inherited
 * viewModelFactory. Each injectMembers call asks the provider for a factory, so whether fragments
 * share one depends on the provider.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class BaseBoardingFragment_MembersInjector implements MembersInjector<BaseBoardingFragment> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public BaseBoardingFragment_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseBoardingFragment> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new BaseBoardingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseBoardingFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
