/*
 * Measures a view's natural height and uses it, with the status bar height, to grow a view under
 * the status bar so its content starts below the bar.
 */
package com.app.utils.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 尺寸工具
 */
public class ViewUtils {

    /** 测量并返回 View 的高度 */
    public static int getHeight(View view) {
        // UNSPECIFIED with size 0 lets the view take the size it wants in both axes, ignoring its
        // parent's limits.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    /** 沉浸式状态栏：View 加高一个状态栏高度，内容下移 */
    public static void setViewHeightAddStatusBar(View view) {
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The view must already have layout params; a 48px view with a 24px bar becomes 72px tall
        // with 24px more top padding, and each call adds the bar height once more.
        lp.height = getHeight(view) + statusBarHeight;
        view.setLayoutParams(lp);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
