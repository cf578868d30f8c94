/*
 * Shows one passenger entry headed "Penumpang n", with a collapsible detail section and a meal
 * switch. Bind restores the open or closed state from isContainerIsExpand and sets up the switch
 * from the trip's meal setting. It also wires the header so a tap toggles the section, turns the
 * caret and then calls the callback with the bind position and holder. The expanded flag, the
 * latest ViewHolder and the food switch state live on the item rather than the view, so they
 * outlast recycling and callers can read them.
 */
package welnoto.com.bis.adapter.passengerViewHolder;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import welnoto.com.bis.R;
import welnoto.com.bis.model.response.RouteDetailAdditionalData;

public class PassengerListItem extends Item {

    private final RouteDetailAdditionalData addData;
    /**
     * Gets the position passed to bind and the ViewHolder, after the section has already been
     * toggled.
     */
    private final Function2<Integer, ViewHolder, Unit> callback;

    private ViewHolder viewHolder;

    /**
     * True when the detail section is open. It is false at construction, so a new row starts
     * collapsed.
     */
    private boolean isContainerIsExpand;

    /**
     * Set to true by bind when the trip's meal is fixed. Otherwise it changes only through
     * setFoodSwitchState.
     */
    private boolean foodSwitchState;
    private Function2<? super Integer, ? super Boolean, Unit> foodSwitchStateCallback;

    public PassengerListItem(RouteDetailAdditionalData addData, Function2<? super Integer, ? super ViewHolder, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(addData, "addData");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.addData = addData;
        this.callback = (Function2<Integer, ViewHolder, Unit>)(callback);
    }

    @Override
    public int getLayout() {
        return R.layout.passenger_list;
    }

    @Override
    public void bind(ViewHolder viewHolder, final int position) {

        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");

        this.viewHolder = viewHolder;

        TextView v = (TextView) viewHolder.getContainerView().findViewById(R.id.ps_list_text);
        if (v != null) {
            // Numbering is one-based: position 0 shows "Penumpang 1" and position 2 shows
            // "Penumpang 3".
            v.setText("Penumpang " + (position + 1));
        }
        ViewPropertyAnimator rotation;
        // A recycled view may still show another item's state, so the section and caret are set
        // from this item's flag on every bind. Collapsed puts the caret at 0 degrees; expanded
        // turns it to -180.
        if (!this.isContainerIsExpand) {
            ExpandableRelativeLayout relativeLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_expand_container);
            if (relativeLayout != null) {
                relativeLayout.collapse();
            }
            ImageView caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_caret);
            if (caret != null) {
                ViewPropertyAnimator animator = caret.animate();
                if (animator != null) {
                    rotation = animator.rotation(0F);
                    if (rotation != null) {
                        rotation.start();
                    }
                }
            }
        } else {
            ExpandableRelativeLayout relativeLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_expand_container);
            if (relativeLayout != null) {
                relativeLayout.expand();
            }
            ImageView caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_caret);
            if (caret != null) {
                ViewPropertyAnimator animator = caret.animate();
                if (animator != null) {
                    rotation = animator.rotation(-180F);
                    if (rotation != null) {
                        rotation.start();
                    }
                }
            }
        }

        // A value of 0 hides the switch. A value of 2 shows it checked, disabled and labelled with
        // getTripIsMealLabel, and records foodSwitchState as true. Any other value leaves the
        // switch as the view already has it.
        if (addData.getTripIsMeal() == 0) {
            SwitchCompat switchc = (SwitchCompat) viewHolder.getContainerView().findViewById(R.id.ps_list_food_switch);
            if (switchc != null) {
                switchc.setVisibility(View.GONE);
            }
        } else if(addData.getTripIsMeal() == 2){
            SwitchCompat switchc = (SwitchCompat) viewHolder.getContainerView().findViewById(R.id.ps_list_food_switch);
            if (switchc != null) {
                switchc.setChecked(true);
            }
            switchc = (SwitchCompat) viewHolder.getContainerView().findViewById(R.id.ps_list_food_switch);
            if (switchc != null) {
                switchc.setEnabled(false);
            }
            switchc = (SwitchCompat) viewHolder.getContainerView().findViewById(R.id.ps_list_food_switch);
            if (switchc != null) {
                switchc.setText(addData.getTripIsMealLabel());
            }
            this.foodSwitchState = true;
        }




        LinearLayout linearLayout = (LinearLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_top_container);
        if (linearLayout != null) {
            // Each bind attaches a new listener, replacing the one a recycled view carried.
            linearLayout.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {

                    ViewPropertyAnimator animator;
                    ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) viewHolder.getContainerView().findViewById(R.id.ps_list_expand_container);
                    if (expandableLayout != null) {
                        // The layout is toggled first and the flag flipped after, so the caret
                        // direction below follows the new state. Opening turns the caret to -180
                        // and closing returns it to 0.
                        expandableLayout.toggle();
                    }

                    isContainerIsExpand = !isContainerIsExpand();
                    if (isContainerIsExpand()) {
                        ImageView caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_caret);
                        if (caret != null) {
                            animator = caret.animate();
                            if (animator != null) {
                                animator = animator.rotation(-180F);
                                if (animator != null) {
                                    animator.start();
                                }
                            }
                        }
                    } else {
                        ImageView caret = (ImageView) viewHolder.getContainerView().findViewById(R.id.ps_list_caret);
                        if (caret != null) {
                            animator = caret.animate();
                            if (animator != null) {
                                animator = animator.rotation(0F);
                                if (animator != null) {
                                    animator.start();
                                }
                            }
                        }
                    }

                    // position is the value captured at bind, not the current adapter position, so
                    // a row moved without a rebind reports its old index.
                    callback.invoke(position, viewHolder);
                }
            }));
        }

    }

    public final boolean isContainerIsExpand() {
        return this.isContainerIsExpand;
    }

    public final void setContainerIsExpand(boolean isContainerIsExpand) {
        this.isContainerIsExpand = isContainerIsExpand;
    }

    /**
     * Returns the holder from the most recent bind or setViewHolder call, or null before either.
     */
    public final ViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public final void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public final boolean getFoodSwitchState() {
        return this.foodSwitchState;
    }

    public final void setFoodSwitchState(boolean foodSwitchState) {
        this.foodSwitchState = foodSwitchState;
    }

    /**
     * Returns the stored callback with its wildcard type narrowed, so invoke takes plain Integer
     * and Boolean arguments.
     */
    public final Function2<Integer, Boolean, Unit> getFoodSwitchStateCallback() {
        return (Function2<Integer, Boolean, Unit>)this.foodSwitchStateCallback;
    }

    public final void setFoodSwitchStateCallback(Function2<? super Integer, ? super Boolean, Unit> foodSwitchStateCallback) {
        this.foodSwitchStateCallback = foodSwitchStateCallback;
    }

}
