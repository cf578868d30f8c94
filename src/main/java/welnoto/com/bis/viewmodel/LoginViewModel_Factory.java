package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

/**
 * Each get() creates a new LoginViewModel from the provider's current repository, never reusing an
 * instance.
 */
public final class LoginViewModel_Factory implements c_2<LoginViewModel> {
  private final a_2<BISRepository> bisRepositoryProvider;

  public LoginViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  /**
   * Static helper equal to the constructor, taking the same provider.
   */
  public static LoginViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
    return new LoginViewModel_Factory(bisRepositoryProvider);
  }

  @Override
  public LoginViewModel get() {
    return new LoginViewModel(bisRepositoryProvider.get());
  }
}
