/*
 * Declares a Dagger injector subcomponent for DialogSeatTransferAgen and binds its Builder as an
 * activity injector factory, so that dialog activity can be injected; no instances are possible.
 */
package welnoto.com.bis.di;

import dagger.android.AndroidInjector;

import android.app.Activity;

import welnoto.com.bis.activity.DialogSeatTransferAgen;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeDialogSeatAgenActivity {
  private BISActivityModule_ContributeDialogSeatAgenActivity() {}

  /**
   * The builder acts as the factory that creates the dialog's injector.
   */
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DialogSeatTransferAgenSubcomponent.Builder builder);

  public interface DialogSeatTransferAgenSubcomponent extends AndroidInjector<DialogSeatTransferAgen> {
    abstract class Builder extends AndroidInjector.Builder<DialogSeatTransferAgen> {}
  }
}
