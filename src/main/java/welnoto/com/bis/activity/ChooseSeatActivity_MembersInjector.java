/*
 * Injects ChooseSeatActivity by fetching a BISViewModelFactory from the stored provider each time
 * injectMembers runs and delegating the field assignment to BaseActivity_MembersInjector, which
 * the compiler accepts only because ChooseSeatActivity is a BaseActivity subtype that inherits the
 * viewModelFactory field.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class ChooseSeatActivity_MembersInjector implements MembersInjector<ChooseSeatActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public ChooseSeatActivity_MembersInjector(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChooseSeatActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new ChooseSeatActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChooseSeatActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
