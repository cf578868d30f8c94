package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Injects only the factory field that BaseActivity declares. The provider is read each time
 * injectMembers runs, not when the injector is built.
 */
public final class BoardingActivity_MembersInjector implements a_2<BoardingActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public BoardingActivity_MembersInjector(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<BoardingActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new BoardingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BoardingActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
