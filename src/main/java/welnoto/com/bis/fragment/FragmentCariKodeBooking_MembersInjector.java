/*
 * Injects a FragmentCariKodeBooking by delegating to
 * BaseFragment_MembersInjector.injectViewModelFactory, so the only member it sets is the inherited
 * viewModelFactory. Each injectMembers call fetches a factory from the provider, so whether
 * instances share one depends on the provider.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class FragmentCariKodeBooking_MembersInjector implements MembersInjector<FragmentCariKodeBooking> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public FragmentCariKodeBooking_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentCariKodeBooking> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new FragmentCariKodeBooking_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentCariKodeBooking instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
