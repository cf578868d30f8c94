/*
 * Supplies a ManifestFragment with the factory its base class expects. The provider is kept from
 * construction or create, and injectMembers reads one factory from it and passes it to
 * BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;

public final class ManifestFragment_MembersInjector implements MembersInjector<ManifestFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public ManifestFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManifestFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new ManifestFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManifestFragment instance) {
    // The factory is fetched only when injection runs, not when the injector is built.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
