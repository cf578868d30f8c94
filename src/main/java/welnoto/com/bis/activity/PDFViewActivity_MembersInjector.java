package welnoto.com.bis.activity;

import a.a_2;

import welnoto.com.bis.di.BISViewModelFactory;

/**
 * Injects just the viewModelFactory inherited from BaseActivity. The provider is read on each
 * injectMembers call.
 */
public final class PDFViewActivity_MembersInjector implements a_2<PDFViewActivity> {
  private final javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider;

  public PDFViewActivity_MembersInjector(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static a_2<PDFViewActivity> create(
      javax.a.a_2<BISViewModelFactory> viewModelFactoryProvider) {
    return new PDFViewActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PDFViewActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
