/*
 * Supplies Gson by calling the module's provideGSON on each get. The module instance is held from
 * construction, and a null result is refused.
 */
package welnoto.com.bis.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for Gson. get delegates to the static proxyProvideGSON.
 */
public final class BISNetworkModule_ProvideGSONFactory implements Factory<Gson> {
  private final BISNetworkModule module;

  public BISNetworkModule_ProvideGSONFactory(BISNetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGSON(module);
  }

  public static BISNetworkModule_ProvideGSONFactory create(BISNetworkModule module) {
    return new BISNetworkModule_ProvideGSONFactory(module);
  }

  public static Gson proxyProvideGSON(BISNetworkModule instance) {
    // Nothing is cached here: each call reaches the module method again, and nothing keeps the
    // first Gson.
    return Preconditions.checkNotNull(instance.provideGSON(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
