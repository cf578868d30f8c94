package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.DialogSeatTransferAgen;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeDialogSeatAgenActivity {
  /**
   * Holds declarations only. The name follows contributeDialogSeatAgenActivity, not the activity
   * class.
   */
  private BISActivityModule_ContributeDialogSeatAgenActivity() {}

  /**
   * Binds DialogSeatTransferAgenSubcomponent.Builder as the factory for DialogSeatTransferAgen.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      DialogSeatTransferAgenSubcomponent.Builder builder);

  public interface DialogSeatTransferAgenSubcomponent extends b_2<DialogSeatTransferAgen> {
    abstract class Builder extends b_2.a_2<DialogSeatTransferAgen> {}
  }
}
