/*
 * Fades a Toolbar's background from transparent to opaque white as the Toolbar it depends on moves
 * down. The fade distance is two thirds of the child's bottom, taken on the first call.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MineTranslucentHeaderBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    private float deltaY;
    private double mToolbarHeight = 0;

    public MineTranslucentHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Fixed on the first call. With a child bottom of 150, the fade completes at dependency Y
        // 100.
        if (mToolbarHeight == 0)
            mToolbarHeight = (double) (child.getBottom()) / 1.5;

        double percent = dependency.getY()/mToolbarHeight;

        if (percent >= 1)
            percent = 1;

        // With that 100 threshold, dependency Y 50 gives percent 0.5 and alpha 127. Y 100 or more
        // gives full alpha 255.
        child.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));

        return true;
    }
}
