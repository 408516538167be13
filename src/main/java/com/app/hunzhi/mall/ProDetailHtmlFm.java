/*
 * Shows product detail HTML in a WebView and resizes the WebView's parent to the page height. The
 * HTML arrives as a MSG_WHAT_HTML message and is passed to refresh, which enables JavaScript and
 * registers HeightGetter under the name "jo". When the page finishes loading, injected script
 * reports document.documentElement.scrollHeight to HeightGetter.run. That method stores the value
 * in viewheight and sets the parent's height on the UI thread. onHiddenChanged applies the stored
 * height again whenever the fragment is shown.
 */
package com.app.hunzhi.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.app.common.base.BaseFm;
import com.app.utils.LogManager;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

public class ProDetailHtmlFm extends BaseFm {
    private final String TAG = "ProDetailHtmlFm";
    private View fgView;
    /**
     * Last page height reported by the script, as a string; it stays null until the first report,
     * and Integer.valueOf(null) then throws a NumberFormatException, which onHiddenChanged
     * catches.
     */
    private String viewheight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fgView = inflater.inflate(R.layout.fm_prodetail_html, null);
        return fgView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogManager.i(TAG, "prohtml   onVisible");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.i(TAG, "prohtml   onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogManager.i(TAG, "prohtml   onHiddenChanged   hidden:" + hidden);
        if (!hidden) {
            try {
                View view = (View) web.getParent();
                // Treats the stored height as dp and converts it to pixels; for example "1200"
                // becomes dp2px(1200).
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(Integer.valueOf(viewheight)));
                view.setLayoutParams(layoutParams);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onReceiveMessage(int what, Object param) {
        super.onReceiveMessage(what, param);
        switch (what) {
            // MSG_WHAT_HTML carries the HTML string, and any failure while loading it shows a toast.
            case ProductDetailsAc.MSG_WHAT_HTML:
                try {
                    refresh((String) param);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("网页加载失败");
                }
                break;
        }
    }

    private WebView web;

    public void refresh(String param) {
        web = fgView.findViewById(R.id.wv_load);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        View view = (View) web.getParent();
        web.addJavascriptInterface(new HeightGetter(view), "jo");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after loading so scrollHeight reflects the full content; the +'' turns the
                // number into a string to fit run(String).
                web.loadUrl("javascript:window.jo.run(document.documentElement.scrollHeight+'');");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load link navigations itself.
                return false;
            }
        });

        web.loadDataWithBaseURL(null, param,
                "text/html", "UTF-8", null);
    }

    private class HeightGetter {
        private final View parentView;
        public HeightGetter(View view) {
            parentView = view;
        }

        @JavascriptInterface
        public void run(final String height) {
            // JavaScript interface methods are not called on the UI thread, so the layout change
            // is posted to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored so that onHiddenChanged can restore this height after the fragment
                    // has been hidden.
                    viewheight = height;
                    LogManager.i(TAG, "HeightGetter  run  height:" + height);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(Integer.valueOf(height)));

                    parentView.setLayoutParams(layoutParams);
                }
            });

        }
    }
}
