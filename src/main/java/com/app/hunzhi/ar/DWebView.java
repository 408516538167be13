package com.app.hunzhi.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used by the course description page; a plain WebView (no JS bridge is called).
 */
public class DWebView extends WebView {

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
