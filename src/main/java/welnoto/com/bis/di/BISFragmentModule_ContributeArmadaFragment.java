package welnoto.com.bis.di;

import a.a.b_2;

import android.support.v4.app.i;

import welnoto.com.bis.fragment.FragmentArmada;

/** This module is abstract. */
public abstract class BISFragmentModule_ContributeArmadaFragment {
  /**
   * Holds declarations only and is never instantiated.
   */
  private BISFragmentModule_ContributeArmadaFragment() {}

  /**
   * Binds FragmentArmadaSubcomponent.Builder as the factory for FragmentArmada.
   */
  abstract b_2.b_3<? extends i> bindAndroidInjectorFactory(
      FragmentArmadaSubcomponent.Builder builder);

  public interface FragmentArmadaSubcomponent extends b_2<FragmentArmada> {
    abstract class Builder extends b_2.a_2<FragmentArmada> {}
  }
}
