/*
 * Fills the viewModelFactory field of a BaseFragment. injectMembers gets a BISViewModelFactory
 * from the provider and hands it to the static injectViewModelFactory. The subclass injectors call
 * that same method directly. It assigns the field directly, so the field has to stay visible to
 * this package.
 */
package welnoto.com.bis.fragment;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public BaseFragment_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseFragment> create(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new BaseFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseFragment instance, BISViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
