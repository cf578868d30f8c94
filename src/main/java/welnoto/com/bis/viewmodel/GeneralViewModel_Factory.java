package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

/**
 * Each get() builds a new view model from the provider's current repository. Instances are never
 * reused.
 */
public final class GeneralViewModel_Factory implements c_2<GeneralViewModel> {
  private final a_2<BISRepository> bisRepositoryProvider;

  public GeneralViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
    this.bisRepositoryProvider = bisRepositoryProvider;
  }

  /**
   * Static helper equal to the constructor, returning a factory bound to the given provider.
   */
  public static GeneralViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
    return new GeneralViewModel_Factory(bisRepositoryProvider);
  }

  @Override
  public GeneralViewModel get() {
    return new GeneralViewModel(bisRepositoryProvider.get());
  }
}
