/*
 * A RadioGroup that can draw one chosen child last, so it appears on top of its siblings.
 * setSection stores the index and turns on custom drawing order. getChildDrawingOrder then swaps
 * that child with the last drawing slot.
 */
package com.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioGroup;

/**
 * RadioGroup，可通过 CustomRadioGroupView.setSection(index) 将指定子View放到最上层绘制
 */

public class CustomRadioGroupView extends RadioGroup {

    private int mSection= -1;

    public CustomRadioGroupView(Context context) {
        super(context);
    }

    public CustomRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSection(int index) {
        // Custom ordering stays enabled once set; a negative index makes getChildDrawingOrder fall
        // back to the default order.
        mSection = index;
        setChildrenDrawingOrderEnabled(true);
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        Log.d("TAG", String.format("cound:%d,  index:%d", childCount, index));
        if (mSection < 0) {
            return super.getChildDrawingOrder(childCount, index);
        } else if (index == childCount - 1) {
            return Math.min(index, mSection);
        } else if (index == mSection) {
            return childCount - 1;
        }
        return index;
    }
}
