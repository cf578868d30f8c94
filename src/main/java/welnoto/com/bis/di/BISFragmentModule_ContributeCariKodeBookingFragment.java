package welnoto.com.bis.di;

import a.a.b_2;

import android.support.v4.app.i;

import welnoto.com.bis.fragment.FragmentCariKodeBooking;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeCariKodeBookingFragment {
  /**
   * Holds declarations only. The name follows contributeCariKodeBookingFragment, not the class.
   */
  private BISFragmentModule_ContributeCariKodeBookingFragment() {}

  /**
   * Binds FragmentCariKodeBookingSubcomponent.Builder as the factory for FragmentCariKodeBooking.
   */
  abstract b_2.b_3<? extends i> bindAndroidInjectorFactory(
      FragmentCariKodeBookingSubcomponent.Builder builder);

  public interface FragmentCariKodeBookingSubcomponent extends b_2<FragmentCariKodeBooking> {
    abstract class Builder extends b_2.a_2<FragmentCariKodeBooking> {}
  }
}
