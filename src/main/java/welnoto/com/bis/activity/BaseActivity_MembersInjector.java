package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Sets viewModelFactory on a BaseActivity. The other activity injectors here reuse its static
 * method instead of keeping their own.
 */
public final class BaseActivity_MembersInjector implements a_2<BaseActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public BaseActivity_MembersInjector(javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<BaseActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new BaseActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so subclass injectors can fill the inherited field.
   */
  public static void injectViewModelFactory(
      BaseActivity instance, BISViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
