/*
 * Moves and shrinks an ImageView as the Toolbar it depends on moves. On the first calls it caches
 * a horizontal offset and a vertical offset from the two views' sizes. One progress fraction, the
 * toolbar's Y over the vertical offset capped at 1, then drives the image's X, Y and scale
 * together.
 */
package com.app.widgets.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.utils.view.ScreenUtil;

public class TransferHeaderBehavior extends CoordinatorLayout.Behavior<ImageView> {

    private int mOriginalHeaderX = 0;
    private int mOriginalHeaderY = 0;

    public TransferHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        if (mOriginalHeaderX == 0){
            mOriginalHeaderX = dependency.getWidth() - child.getWidth();
        }
        if (mOriginalHeaderY == 0){
            // The vertical offset keeps a 5 dp gap between the image's bottom and the toolbar's
            // bottom.
            mOriginalHeaderY = dependency.getHeight() - (child.getHeight() + ScreenUtil.dp2px(5.0F));
        }

        // This fraction divides by the vertical offset, just as mPercentY does, so X and Y
        // progress in step.
        float mPercentX = dependency.getY() / (mOriginalHeaderY);
        if (mPercentX >= 1){
            mPercentX = 1;
        }

        float mPercentY = dependency.getY() / (mOriginalHeaderY);
        if (mPercentY >= 1){
            mPercentY = 1;
        }

// 对应于图片的宽度和高度
        float imageValueX = mOriginalHeaderX - mOriginalHeaderX * mPercentX / 3;
        // X goes from the full horizontal offset down to two thirds of it, and never drops below
        // the image width. With offsets X 300 and Y 100, toolbar Y 50 gives percent 0.5, X 250, Y
        // 50 and scale 0.75.
        if (imageValueX <= child.getWidth()){
            imageValueX = child.getWidth();
        }

        float imageValueY = mOriginalHeaderY - mOriginalHeaderY * mPercentY;
        if (imageValueY <= ScreenUtil.dp2px(5.0F)){
            imageValueY = ScreenUtil.dp2px(5.0F);
        }
        // Scale runs from 1 at rest to 0.5 once the toolbar Y reaches the vertical offset.
        float scale = 1 - mPercentY / 2;

        //放大缩小
        child.setScaleX(scale);
        child.setScaleY(scale);

        //还有Y轴需要移动集合移动一下
        child.setX(imageValueX);
        child.setY(imageValueY);

        return true;
    }

}
