/*
 * Fills a PembiayaanFragment's view-model factory. The injector keeps a provider of
 * BISViewModelFactory, and each injectMembers call gets one factory from it and passes it, with
 * the fragment, to BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;

public final class PembiayaanFragment_MembersInjector implements MembersInjector<PembiayaanFragment> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public PembiayaanFragment_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PembiayaanFragment> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new PembiayaanFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PembiayaanFragment instance) {
    // Injection goes through the base-fragment setter, so the field it fills belongs to
    // BaseFragment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
