/*
 * Lets the user drag the layout's first child horizontally between the left and right padding
 * edges, with its top held at a fixed 12 dp. Touches reach ViewDragHelper through
 * onInterceptTouchEvent and onTouchEvent, and computeScroll drives the settle animation that
 * starts when the finger lifts. One second after release, if the child sits exactly at an edge,
 * the listener gets 1 for the right edge or 0 for the left, and `ended` blocks further settling. A
 * new horizontal drag clears `ended` so the cycle can repeat.
 */
package com.app.hunzhi.ar.drag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.aliyun.svideo.common.utils.DensityUtils;

public class DragContainer extends RelativeLayout {

    private View mDragView;
    /**
     * Public, but also set through setOnDragFinishListener; when it is null, reaching an edge
     * reports nothing.
     */
    public OnDragFinishListener onDragFinishListener;
    /**
     * Set once an edge has been reported and cleared by any horizontal drag step; while true,
     * onViewReleased does nothing.
     */
    private boolean ended = false;

    private final ViewDragHelper dragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

        /**
         * 尝试捕获子View，此处我们让mDragView可以被捕获
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mDragView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Ignores the proposed top and returns the same pixel value every time, so the child
            // can never leave that vertical offset.
            return DensityUtils.dip2px(getContext(), 12);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            Log.d("DragLayout", "clampViewPositionHorizontal " + left + "," + dx);
            final int leftBound = getPaddingLeft();
            // The child's left may range from the left padding to the container width minus child
            // width minus right padding, e.g. 1000 - 200 - 20 = 780.
            final int rightBound = getWidth() - mDragView.getWidth() - getPaddingRight();
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            // Any horizontal movement re-arms release handling, so a child that already reported
            // an edge can settle and report again.
            ended = false;
            return newLeft;
        }

        /**
         * 手指放开的时候参与判断如何移动
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (!ended) {

                // Compares the release velocity in px/s with half the container width in pixels.
                // With width 1000, a 600 px/s rightward fling goes right, and a slower or leftward
                // release goes left wherever the child was dropped.
                boolean settleToRight = xvel > getWidth() / 2;

                dragger.settleCapturedViewAt(settleToRight ? getWidth() - mDragView.getWidth() - getPaddingRight() :
                        getPaddingLeft(), mDragView.getTop());
                invalidate();
                // The Handler uses the looper of the thread running the release callback, which is
                // the UI thread for touch handling.
                Handler handler = new Handler();
                // The one-second delay gives the settle animation time to finish before the
                // position is checked.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The edge bounds are recomputed at check time and compared exactly with
                        // getX(). A child that is not on an edge reports nothing and leaves
                        // `ended` false.
                        if (mDragView.getX() == getWidth() - mDragView.getWidth() - getPaddingRight()) {
                            ended = true;
                            if (onDragFinishListener != null) {
                                onDragFinishListener.onEnd(1);
                            }
                        } else if (mDragView.getX() == getPaddingLeft()) {
                            if (onDragFinishListener != null) {
                                onDragFinishListener.onEnd(0);
                            }
                            ended = true;
                        }
                    }
                }, 1000L);
            }
        }

        /**
         * 竖直方向可以拖动的范围，为零即不允许竖直拖动
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

    });


    public void setOnDragFinishListener(OnDragFinishListener onDragFinishListener) {
        this.onDragFinishListener = onDragFinishListener;
    }

    public DragContainer(Context context) {
        this(context, null);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased one frame at a time and keeps requesting
        // frames until the helper reports it has stopped.
        if (dragger.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take over the gesture once it detects a drag on the captured child.
        return dragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragger.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view, so the helper
        // sees the release.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child present after inflation can be dragged; children added later are
        // never captured.
        mDragView = getChildAt(0);
    }

    public interface OnDragFinishListener {

        /**
         * 拖拽结束的监听接口
         *
         * @param code 0:左侧结束，1:右侧结束
         */
        void onEnd(int code);
    }
}
