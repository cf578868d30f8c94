/*
 * Base view model holding one selected-date string, empty by default; both getter and setter pairs
 * read and write this same field.
 */
package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public class BaseBoardingViewModel extends ViewModel {
    private String dateSelected = "";


    public BaseBoardingViewModel() {
    }


    public final String getDateSelected() {
        return this.dateSelected;
    }

    public final void setDateSelected(String dateSelected) {
        // Both setters throw on null, so the stored date is never null.
        Intrinsics.checkParameterIsNotNull(dateSelected, "<set-?>");
        this.dateSelected = dateSelected;
    }


    public void setDateString(String stringDate) {
        Intrinsics.checkParameterIsNotNull(stringDate, "stringDate");
        this.dateSelected = stringDate;
    }

    public String getDateString() {
        return this.dateSelected;
    }
}
