package welnoto.com.bis.di;

import a.a.b_2;

import android.app.Activity;

import welnoto.com.bis.activity.DialogSeatTransferSeat;

/** This module is abstract. */
public abstract class BISActivityModule_ContributeDialogSeatAgenSeatActivity {
  /**
   * Holds declarations only. The name follows contributeDialogSeatAgenSeatActivity, not the
   * activity class.
   */
  private BISActivityModule_ContributeDialogSeatAgenSeatActivity() {}

  /**
   * Binds DialogSeatTransferSeatSubcomponent.Builder as the factory for DialogSeatTransferSeat.
   */
  abstract b_2.b_3<? extends Activity> bindAndroidInjectorFactory(
      DialogSeatTransferSeatSubcomponent.Builder builder);

  public interface DialogSeatTransferSeatSubcomponent extends b_2<DialogSeatTransferSeat> {
    abstract class Builder extends b_2.a_2<DialogSeatTransferSeat> {}
  }
}
