/*
 * Draws count dots of fixed radius and gap, centered in the view, with the dot at index in the
 * highlight color. setCount asks for a new measure because the width depends on count, while
 * setIndex only redraws. Sizes are dp values converted to pixels once, at construction.
 */
package com.app.widgets.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager; the dot of the current page is highlighted.
 */
public class PointsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int index;

    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is 3dp and the gap between dot edges is 8dp; at density 2 that is 6px and
        // 16px.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setCount(int count) {
        this.count = count;
        // Moves the highlight back to the first dot when the count shrinks to or below it.
        // setIndex makes no such check, so an index outside 0..count-1 leaves no dot highlighted.
        if (index >= count) index = 0;
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is every dot's diameter plus the gaps between dots. For example, 4 dots at
        // density 2 give 4*12 + 3*16 = 96px, plus padding.
        int w = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) return;
        float total = count * radius * 2 + (count - 1) * gap;
        // Starts at the first dot's center, so the row is centered in whatever width the parent
        // gave.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == index ? 0xFFFF9900 : 0xFFDDDDDD);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
