package welnoto.com.bis.fragment;

import a.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Only sets the inherited view model factory, as the other fragment injectors do.
 */
public final class FragmentArmada_MembersInjector implements MembersInjector<FragmentArmada> {
  private final javax.a.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public FragmentArmada_MembersInjector(javax.a.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentArmada> create(javax.a.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new FragmentArmada_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentArmada instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
