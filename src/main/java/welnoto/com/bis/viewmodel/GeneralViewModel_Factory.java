/*
 * Supplies GeneralViewModel instances for injection: each get() asks the held provider for a
 * repository and builds a new view model around it, so nothing is cached. create is a static
 * shorthand for the constructor.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class GeneralViewModel_Factory implements Factory<GeneralViewModel> {
  private final Provider<BISRepository> bisRepositoryProvider;

  public GeneralViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  public static GeneralViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
    return new GeneralViewModel_Factory(bisRepositoryProvider);
  }

  @Override
  public GeneralViewModel get() {
    return new GeneralViewModel(bisRepositoryProvider.get());
  }
}
