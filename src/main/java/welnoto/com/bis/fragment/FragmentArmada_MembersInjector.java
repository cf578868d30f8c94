/*
 * Injects a FragmentArmada through BaseFragment_MembersInjector.injectViewModelFactory, so only
 * the inherited viewModelFactory is set. The provider is asked for a factory on each injectMembers
 * call, so sharing depends on the provider.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class FragmentArmada_MembersInjector implements MembersInjector<FragmentArmada> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public FragmentArmada_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentArmada> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new FragmentArmada_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentArmada instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
