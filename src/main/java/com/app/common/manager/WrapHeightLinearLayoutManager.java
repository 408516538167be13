/*
 * Measures a vertical list by getting every item from the recycler, measuring each with unlimited
 * height and summing the heights plus vertical margins. It reports that sum plus padding as its
 * height and the width spec's size as its width. Each view goes back to the recycler after
 * measuring. Any exception falls back to normal LinearLayoutManager measuring.
 */
package com.app.common.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the RecyclerView as tall as all its items stacked, so a list inside a ScrollView shows
 * every row instead of the height the parent allows.
 */
public class WrapHeightLinearLayoutManager extends LinearLayoutManager {

    public WrapHeightLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        try {
            int itemCount = state.getItemCount();
            // With no items, the default LinearLayoutManager measuring is used.
            if (itemCount > 0) {
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = 0;
                for (int i = 0; i < itemCount; i++) {
                    View view = recycler.getViewForPosition(i);
                    // 测量每一个view
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
                    // An UNSPECIFIED height lets each item report its full natural height instead
                    // of being clipped to the parent's spec.
                    int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Example: three items 100 px tall with 8 px top and bottom margins, and 10 px
                    // top and bottom padding, give 3 × 116 + 20 = 368 px.
                    height = height + view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                    recycler.recycleView(view);
                }
                setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
