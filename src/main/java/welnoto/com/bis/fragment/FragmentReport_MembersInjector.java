/*
 * Gives a FragmentReport its view-model factory. injectMembers takes a BISViewModelFactory from
 * the held provider and hands it, with the fragment, to the setter in
 * BaseFragment_MembersInjector.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import welnoto.com.bis.di.BISViewModelFactory;

public final class FragmentReport_MembersInjector implements MembersInjector<FragmentReport> {
  private final Provider<BISViewModelFactory> viewModelFactoryProvider;

  public FragmentReport_MembersInjector(Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentReport> create(
      Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new FragmentReport_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentReport instance) {
    // get is called once per injection, so each injected fragment receives whatever the provider
    // returns at that moment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
