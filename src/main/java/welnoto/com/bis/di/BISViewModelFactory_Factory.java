/*
 * Wraps the provider of the class-to-provider map so that BISViewModelFactory can itself be
 * injected. The map is read when get runs, not when this factory is built.
 */
package welnoto.com.bis.di;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each get() builds a new BISViewModelFactory over the provider's current map.
 */
public final class BISViewModelFactory_Factory implements Factory<BISViewModelFactory> {
  /**
   * The map's keys are view model classes. BISViewModelFactory looks a requested class up here by
   * equality first, then by assignability.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public BISViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  public static BISViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new BISViewModelFactory_Factory(creatorsProvider);
  }

  @Override
  public BISViewModelFactory get() {
    return new BISViewModelFactory(creatorsProvider.get());
  }
}
