package welnoto.com.bis.viewmodel;

import a.b.c_2;

import javax.a.a_2;

import welnoto.com.bis.repository.BISRepository;

/**
 * Each get() builds a new RouteDetailViewModel and asks the provider for a repository again on
 * every call.
 */
public final class RouteDetailViewModel_Factory implements c_2<RouteDetailViewModel> {
   private final a_2<BISRepository> bisRepositoryProvider;

   public RouteDetailViewModel_Factory(a_2<BISRepository> bisRepositoryProvider) {
      this.bisRepositoryProvider = bisRepositoryProvider;
   }

   public static RouteDetailViewModel_Factory create(a_2<BISRepository> bisRepositoryProvider) {
      return new RouteDetailViewModel_Factory(bisRepositoryProvider);
   }

   @Override
   public RouteDetailViewModel get() {
      return new RouteDetailViewModel(this.bisRepositoryProvider.get());
   }
}
