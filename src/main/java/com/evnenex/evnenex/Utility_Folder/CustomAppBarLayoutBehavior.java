/*
 * Lets an AppBarLayout take part in nested scrolling and touch dragging only while shouldScroll is
 * true, which is false until setScrollBehavior changes it. When scrolling is allowed, the fling
 * handling also stops a non-touch nested scroll once the bar is already fully expanded or fully
 * collapsed in the direction of travel.
 */
package com.evnenex.evnenex.Utility_Folder;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private boolean shouldScroll = false;

    public CustomAppBarLayoutBehavior() {
        super();
    }

    /**
     * The (Context, AttributeSet) constructor is the one CoordinatorLayout uses when the behavior
     * is named in a layout XML attribute.
     */
    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only fling-driven (non-touch) scrolls are stopped. Example: with a total scroll range of
     * 200, an offset of -200 and dy 15, the bar cannot collapse further, so the fling is stopped;
     * an offset of 0 with negative dy stops it at full expansion.
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            if ((dy < 0 && currOffset == 0) || (dy > 0 && currOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    public boolean isShouldScroll() {
        return shouldScroll;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here the unconsumed dy is used, because it is the part of the scroll that the target
        // view could not absorb itself.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Returning false refuses the nested scroll, so the pre-scroll and scroll callbacks above
        // are not called for it.
        return shouldScroll;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout child, MotionEvent ev) {
        if (shouldScroll) {
            return super.onTouchEvent(coordinatorLayout, child, ev);
        }

        // Returning false when disabled makes the bar ignore drags on itself instead of passing
        // them to the default dragging.
        return false;
    }

    public void setScrollBehavior(boolean shouldScroll) {
        this.shouldScroll = shouldScroll;
    }

}
