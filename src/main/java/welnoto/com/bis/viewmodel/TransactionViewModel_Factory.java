package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

public final class TransactionViewModel_Factory implements c_2<TransactionViewModel> {
  private final a_2<BISRepository> bisRepositoryProvider;

  public TransactionViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  /**
   * Each call builds a new view model around the value bisRepositoryProvider returns at that
   * moment; no instance is cached.
   */
  @Override
  public TransactionViewModel get() {
    return new TransactionViewModel(bisRepositoryProvider.get());
  }

  public static TransactionViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
    return new TransactionViewModel_Factory(bisRepositoryProvider);
  }
}
