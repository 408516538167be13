/*
 * Shifts a child view opposite to the scroll of the view with id appbarlayout. The coordinator
 * calls onDependentViewChanged whenever that view moves. On its first call the method caches a
 * distance. Every call then maps the dependency's Y onto a translation of the child.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

/**
 * Shifts the child against the scroll of the view with id R.id.appbarlayout.
 */
public class AudioHeaderBehaviorCopy extends CoordinatorLayout.Behavior<View> {
    private final double mToolbarHeight = 0;
    private final Context context;
    /**
     * Cached by the first dependency change. While it equals zero, each call computes it again
     * from the current layout.
     */
    private float deltaY;

    public AudioHeaderBehaviorCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean result = dependency.getId() == R.id.appbarlayout;
        return result;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (deltaY == 0){
            // header在滑动过程中能滑到的最大值
            deltaY = dependency.getBottom() - child.getBottom() - ScreenUtil.getStatusBarHeight();
        }

        // 滑动的百分比
        float dy = dependency.getY() + deltaY;
        // The clamp stops the child at its laid-out spot. With deltaY 200 and height 80,
        // dependency Y 0 gives translation -80, Y -100 gives -40, and Y -200 or further gives 0.
        if (dy < 0) {
            dy = 0;
        }

        // 滑动的反方向
        child.setTranslationY(- dy/deltaY * child.getHeight());

        return true;
    }

}
