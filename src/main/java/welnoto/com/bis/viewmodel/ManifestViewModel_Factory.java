/*
 * Dagger factory that builds a new ManifestViewModel on every get(), taking the repository from
 * the provider at that moment; create() only wraps the provider.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class ManifestViewModel_Factory implements Factory<ManifestViewModel> {
   private final Provider<BISRepository> bisRepositoryProvider;

   public ManifestViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
      this.bisRepositoryProvider = bisRepositoryProvider;
   }

   public static ManifestViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
      return new ManifestViewModel_Factory(bisRepositoryProvider);
   }

   @Override
   public ManifestViewModel get() {
      return new ManifestViewModel(this.bisRepositoryProvider.get());
   }
}
