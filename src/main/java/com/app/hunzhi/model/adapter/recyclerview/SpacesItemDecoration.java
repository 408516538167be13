/*
 * Adds spacing around RecyclerView items. The four margins are given in dp, converted to pixels
 * once by the setters through ScreenUtil.dp2px, and applied in getItemOffsets. The no-argument
 * constructor leaves all four at 0, so a caller can set only the sides it needs.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.view.ScreenUtil;

/**
 * RecycleView的间隔间隔设置
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * These four fields hold pixels, already converted from dp by the setters.
     */
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;

    /**
     * @param top    单位：dp
     * @param bottom 单位：dp
     * @param left   单位：dp
     * @param right  单位：dp
     */
    public SpacesItemDecoration(int top, int bottom, int left, int right) {
        setSpaceTop(top);
        setSpaceBottom(bottom);
        setSpaceLeft(left);
        setSpaceRight(right);
    }

    public SpacesItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect, so the top and left of the first item stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        //非第一项添加top和left间隔，所有项都添加right和bottom间隔
        if (!(parent.getChildAdapterPosition(view) == 0)) {
            outRect.top = top;
        }
        // Between two items, the gap is the earlier item's bottom plus the later item's top. In a
        // vertical list with bottom 4 and top 8, rows are 12dp apart and the first row has no top
        // margin.
        if (!(parent.getChildAdapterPosition(view) == 0)) {
            outRect.left = left;
        }
        outRect.right = right;
        outRect.bottom = bottom;
    }

    /**
     * 设置item的top间距
     * @param top　单位：dp
     */
    public void setSpaceTop(int top) {
        // The dp value is converted when it is set, so getItemOffsets works only in pixels.
        this.top = ScreenUtil.dp2px(top);
    }

    /**
     * 设置item的bottom间距
     * @param bottom　单位：dp
     */
    public void setSpaceBottom(int bottom) {
        this.bottom = ScreenUtil.dp2px(bottom);
    }

    /**
     * 设置item的left间距
     * @param left　单位：dp
     */
    public void setSpaceLeft(int left) {
        this.left = ScreenUtil.dp2px(left);
    }

    /**
     * 设置item的right间距
     * @param right　单位：dp
     */
    public void setSpaceRight(int right) {
        this.right = ScreenUtil.dp2px(right);
    }
}
