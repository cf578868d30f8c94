/*
 * Supplies LoginInternTest instances to the injector. get() goes through the static proxy, which
 * calls provideLoginInternTest() on the held module. Preconditions.checkNotNull turns a null
 * result into a NullPointerException with the given message. create() is the static way to build
 * the factory around a module.
 */
package welnoto.com.bis.di.loginmod;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActivityModule_ProvideLoginInternTestFactory implements Factory<LoginInternTest> {
  private final LoginActivityModule module;

  public LoginActivityModule_ProvideLoginInternTestFactory(LoginActivityModule module) {
    this.module = module;
  }

  @Override
  public LoginInternTest get() {
    return proxyProvideLoginInternTest(module);
  }

  public static LoginActivityModule_ProvideLoginInternTestFactory create(LoginActivityModule module) {
    return new LoginActivityModule_ProvideLoginInternTestFactory(module);
  }

  public static LoginInternTest proxyProvideLoginInternTest(LoginActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginInternTest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
