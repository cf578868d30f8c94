/*
 * Supplies OkHttpClient from the module's provideOkHttpClient. create and the constructor build
 * the same factory, and get goes through the static proxy so the null check lives in one place.
 */
package welnoto.com.bis.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for OkHttpClient. get delegates to the static proxyProvideOkHttpClient.
 */
public final class BISNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final BISNetworkModule module;

  public BISNetworkModule_ProvideOkHttpClientFactory(BISNetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module);
  }

  public static BISNetworkModule_ProvideOkHttpClientFactory create(BISNetworkModule module) {
    return new BISNetworkModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(BISNetworkModule instance) {
    // A null client throws NullPointerException here; nothing is cached, so each get calls the
    // module again.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
