/*
 * Supplies the application from a BISAppModule. Both get and the static proxy call provideApp and
 * pass the result through a non-null check, so a null app fails with the given message rather than
 * being injected.
 */
package welnoto.com.bis.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import welnoto.com.bis.BISApp;

public final class BISAppModule_ProvideAppFactory implements Factory<BISApp> {
  private final BISAppModule module;

  public BISAppModule_ProvideAppFactory(BISAppModule module) {
    this.module = module;
  }

  @Override
  public BISApp get() {
    return proxyProvideApp(module);
  }

  /**
   * Static entry point that wraps the module in a new factory.
   */
  public static BISAppModule_ProvideAppFactory create(BISAppModule module) {
    return new BISAppModule_ProvideAppFactory(module);
  }

  public static BISApp proxyProvideApp(BISAppModule instance) {
    return Preconditions.checkNotNull(instance.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
