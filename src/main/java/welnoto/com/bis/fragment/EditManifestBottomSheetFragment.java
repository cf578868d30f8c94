/*
 * Bottom sheet for editing a passenger's name and phone number. Before showing the sheet, a caller
 * sets the starting values with setInput or the setters and registers callbackEdit.
 * onActivityCreated copies the values into the two text fields and wires the close and submit
 * buttons. Submit reads both fields back, treating a missing view or missing text as empty. It
 * accepts the input only when the name has at least three characters and the phone at least ten,
 * then passes both to callbackEdit if one is set and dismisses the sheet. Invalid input leaves the
 * sheet open and shows a toast.
 */
package welnoto.com.bis.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import welnoto.com.bis.R;
import welnoto.com.bis.util.BISLog;

public final class EditManifestBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Empty by default, so the name field starts blank when setInput is not called.
     */
    private String currentPassName = "";

    private String currentPassPhone = "";

    /**
     * Can stay null; submit then just dismisses without passing the edit anywhere.
     */
    private Function2<? super String, ? super String, Unit> callbackEdit;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declared final so the submit listener can use it as the context for the toast.
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // getView() returns the layout inflated in onCreateView, which runs before
            // onActivityCreated.
            AppCompatEditText editText = this.getView().findViewById(R.id.edit_manifest_name_et);
            if (editText != null) {
                // The values are copied into the fields only once, here, so setInput calls made
                // after this point do not show in the sheet.
                editText.setText(this.currentPassName);
            }

            editText = this.getView().findViewById(R.id.edit_manifest_phone_et);
            if (editText != null) {
                editText.setText(this.currentPassPhone);
            }

            ImageButton closeButton = this.getView().findViewById(R.id.edit_manifest_close_button);
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        EditManifestBottomSheetFragment.this.dismiss();
                    }
                });
            }

            AppCompatButton submitButton = this.getView().findViewById(R.id.edit_manifest_submit_button);
            if (submitButton != null) {
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // missing views or text fall back to an empty input
                        AppCompatEditText nameEditText = EditManifestBottomSheetFragment.this.getView().findViewById(R.id.edit_manifest_name_et);
                        Editable nameText;
                        String passenger;
                        // The chained assignments stop at the first null, so passenger ends up as
                        // either the field's full text or the empty string.
                        if (nameEditText == null || (nameText = nameEditText.getText()) == null || (passenger = nameText.toString()) == null) {
                            passenger = "";
                        }

                        AppCompatEditText phoneEditText = EditManifestBottomSheetFragment.this.getView().findViewById(R.id.edit_manifest_phone_et);
                        Editable phoneText;
                        String phone;
                        if (phoneEditText == null || (phoneText = phoneEditText.getText()) == null || (phone = phoneText.toString()) == null) {
                            phone = "";
                        }

                        // The minimum lengths already cover the checks for zero length. For
                        // example, the name "Al" (2 characters) or the phone "081234567" (9
                        // characters) is rejected, while "Ali" with "0812345678" passes. Only the
                        // lengths are checked, not which characters are used.
                        if (passenger.length() != 0 && phone.length() != 0 && passenger.length() >= 3 && phone.length() >= 10) {
                            Function2<String, String, Unit> callbackEdit = EditManifestBottomSheetFragment.this.getCallbackEdit();
                            if (callbackEdit != null) {
                                callbackEdit.invoke(passenger, phone);
                            }

                            // The sheet is dismissed even when no callback is set.
                            EditManifestBottomSheetFragment.this.dismiss();
                        } else {
                            Toast.makeText(activity, "Invalid input, harap baca keterangan", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_edit_manifest_bottom_sheet, container, false);
    }

    public final Function2<String, String, Unit> getCallbackEdit() {
        // The cast only narrows the wildcard type for callers; the stored object itself is
        // returned.
        return (Function2)this.callbackEdit;
    }

    public final void setCallbackEdit(Function2<? super String, ? super String, Unit> callbackEdit) {
        this.callbackEdit = callbackEdit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BISLog.INSTANCE.showLog("EMBSFragment", "onDESTROY....");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BISLog.INSTANCE.showLog("EMBSFragment", "onDetach....");
    }

    public final String getCurrentPassName() {
        return this.currentPassName;
    }

    public final void setCurrentPassName(String currentPassName) {
        // Intrinsics rejects null, so the field always holds a string.
        Intrinsics.checkParameterIsNotNull(currentPassName, "<set-?>");
        this.currentPassName = currentPassName;
    }

    public final String getCurrentPassPhone() {
        return this.currentPassPhone;
    }

    public final void setCurrentPassPhone(String currentPassPhone) {
        Intrinsics.checkParameterIsNotNull(currentPassPhone, "<set-?>");
        this.currentPassPhone = currentPassPhone;
    }

    /**
     * Set the pass input name and pass input phone
     *
     * @param passName passenger name input
     * @param passPhone passenger phone input
     */
    public final void setInput(String passName, String passPhone) {
        // Both values are required and are checked before either field is changed.
        Intrinsics.checkParameterIsNotNull(passName, "passName");
        Intrinsics.checkParameterIsNotNull(passPhone, "passPhone");
        this.currentPassName = passName;
        this.currentPassPhone = passPhone;
    }

    public static final EditManifestBottomSheetFragment newInstance() {
        return Companion.newInstance();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public final EditManifestBottomSheetFragment newInstance() {
            EditManifestBottomSheetFragment fragment = new EditManifestBottomSheetFragment();
            Bundle arguments = new Bundle();
            // An empty bundle is attached; the values to edit come through setInput, not through
            // the arguments.
            fragment.setArguments(arguments);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
