/*
 * Supplies Retrofit by combining two upstream bindings. get draws an OkHttpClient and then a Gson
 * from their providers, and hands both with the module to provideRetrofit through the static
 * proxy, which refuses null.
 */
package welnoto.com.bis.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for Retrofit. get reads both providers and delegates to the static proxyProvideRetrofit.
 */
public final class BISNetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final BISNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public BISNetworkModule_ProvideRetrofitFactory(
      BISNetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every get, before the module is called; a failure in either one
    // surfaces here, and provideRetrofit is never reached.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static BISNetworkModule_ProvideRetrofitFactory create(
      BISNetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new BISNetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofit(BISNetworkModule instance, OkHttpClient okHttpClient, Gson gson) {
    // The proxy can also be called directly with ready objects, bypassing the providers.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
