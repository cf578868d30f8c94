/*
 * Dagger factory that builds a new RouteDetailViewModel on every get(), taking the repository from
 * the provider at that moment; create() only wraps the provider.
 */
package welnoto.com.bis.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import welnoto.com.bis.repository.BISRepository;

public final class RouteDetailViewModel_Factory implements Factory<RouteDetailViewModel> {
   private final Provider<BISRepository> bisRepositoryProvider;

   public RouteDetailViewModel_Factory(Provider<BISRepository> bisRepositoryProvider) {
      this.bisRepositoryProvider = bisRepositoryProvider;
   }

   public static RouteDetailViewModel_Factory create(Provider<BISRepository> bisRepositoryProvider) {
      return new RouteDetailViewModel_Factory(bisRepositoryProvider);
   }

   @Override
   public RouteDetailViewModel get() {
      return new RouteDetailViewModel(this.bisRepositoryProvider.get());
   }
}
