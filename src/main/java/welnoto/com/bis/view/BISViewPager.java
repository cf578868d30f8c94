/*
 * A ViewPager whose swiping can be turned off: while the flag is false, both touch callbacks
 * return false without calling the parent, so the pager neither intercepts nor handles drags.
 */
package welnoto.com.bis.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class BISViewPager extends ViewPager {
    /**
     * Starts true, so paging behaves like a stock ViewPager until setPagingEnabled(false) is
     * called.
     */
    private boolean pageEnabled = true;


    public BISViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * <p>onInterceptTouchEvent.</p>
     *
     * @param event {@link android.view.MotionEvent} object.
     * @return a boolean.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pageEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * <p>onTouchEvent.</p>
     *
     * @param event {@link android.view.MotionEvent} object.
     * @return a boolean.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageEnabled ? super.onTouchEvent(event) : false;
    }


    /**
     * Takes effect from the next touch event and does not move the current page.
     */
    public final void setPagingEnabled(boolean pageEnabled) {
        this.pageEnabled = pageEnabled;
    }
}
