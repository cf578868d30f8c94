package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.PDFViewActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributePDFViewActivity {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISActivityModule_ContributePDFViewActivity() {}

  /**
   * Binds PDFViewActivitySubcomponent.Builder as the factory for PDFViewActivity.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      PDFViewActivitySubcomponent.Builder builder);

  public interface PDFViewActivitySubcomponent extends b_2<PDFViewActivity> {
    abstract class Builder extends b_2.a_2<PDFViewActivity> {}
  }
}
