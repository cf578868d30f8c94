package welnoto.com.bis.viewmodel;

import android.arch.lifecycle.r;

import c.c.b.i;

public class BaseBoardingViewModel extends r {
    /**
     * Starts as an empty string, not null. Both setters replace it.
     */
    private String dateSelected = "";


    public BaseBoardingViewModel() {
    }


    public final String getDateSelected() {
        return this.dateSelected;
    }

    public final void setDateSelected(String dateSelected) {
        i.b(dateSelected, "<set-?>");
        this.dateSelected = dateSelected;
    }


    /**
     * This setter is non-final, so subclasses may override it, unlike setDateSelected.
     */
    public void setDateString(String stringDate) {
        i.b(stringDate, "stringDate");
        this.dateSelected = stringDate;
    }
}
