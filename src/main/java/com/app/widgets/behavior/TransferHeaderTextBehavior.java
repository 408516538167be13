/*
 * Moves a TextView up as the Toolbar it depends on moves down. The text starts at the toolbar
 * height minus the text height and reaches 0 once the toolbar's Y equals that gap. Both callbacks
 * log the dependency, and the move also logs the computed fractions.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.utils.LogManager;

public class TransferHeaderTextBehavior extends CoordinatorLayout.Behavior<TextView> {

    private int mOriginalHeaderX = 0;
    private int mOriginalHeaderY = 0;

    public TransferHeaderTextBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        LogManager.i("TransferHeaderTextBehavior  layoutDependsOn " + " dependency:"+dependency);
        return dependency instanceof Toolbar;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        LogManager.i("TransferHeaderTextBehavior  onDependentViewChanged" + "  dependency:"+dependency);

        // Cached the first time each is nonzero. X centres the text across the toolbar, and Y is
        // the gap between the toolbar and text heights.
        if (mOriginalHeaderX == 0){
            mOriginalHeaderX = dependency.getWidth()/2 - child.getWidth()/2;
        }
        if (mOriginalHeaderY == 0){
            mOriginalHeaderY = dependency.getHeight() - child.getHeight();
        }

        // This fraction is written to the log below, and the new position is taken from mPercentY.
        float mPercentX = dependency.getY() / mOriginalHeaderX;
        if (mPercentX >= 1){
            mPercentX = 1;
        }

        // Capped at 1 but not floored. A negative toolbar Y therefore puts the text lower than the
        // gap.
        float mPercentY = dependency.getY() / mOriginalHeaderY;
        if (mPercentY >= 1){
            mPercentY = 1;
        }

        LogManager.i("TransferHeaderTextBehavior  onDependentViewChanged" + "  mPercentX:"+mPercentX + "  mPercentY:" + mPercentY);


        //还有Y轴需要移动集合移动一下
        child.setY(mOriginalHeaderY - mOriginalHeaderY * mPercentY);

        return true;
    }

}
