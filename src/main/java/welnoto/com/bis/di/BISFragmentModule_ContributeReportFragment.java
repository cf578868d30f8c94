/*
 * Declares injection for FragmentReport: the nested subcomponent interface injects it, and
 * bindAndroidInjectorFactory takes its abstract Builder as a Fragment injector factory.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.FragmentReport;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeReportFragment {
  /**
   * Private, so only code inside this class could extend it; nothing is instantiated.
   */
  private BISFragmentModule_ContributeReportFragment() {}

  /**
   * Binds FragmentReportSubcomponent.Builder as the factory for FragmentReport.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FragmentReportSubcomponent.Builder builder);

  public interface FragmentReportSubcomponent extends AndroidInjector<FragmentReport> {
    abstract class Builder extends AndroidInjector.Builder<FragmentReport> {}
  }
}
