/*
 * Injects PDFViewActivity by requesting a BISViewModelFactory from the stored provider and passing
 * it, together with the instance, to BaseActivity_MembersInjector.injectViewModelFactory, which
 * sets the viewModelFactory field that PDFViewActivity inherits as a BaseActivity subtype.
 */
package welnoto.com.bis.activity;

import dagger.MembersInjector;

import welnoto.com.bis.di.BISViewModelFactory;

public final class PDFViewActivity_MembersInjector implements MembersInjector<PDFViewActivity> {
  private final javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider;

  public PDFViewActivity_MembersInjector(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PDFViewActivity> create(
      javax.inject.Provider<BISViewModelFactory> viewModelFactoryProvider) {
    return new PDFViewActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PDFViewActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
