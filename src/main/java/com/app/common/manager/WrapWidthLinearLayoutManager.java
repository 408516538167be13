/*
 * Makes a LinearLayoutManager measure its RecyclerView as wide as all of its items side by side.
 * Height is taken from the height spec, not from the items. When there are no items, or measuring
 * throws, the default LinearLayoutManager measurement is used instead.
 */
package com.app.common.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapWidthLinearLayoutManager extends LinearLayoutManager {
    /**
     * Creates a vertical LinearLayoutManager
     *
     * @param context Current context, will be used to access resources.
     */
    public WrapWidthLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        try {
            // The adapter's full item count is used, not just the visible items, so every item is
            // fetched from the recycler and measured here.
            int itemCount = state.getItemCount();
            if (itemCount > 0) {
                int width = 0;
                int height = 0;

                for (int i = 0; i < itemCount; i++) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        // 测量每一个view
                        measureChild(view, widthSpec, heightSpec);
                        int measuredWidth = view.getMeasuredWidth();

                        int parentHeight = View.MeasureSpec.getSize(heightSpec);//RecyclerView Parent控件的大小
                        // Height starts at 0 and is raised to the spec size at the first item, so
                        // it ends as that size whatever the children measure.
                        if (height <= parentHeight) {
                            height = parentHeight;
                        }
                        // Widths add up across items; for example, items 100, 120 and 80 px wide
                        // give a measured width of 300.
                        width = width + measuredWidth;
                    }
                    // This runs on each pass, so the last call holds the full sum of the widths.
                    setMeasuredDimension(width, height);
                }
            } else {
                // With no items there is nothing to add up, so LinearLayoutManager measures as
                // usual.
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any step of the manual measurement throws, the default measurement replaces it.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
