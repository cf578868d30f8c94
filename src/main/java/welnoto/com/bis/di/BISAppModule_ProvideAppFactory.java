package welnoto.com.bis.di;

import a.b.c_2;
import a.b.f_2;

import welnoto.com.bis.BISApp;

/**
 * Factory for BISApp. get delegates to the static proxyProvideApp, so code holding only the module
 * takes the same path.
 */
public final class BISAppModule_ProvideAppFactory implements c_2<BISApp> {
  private final BISAppModule module;

  public BISAppModule_ProvideAppFactory(BISAppModule module) {
    this.module = module;
  }

  @Override
  public BISApp get() {
    return proxyProvideApp(module);
  }

  public static BISAppModule_ProvideAppFactory create(BISAppModule module) {
    return new BISAppModule_ProvideAppFactory(module);
  }

  public static BISApp proxyProvideApp(BISAppModule instance) {
    return f_2.a(instance.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
