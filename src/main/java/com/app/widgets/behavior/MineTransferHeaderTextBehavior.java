/*
 * Moves a TextView vertically as any Toolbar it depends on moves. On the first calls it stores two
 * offsets from the toolbar and text sizes. The toolbar's Y, as a fraction of the vertical offset,
 * then sets the text's Y, which is held at or below the status bar height.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.utils.view.ScreenUtil;

public class MineTransferHeaderTextBehavior extends CoordinatorLayout.Behavior<TextView> {

    private int mOriginalHeaderX = 0;
    private int mOriginalHeaderY = 0;

    public MineTransferHeaderTextBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {
        // Each offset is cached the first time it comes out nonzero. X centres the text across the
        // toolbar, and Y is the toolbar height minus the text height.
        if (mOriginalHeaderX == 0){
            mOriginalHeaderX = dependency.getWidth()/2 - child.getWidth()/2;
        }
        if (mOriginalHeaderY == 0){
            mOriginalHeaderY = dependency.getHeight() - child.getHeight();
        }

        float mPercentX = dependency.getY() / mOriginalHeaderX;
        if (mPercentX >= 1){
            mPercentX = 1;
        }

        float mPercentY = dependency.getY() / mOriginalHeaderY;
        if (mPercentY >= 1){
            mPercentY = 1;
        }

        // With a 100-pixel Y offset, toolbar Y 40 gives percent 0.4 and text Y 60. At toolbar Y
        // 100 or more the text would reach 0, so it is raised to the status bar height instead.
        float textValueY = mOriginalHeaderY - mOriginalHeaderY * mPercentY;
        if (textValueY < ScreenUtil.getStatusBarHeight()){
            textValueY = ScreenUtil.getStatusBarHeight();
        }

        //还有Y轴需要移动集合移动一下
        child.setY(textValueY);

        return true;
    }

}
