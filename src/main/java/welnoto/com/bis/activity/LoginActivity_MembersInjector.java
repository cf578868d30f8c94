package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * LoginActivity extends e_2 rather than BaseActivity, so it keeps its own viewModelFactory field
 * and needs this separate injector.
 */
public final class LoginActivity_MembersInjector implements a_2<LoginActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public LoginActivity_MembersInjector(javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<LoginActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      LoginActivity instance, BISViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
