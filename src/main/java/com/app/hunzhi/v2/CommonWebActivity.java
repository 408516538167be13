/*
 * Shows a transparent web page chosen by the caller: launch puts a type string in the Intent,
 * onCreate configures a WebView with JavaScript enabled, and initData appends that type to
 * Constant.ADDRESS_URL and loads the result.
 */
package com.app.hunzhi.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.config.Constant;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import me.jessyan.autosize.AutoSize;

public class CommonWebActivity extends BaseMvpAc<BaseNetWorkPresenter> {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView and initData, leaving webView null.
        if (!DensityUtils.autoRotate(this)) {
            return;
        }
        DensityUtils.autoScale(this);
        setContentView(R.layout.activity_common_web);
        hideTitleBar();
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0); // 设置背景色

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // With the zero background colour set above, this zero alpha lets whatever lies behind the
        // WebView show through the page.
        webView.getBackground().setAlpha(0);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        initData();

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode when this page
     * closes.
     */
    public static void launch(Activity from, String type, int requestCode) {
        Intent intent = new Intent(from, CommonWebActivity.class);
        intent.putExtra("TYPE", type);
        from.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        String stringExtra = getIntent().getStringExtra("TYPE");
        // A missing TYPE extra gives null, which string concatenation appends as the text "null".
        webView.loadUrl(Constant.ADDRESS_URL + stringExtra);
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public void onSuccessResultHttpData(int tag, Object response) {
        super.onSuccessResultHttpData(tag, response);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensityOfGlobal(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSize.autoConvertDensityOfGlobal(this);
        }
    }
}
