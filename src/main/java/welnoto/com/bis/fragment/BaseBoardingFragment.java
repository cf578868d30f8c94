/*
 * Base class for fragments that receive an ArmadaRowTypeDate through their arguments. onCreate
 * reads the value stored under dataKeyArmadaRowTypeDate and keeps it only if it is an
 * ArmadaRowTypeDate; otherwise the field stays null. Two flags sit next to it: whether data has
 * been requested, which onDetach resets to false, and whether the fragment was opened from a
 * transaction. Subclasses read and write all three through the final accessors.
 */
package welnoto.com.bis.fragment;

import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import welnoto.com.bis.model.response.ArmadaRowTypeDate;

/**
 * base fragment to support another boarding fragment which
 * arguments required ArmadaRowTypeDate
 */

public class BaseBoardingFragment extends BaseFragment {

    /**
     * Null until onCreate finds a matching argument or a caller sets it.
     */
    private ArmadaRowTypeDate dataArmadaRowType;

    /**
     * Reset on detach, so a fragment that is attached again starts as not yet requested.
     */
    private boolean isDataRequested = false;

    private boolean isFromTransaction = false;

    public void checkIntentDateAndRequest(){
    }

    public final ArmadaRowTypeDate getDataArmadaRowType() {
        return dataArmadaRowType;
    }

    public final void setDataArmadaRowType(ArmadaRowTypeDate dataArmadaRowType) {
        this.dataArmadaRowType = dataArmadaRowType;
    }

    public final boolean getDataRequested() {
        return isDataRequested;
    }

    public final void setDataRequested(boolean dataRequested) {
        isDataRequested = dataRequested;
    }

    public final boolean getFromTransaction() {
        return isFromTransaction;
    }

    public final void setFromTransaction(boolean fromTransaction) {
        isFromTransaction = fromTransaction;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDataRequested = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isDataRequested){
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if(arguments != null) {
            // The argument is read as an Object, so a value of another type under the same key is
            // ignored instead of causing a ClassCastException.
            Object argument = arguments.get(dataKeyArmadaRowTypeDate);
            if(argument != null) {
                if(argument instanceof ArmadaRowTypeDate) {
                    dataArmadaRowType = (ArmadaRowTypeDate) argument;
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Data key to pass on argument...
     */
    public static final String dataKeyArmadaRowTypeDate = "data-key-armada_rowType";

    /**
     * The companion has no members, so this field only exposes an instance.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

    }

}
