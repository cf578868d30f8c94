/*
 * Declares a Dagger injector subcomponent for DialogSeatTransferSeat, named after
 * contributeDialogSeatAgenSeatActivity, and binds its Builder as an activity injector factory; the
 * private constructor prevents instances.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.DialogSeatTransferSeat;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeDialogSeatAgenSeatActivity {
  private BISActivityModule_ContributeDialogSeatAgenSeatActivity() {}

  /**
   * The builder acts as the factory that creates the injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DialogSeatTransferSeatSubcomponent.Builder builder);

  public interface DialogSeatTransferSeatSubcomponent extends AndroidInjector<DialogSeatTransferSeat> {
    abstract class Builder extends AndroidInjector.Builder<DialogSeatTransferSeat> {}
  }
}
