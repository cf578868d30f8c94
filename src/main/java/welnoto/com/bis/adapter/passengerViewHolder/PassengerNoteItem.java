/*
 * Shows a collapsible note entry for a passenger: a heading and an editable text field. Every
 * change in the field is passed to the callback as the full current text. Bind copies topDropPick
 * into typeDropPick, swaps the text watcher so a recycled field reports only to this item, and
 * restores the open or closed state from isContainerIsExpand. It also lets the field scroll
 * without the list taking the touch. A tap on the header toggles the section and turns the caret,
 * and unlike the passenger header it calls no callback.
 */
package welnoto.com.bis.adapter.passengerViewHolder;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import welnoto.com.bis.R;

public class PassengerNoteItem extends Item {

    private final String topText;
    private final String bottomHint;
    /**
     * Copied into typeDropPick on every bind, which overwrites whatever setTypeDropPick stored
     * before.
     */
    private final int topDropPick;
    /**
     * Receives the field's full text on each change. It is called from the field's watcher, never
     * from a click.
     */
    private final Function1<String, Unit>  callback;

    private ViewHolder viewHolder;
    private boolean isContainerIsExpand;

    /**
     * Holds typeNone (-1) until the first bind.
     */
    private int typeDropPick;
    public static final int typePickup = 0;
    public static final int typeDropOff = 1;
    public static final int typeNone = -1;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public PassengerNoteItem(String topText, String bottomHint, int topDropPick, final Function1<? super String, Unit>  callback) {
        Intrinsics.checkParameterIsNotNull(topText, "topText");
        Intrinsics.checkParameterIsNotNull(bottomHint, "bottomHint");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        this.topText = topText;
        this.bottomHint = bottomHint;
        this.topDropPick = topDropPick;
        this.callback = (Function1<String, Unit>)callback;
        typeDropPick = typeNone;
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        TextView v;
        ImageView caret;

        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        this.typeDropPick = topDropPick;

        v = (TextView) viewHolder.getContainerView().findViewById(R.id.ps_list_note_top_text);
        if (v != null) {
            v.setText(topText);
        }

        // Only the hint is set here; bind does not write the typed text in the field.
        final AppCompatEditText bottomText = (AppCompatEditText) viewHolder.getContainerView().findViewById(R.id.ps_list_note_bottom_text);
        if (bottomText != null) {
            bottomText.setHint(bottomHint);
        }

        final AppCompatEditText bottomText2 = (AppCompatEditText) viewHolder.getContainerView().findViewById(R.id.ps_list_note_bottom_text);
        if (bottomText2 != null) {
            // The watcher of the item this view was bound to before is removed, so typing reaches
            // only this item's callback.
            bottomText2.removeTextChangedListener((TextWatcher) bottomText2.getTag());
            // The watcher forwards from onTextChanged, so the callback sees the whole text after
            // each edit. Typing "ab" gives "a" and then "ab", and deleting the b gives "a" again.
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        getCallback().invoke(s.toString());
                    }
                }
            };
            // The tag holds this watcher so the next bind on this view can find and remove it. No
            // other object may sit in this tag, because the cast at removal would throw on it.
            bottomText2.setTag(watcher);
            bottomText2.addTextChangedListener(watcher);
        }

        ViewPropertyAnimator animator;
        // The view may come from another row, so the section and caret are set from this item's
        // flag on every bind. Collapsed puts the caret at 0 degrees; expanded turns it to -180.
        if (!isContainerIsExpand){
            ExpandableRelativeLayout expandLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_note_expand_container);
            if (expandLayout != null) {
                expandLayout.collapse();
            }

            caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_note_caret);
            if (caret != null) {
                animator = caret.animate();
                if (animator != null) {
                    animator = animator.rotation(0.0F);
                    if (animator != null) {
                        animator.start();
                    }
                }
            }
        } else{
            ExpandableRelativeLayout expandLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_note_expand_container);
            if (expandLayout != null) {
                expandLayout.expand();
            }

            caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_note_caret);
            if (caret != null) {
                animator = caret.animate();
                if (animator != null) {
                    animator = animator.rotation(-180.0F);
                    if (animator != null) {
                        animator.start();
                    }
                }
            }
        }

        AppCompatEditText editText = (AppCompatEditText) viewHolder.getContainerView().findViewById(R.id.ps_list_note_bottom_text);
        if (editText != null) {
            // Keep the parent from intercepting touches while the note field is being scrolled
            editText.setOnTouchListener((new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // The id check limits this handling to the note field itself.
                    if (view != null && view.getId() == R.id.ps_list_note_bottom_text) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent != null) {
                            // Only ACTION_UP hands interception back to the parent; every other
                            // action leaves it disallowed after the request above.
                            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself, for cursor
                    // placement, focus and scrolling.
                    return false;
                }
            }));
        }

        // Each bind attaches a new listener that works on the holder passed to that bind.
        LinearLayout topContainer = (LinearLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_top_container_note);
        if (topContainer != null) {
            topContainer.setOnClickListener((new View.OnClickListener() {

                public final void onClick(View it) {
                    ViewPropertyAnimator animator;
                    ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_note_expand_container);
                    if (expandableLayout != null) {
                        // The layout toggles first and the flag flips after, so the caret turns to
                        // -180 when the section opens and back to 0 when it closes.
                        expandableLayout.toggle();
                    }

                    isContainerIsExpand = !isContainerIsExpand();
                    if (isContainerIsExpand()) {
                        ImageView expandedCaret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_note_caret);
                        if (expandedCaret != null) {
                            animator = expandedCaret.animate();
                            if (animator != null) {
                                animator = animator.rotation(-180.0F);
                                if (animator != null) {
                                    animator.start();
                                }
                            }
                        }

                    } else {
                        ImageView collapsedCaret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_note_caret);
                        if (collapsedCaret != null) {
                            animator = collapsedCaret.animate();
                            if (animator != null) {
                                animator = animator.rotation(0.0F);
                                if (animator != null) {
                                    animator.start();
                                }
                            }
                        }

                    }
                }
            }));
        }

    }

    public final boolean isContainerIsExpand() {
        return this.isContainerIsExpand;
    }

    /**
     * Takes effect on the view only at the next bind; a row already on screen does not change.
     */
    public final void setContainerIsExpand(boolean isContainerIsExpand) {
        this.isContainerIsExpand = isContainerIsExpand;
    }

    public final ViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public final void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public final int getTypeDropPick() {
        return this.typeDropPick;
    }

    public final void setTypeDropPick(int typeDropPick) {
        this.typeDropPick = typeDropPick;
    }

    /**
     * The watcher reads the callback through this getter each time the text changes.
     */
    public final Function1<String, Unit> getCallback() {
        return this.callback;
    }

    @Override
    public int getLayout() {
        return R.layout.passenger_list_notes;
    }

    /**
     * Holds no state or methods; the type constants live on the outer class.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores the marker and only forwards to the private constructor; the static field above
         * is built this way.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
