/*
 * Tab strip kept in step with a ViewPager through one page listener: scroll events store the page
 * position and offset, scroll the strip to keep the tab centred and redraw, selection events
 * recolour the tabs, and every event is then forwarded to an optional delegate. setViewPager
 * registers that listener and builds one equal-weight tab per adapter page. onDraw paints the
 * underline from the stored position and offset, sliding it between neighbouring tabs.
 */
package com.app.widgets.tabhost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle, an underline
 * under the selected tab, and a tap on a tab opens its page.
 */
public class PagerSlidingTabHost extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFFFF8A00;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * Only child of the scroll view; it holds the tab TextViews in page order, so a child's index
     * equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Page index and fraction toward the next page from the latest scroll event; onDraw reads both
     * to place the underline.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fill viewport the container is at least as wide as the strip, so the equal-weight
        // tabs share the visible width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView, as a ViewGroup, skips onDraw by default; this enables the
        // underline drawing.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Underline thickness of 2dp in pixels.
        indicatorHeight = 2 * getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            // Redraw so the underline follows the swipe.
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colours change only when a page becomes selected, not during the swipe.
            updateTabStyles(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * The pager must already have its adapter, because the tabs are built from it once, right
     * here.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    private void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch: old views are removed, then one tab is added per page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts at the pager's current page with no offset, so the underline sits under that tab
        // until the first scroll event.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles(currentPosition);
        invalidate();
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) return;
        // Centres the tab: its left edge plus the part of its width already swiped, minus half the
        // leftover strip width; a tab at 300 with width 100, offset 0.5 and a 400px strip gives
        // 300 + 50 - 150 = 200, and negative results clamp to 0.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when no tabs exist yet or the stored position has no tab, and then no underline is
        // drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Both edges move toward the next tab: a tab at 0 to 100 and a next tab at 100 to 250 with
        // offset 0.4 give left 40 and right 160.
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int height = getHeight();
        // Drawn along the bottom edge in content coordinates, so the underline scrolls together
        // with the tabs.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
