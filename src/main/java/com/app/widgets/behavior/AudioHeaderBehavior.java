/*
 * Moves a child view opposite to the scroll of the view with id appbarlayout in a
 * CoordinatorLayout. layoutDependsOn picks that view as the dependency. onDependentViewChanged
 * then turns the dependency's Y into a translation of the child, using a distance cached on its
 * first call.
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
public class AudioHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    private final double mToolbarHeight = 0;
    private final Context context;
    /**
     * Set on the first dependency change and reused. It is computed again on each call for as long
     * as it stays zero.
     */
    private float deltaY;

    public AudioHeaderBehavior(Context context, AttributeSet attrs) {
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
        // With deltaY 300 and child height 100, dependency Y 0 gives dy 300 and translation -100,
        // Y -150 gives -50, and Y -300 or beyond gives 0.
        if (dy < 0) {
            dy = 0;
        }

        // 滑动的反方向
        child.setTranslationY(- dy/deltaY * child.getHeight());

        return true;
    }

}
