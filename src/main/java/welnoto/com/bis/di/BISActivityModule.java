/*
 * Lists, one abstract method each, the activities that take part in Dagger injection. Every method
 * name matches a BISActivityModule_Contribute class in this package that declares that activity's
 * injector subcomponent and builder, and contributeDialogSeatAgenSeatActivity maps to
 * DialogSeatTransferSeat.
 */
package welnoto.com.bis.di;

import welnoto.com.bis.activity.BaseActivity;
import welnoto.com.bis.activity.BoardingActivity;
import welnoto.com.bis.activity.ChooseSeatActivity;
import welnoto.com.bis.activity.DialogSeatTransferAgen;
import welnoto.com.bis.activity.DialogSeatTransferSeat;
import welnoto.com.bis.activity.LoginActivity;
import welnoto.com.bis.activity.MainActivity;
import welnoto.com.bis.activity.PDFViewActivity;
import welnoto.com.bis.activity.PassengerActivity;

public abstract class BISActivityModule {
    public abstract LoginActivity contributeLoginActivity();

    public abstract BaseActivity contributeBaseActivity();

    public abstract MainActivity contributeMainActivity();

    public abstract BoardingActivity contributeBoardingActivity();

    public abstract PassengerActivity contributePassengerActivity();

    public abstract ChooseSeatActivity contributeChooseSeatActivity();

    public abstract DialogSeatTransferAgen contributeDialogSeatAgenActivity();

    public abstract DialogSeatTransferSeat contributeDialogSeatAgenSeatActivity();

    public abstract PDFViewActivity contributePDFViewActivity();
}
