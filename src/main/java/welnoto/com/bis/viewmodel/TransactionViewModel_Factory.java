/*
 * Dagger factory that builds a new TransactionViewModel on every get call, asking its provider for
 * a repository each time.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class TransactionViewModel_Factory implements Factory<TransactionViewModel> {
  private final Provider<BISRepository> bisRepositoryProvider;

  public TransactionViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  @Override
  public TransactionViewModel get() {
    // No instance is cached, so each call yields a separate view model.
    return new TransactionViewModel(bisRepositoryProvider.get());
  }

  public static TransactionViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
    return new TransactionViewModel_Factory(bisRepositoryProvider);
  }
}
