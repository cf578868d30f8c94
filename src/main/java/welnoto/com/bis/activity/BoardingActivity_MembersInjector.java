/*
 * Dagger members injector for BoardingActivity that holds a BISViewModelFactory provider and, on
 * each injectMembers call, takes a factory from it and passes it to
 * BaseActivity_MembersInjector.injectViewModelFactory, because the field being filled is declared
 * on BaseActivity rather than here.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class BoardingActivity_MembersInjector implements MembersInjector<BoardingActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public BoardingActivity_MembersInjector(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BoardingActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new BoardingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BoardingActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
