/*
 * Supplies LoginViewModel instances for injection: each get() fetches a repository from the held
 * provider and builds a new view model. create is a static shorthand for the constructor.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<BISRepository> bisRepositoryProvider;

  public LoginViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  public static LoginViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
    return new LoginViewModel_Factory(bisRepositoryProvider);
  }

  @Override
  public LoginViewModel get() {
    return new LoginViewModel(bisRepositoryProvider.get());
  }
}
