package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Fills only BaseActivity's factory field through that class's static injector. A fresh get() is
 * made on every injection.
 */
public final class MainActivity_MembersInjector implements a_2<MainActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public MainActivity_MembersInjector(javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<MainActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
