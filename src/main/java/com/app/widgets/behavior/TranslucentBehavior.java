/*
 * Fades a Toolbar's background from transparent to opaque white as the Toolbar it depends on moves
 * down. The fade distance is one and a half times the child's bottom, fixed on the first call.
 * Each change logs the dependency and the computed fraction.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.utils.LogManager;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    private float deltaY;
    private double mToolbarHeight = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        LogManager.i("TranslucentBehavior  onDependentViewChanged" + "  dependency:"+dependency);
        // With a child bottom of 100, the fade completes at dependency Y 150.
        if (mToolbarHeight == 0)
            mToolbarHeight = (double) (child.getBottom()) * 1.5;

        float translationY = dependency.getY();
        double percent = translationY / mToolbarHeight;
        LogManager.i("TranslucentBehavior  onDependentViewChanged" + "  percent:"+percent);

        // Only the upper end is capped. With that 150 threshold, dependency Y 75 gives percent 0.5
        // and alpha 127, and Y 150 or more gives 255.
        if (percent >= 1)
            percent = 1;

        child.setBackgroundColor(Color.argb((int) (255 * percent), 255, 255, 255));

        return true;
    }
}
