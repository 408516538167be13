/*
 * Places a child just under a Toolbar's height and shifts it against that toolbar's Y. It also
 * links the child to vertical nested scrolling. onStartNestedScroll accepts only pure vertical
 * scrolls, and only then do the scroll and fling callbacks run. They copy the scrolling target's
 * scroll offset onto the child, and pass fling velocity to the child when it is a
 * NestedScrollView.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.app.utils.LogManager;

public class TransferViewBehavior extends CoordinatorLayout.Behavior<View> {

    private int mOriginalHeaderX = 0;
    private int mOriginalHeaderY = 0;

    public TransferViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        LogManager.i("TransferViewBehavior  layoutDependsOn " + " dependency:" + dependency);
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        LogManager.i("TransferViewBehavior  onDependentViewChanged" + "  dependency:"+dependency);
        if (mOriginalHeaderX == 0) {
            mOriginalHeaderX = dependency.getWidth() / 2 - child.getWidth() / 2;
        }
        // The vertical offset is the toolbar's full height, cached the first time it is nonzero.
        if (mOriginalHeaderY == 0) {
            mOriginalHeaderY = dependency.getHeight();
        }

        float mPercentX = dependency.getY() / mOriginalHeaderX;
        if (mPercentX >= 1) {
            mPercentX = 1;
        }

        // Both fractions are only logged. The child's position comes straight from the toolbar's
        // Y.
        float mPercentY = dependency.getY() / mOriginalHeaderY;
        if (mPercentY >= 1) {
            mPercentY = 1;
        }

        LogManager.i("TransferViewBehavior  onDependentViewChanged" + "  mPercentX:" + mPercentX + "  mPercentY:" + mPercentY);


        //还有Y轴需要移动集合移动一下
        child.setY(mOriginalHeaderY - dependency.getY());

        // The false result tells the coordinator that this callback changed neither the child's
        // size nor its position.
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View view, @NonNull View dependency, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, view, dependency, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // The third parameter is the scrolling target. Its scrollY is copied onto the child so
        // both show the same vertical scroll offset.
        view.setScrollY(dependency.getScrollY());
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if (child instanceof NestedScrollView) {
            ((NestedScrollView) child).fling((int) velocityY);
        }
        // Returning false leaves the fling unconsumed, so the target still flings by itself.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // An exact comparison, so a scroll reporting both the horizontal and vertical axes is
        // refused.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

}
