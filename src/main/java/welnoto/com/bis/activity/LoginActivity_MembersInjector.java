/*
 * Dagger injector that writes a BISViewModelFactory from its provider into LoginActivity's own
 * viewModelFactory field, asking the provider once for each injectMembers call.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * LoginActivity extends AppCompatActivity rather than BaseActivity, so it keeps its own viewModelFactory field
 * and needs this separate injector.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public LoginActivity_MembersInjector(javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field must be set before LoginActivity.getViewModelFactory is called, because that getter
   * throws while the field is still null.
   */
  public static void injectViewModelFactory(
      LoginActivity instance, BISViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
