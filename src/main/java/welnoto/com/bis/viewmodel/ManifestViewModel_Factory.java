package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

/**
 * Each get() builds a new ManifestViewModel and asks the provider for a repository again on every
 * call.
 */
public final class ManifestViewModel_Factory implements c_2<ManifestViewModel> {
   private final a_2<BISRepository> bisRepositoryProvider;

   public ManifestViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
      this.bisRepositoryProvider = bisRepositoryProvider;
   }

   public static ManifestViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
      return new ManifestViewModel_Factory(bisRepositoryProvider);
   }

   @Override
   public ManifestViewModel get() {
      return new ManifestViewModel(this.bisRepositoryProvider.get());
   }
}
