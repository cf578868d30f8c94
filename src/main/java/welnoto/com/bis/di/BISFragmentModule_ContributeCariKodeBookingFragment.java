/*
 * Declares a Dagger injector subcomponent for FragmentCariKodeBooking and binds its Builder as a
 * support-fragment injector factory; the private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.support.v4.app.Fragment;

import welnoto.com.bis.fragment.FragmentCariKodeBooking;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeCariKodeBookingFragment {
  private BISFragmentModule_ContributeCariKodeBookingFragment() {}

  /**
   * The builder acts as the factory that creates FragmentCariKodeBooking's injector.
   */
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FragmentCariKodeBookingSubcomponent.Builder builder);

  public interface FragmentCariKodeBookingSubcomponent extends AndroidInjector<FragmentCariKodeBooking> {
    abstract class Builder extends AndroidInjector.Builder<FragmentCariKodeBooking> {}
  }
}
