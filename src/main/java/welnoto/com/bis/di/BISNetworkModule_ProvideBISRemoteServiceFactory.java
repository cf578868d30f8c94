/*
 * Supplies the BISNetworkService binding: get pulls a Retrofit from its provider and passes it,
 * with the module, to the static proxy. The proxy calls the module's provideBISRemoteService and
 * rejects a null result.
 */
package welnoto.com.bis.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import welnoto.com.bis.network.BISNetworkService;

/**
 * Factory for BISNetworkService. get reads the Retrofit provider and delegates to the static
 * proxyProvideBISRemoteService.
 */
public final class BISNetworkModule_ProvideBISRemoteServiceFactory implements Factory<BISNetworkService> {
  private final BISNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BISNetworkModule_ProvideBISRemoteServiceFactory(BISNetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BISNetworkService get() {
    // The provider is asked on every call, so whether two services share one Retrofit depends on
    // that provider, not on this factory.
    return proxyProvideBISRemoteService(module, retrofitProvider.get());
  }

  public static BISNetworkModule_ProvideBISRemoteServiceFactory create(
      BISNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new BISNetworkModule_ProvideBISRemoteServiceFactory(module, retrofitProvider);
  }

  public static BISNetworkService proxyProvideBISRemoteService(BISNetworkModule instance, Retrofit retrofit) {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideBISRemoteService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
