/*
 * Wraps both setCurrentItem overloads so that an index at or past the adapter's count jumps to
 * page 0 without animation. Every other index, negatives included, goes to ViewPager unchanged.
 */
package com.app.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager: stepping past the last page goes back to the first, so the callers' timers loop.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        // The count > 0 test keeps an empty or missing adapter from being wrapped. For example,
        // with 3 pages setCurrentItem(3) lands on 0, while setCurrentItem(2) is passed through.
        if (adapter != null && adapter.getCount() > 0 && item >= adapter.getCount()) {
            setCurrentItem(0, false);
            return;
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0 && item >= adapter.getCount()) {
            // Smooth scrolling is turned off so the jump back across all pages is not animated.
            item = 0;
            smoothScroll = false;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
