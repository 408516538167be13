/*
 * Adds spacing around RecyclerView items, with sizes given in dp and stored in pixels. Every item
 * gets right and bottom spacing, and every item but the first also gets top and left spacing.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.view.ScreenUtil;

/**
 * 设置间隔
 *
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int top, bottom, left, right;

    /**
     * All four spacings stay 0 until a setter is called.
     */
    public SpacesItemDecoration() {

    }

    public SpacesItemDecoration(int top, int bottom, int left, int right) {
        this.setSpaceTop(top);
        this.setSpaceBottom(bottom);
        this.setSpaceLeft(left);
        this.setSpaceRight(right);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so the first item's top and left stay 0.
        super.getItemOffsets(outRect, view, parent, state);

        // Position 0 gets no top or left spacing; with (8, 8, 4, 4) item 0 has only dp2px(4) on
        // the right and dp2px(8) at the bottom. A position of -1 is not 0 and so gets full
        // spacing.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = top;
        }
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = left;
        }
        outRect.right = right;
        outRect.bottom = bottom;
    }

    /**
     * Each setter converts its dp argument to pixels through ScreenUtil.dp2px; the constructor
     * goes through the setters so its values are converted as well.
     */
    public void setSpaceTop(int top) {
        this.top = ScreenUtil.dp2px(top);
    }

    public void setSpaceBottom(int bottom) {
        this.bottom = ScreenUtil.dp2px(bottom);
    }

    public void setSpaceLeft(int left) {
        this.left = ScreenUtil.dp2px(left);
    }

    public void setSpaceRight(int right) {
        this.right = ScreenUtil.dp2px(right);
    }
}
