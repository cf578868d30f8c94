/*
 * Declares a Dagger injector subcomponent for PDFViewActivity and binds its Builder as an activity
 * injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.PDFViewActivity;

/** This module is abstract. */
public abstract class BISActivityModule_ContributePDFViewActivity {
  private BISActivityModule_ContributePDFViewActivity() {}

  /**
   * The builder acts as the factory that creates PDFViewActivity's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PDFViewActivitySubcomponent.Builder builder);

  public interface PDFViewActivitySubcomponent extends AndroidInjector<PDFViewActivity> {
    abstract class Builder extends AndroidInjector.Builder<PDFViewActivity> {}
  }
}
