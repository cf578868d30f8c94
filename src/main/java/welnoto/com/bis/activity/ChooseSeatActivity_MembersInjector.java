package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Fills only BaseActivity's factory field, by reusing that class's static injector. The provider
 * is queried on every injectMembers call.
 */
public final class ChooseSeatActivity_MembersInjector implements a_2<ChooseSeatActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public ChooseSeatActivity_MembersInjector(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<ChooseSeatActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new ChooseSeatActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChooseSeatActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
