/*
 * A CoordinatorLayout behaviour that hides the attached floating action button while content
 * scrolls one way and shows it when the content scrolls back. It claims vertical nested scrolls so
 * that onNestedScroll is called, then uses the sign of the consumed vertical distance to choose
 * between hide and show.
 */
package com.mirilix.arabadvisorsgroup.ui.CustomViews;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehaviour extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout needs this two-argument constructor to create the behaviour from a layout
     * attribute. Both arguments are unused.
     */
    public ScrollAwareFABBehaviour(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {

        // Only an axes value exactly equal to vertical is claimed here; any other value is left to
        // the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout,
                child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed hides the button and a negative one shows it, while zero changes
        // nothing. The visibility checks keep hide or show from being requested again when the
        // button is already in that state.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();

        }
    }

}
