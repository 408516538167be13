/*
 * Hosts a WebView screen that loads the URL and title passed in the launching intent and bridges
 * the page to native code. initWebView configures the view and attaches the download listener,
 * page client, chrome client and the "jsinterface" JavaScript object, after which initData reads
 * the extras and loads the page. The page can hide the back and close buttons through the bridge.
 * Hiding back sets dispatchback, which makes doBack ignore the back key until the next navigation
 * resets it in shouldOverrideUrlLoading. Non-http links are handed to UrlHelper.skip, and
 * long-pressing an image offers to save it.
 */
package com.app.common.h5hybrid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.common.base.BaseAc;
import com.app.hunzhi.MainActivity;
import com.app.utils.LogManager;
import com.app.utils.kit.ImageUtils;
import com.app.widgets.ShowDialog;
import com.app.widgets.dialog.ActionSheetDialog;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

public class LoadHtmlAc extends BaseAc implements View.OnLongClickListener {

    private final String TAG = "LoadHtmlAc";

    /**
     * Title from the launching intent; when it is empty or absent, MyWebChromeClient shows the
     * page's own title instead.
     */
    private String titleSub = "";
    private String url = "";

    private WebView wv_load;

    private final String topRightText = "关闭";

    private boolean needRefresh;//onResume 时是否重新加载页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_load_html);
        // The right-hand text button closes the screen outright, skipping the WebView history that
        // doBack walks.
        setRightText(topRightText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initWebView must run first, because initData calls loadUrl on wv_load, which is only
        // assigned and given its clients there.
        initWebView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so a true flag reloads the page right after its first
        // load as well as on every return to this screen.
        if (needRefresh) {
            wv_load.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_load != null) {
            // Frees the WebView's resources once the screen is gone.
            wv_load.destroy();
        }
    }

    private void initWebView() {

        wv_load = findViewById(R.id.wv_load);
        try {

            WebSettings settings = wv_load.getSettings();

            // JavaScript must be on for page scripts to reach the jsinterface object added below.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Every load goes to the network instead of the HTTP cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setBlockNetworkImage(false);
            // Mixed-content compatibility lets an https page load some http sub-resources; it
            // applies only on API 22 and above, because the check is strictly greater than 21.
            if (Build.VERSION.SDK_INT > 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            wv_load.setDownloadListener(new MyWebViewDownLoadListener());
            wv_load.setWebViewClient(new MyWebViewClient());
            wv_load.setWebChromeClient(new MyWebChromeClient());
            // Exposed to page scripts as window.jsinterface; its annotated methods are called on a
            // WebView thread, not the UI thread.
            wv_load.addJavascriptInterface(new JavascriptInterfaces(LoadHtmlAc.this), "jsinterface");

            wv_load.setOnLongClickListener(LoadHtmlAc.this);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("网页加载失败");
        }
    }

    private void initData() {

        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, so url and titleSub may be null
        // here.
        url = intent.getStringExtra("web_view_url");
        titleSub = intent.getStringExtra("web_view_title");
        needRefresh = intent.getBooleanExtra("needRefresh", false);

        LogManager.i(TAG, "  onCreate   web_view_url:" + url + "    web_view_title:" + titleSub);

        setTitle(titleSub);

        try {
            wv_load.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("网页加载失败");
        }
    }

    @Override
    public boolean onLongClick(View view) {

        // Only long presses on this screen's WebView are inspected.
        if (view != null && view.getId() == R.id.wv_load) {

            WebView.HitTestResult result = ((WebView) view).getHitTestResult();

            if (result != null) {

                int type = result.getType();
                LogManager.i(TAG, "onLongClick    result   type:" + type);
                LogManager.i(TAG, "onLongClick    result   getExtra:" + result.getExtra());

                // For an image hit, getExtra holds the image URL. Returning true consumes the
                // press so the default long-press handling does not also run, while every other
                // hit type returns false and keeps it.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    showImgHandldDialog(result.getExtra());
                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Set by the page through hideBackBtn and cleared on every new navigation; while it is true,
     * back presses are ignored.
     */
    private boolean dispatchback;

    public void doBack() {
        // With dispatchback set, back does nothing and leaves the page in control; otherwise it
        // steps back through WebView history and closes the screen only when there is none.
        if (!dispatchback) {
            if (wv_load.canGoBack()) {
                wv_load.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Shows an action sheet with a single save option at position 0, which starts
     * ImageUtils.SaveImageTask with the image URL taken from the long-press hit.
     */
    private void showImgHandldDialog(final String imgExtra) {

        List<String> strs = new ArrayList<>();
        strs.add("保存图片");

        final ActionSheetDialog mAsDialog = new ActionSheetDialog(LoadHtmlAc.this, strs);
        mAsDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content) {
                if (position == 0) {
                    new ImageUtils.SaveImageTask(LoadHtmlAc.this).execute(imgExtra);
                }
            }
        });
        mAsDialog.show();

    }

    /**
     * Methods exposed to page scripts under the "jsinterface" name; each runs off the UI thread,
     * so those that touch views post their work through runOnUiThread.
     */
    public class JavascriptInterfaces {

        private final Context context;

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String title, String content, String imgurl, String shareurl) {

            LogManager.i(TAG, "share title:" + title + "  content:" + content + "  imgurl:" + imgurl + "   shareurl:" + shareurl);
        }

        /**
         * 打开微信
         */
        @JavascriptInterface
        public void openWeChat() {
            try {
                // getLaunchIntentForPackage returns null when the package is not installed;
                // startActivity then throws and the catch below swallows it.
                PackageManager manager = getPackageManager();
                Intent intent = manager.getLaunchIntentForPackage("com.tencent.mm");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 调用客服电话
         */
        @JavascriptInterface
        public void callServiceTel() {
            ShowDialog.showCallDialog(LoadHtmlAc.this);
        }

        /**
         * 回到首页
         */
        @JavascriptInterface
        public void backToHome() {
            LogManager.i(TAG, "   backToHome");
            // Opens MainActivity with choose set to "0" and closes this screen, so back will not
            // return to the page.
            Intent intent = new Intent(LoadHtmlAc.this, MainActivity.class);
            intent.putExtra("choose", "0");
            startActivity(intent);
            finish();
        }

        /**
         * 隐藏返回按钮
         */
        @JavascriptInterface
        public void hideBackBtn() {
            LogManager.i(TAG, "    hideBackBtn ");
            try {
                // View changes must happen on the UI thread; dispatchback is set there too, the
                // same thread on which doBack reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBackBtnVisibility(View.GONE);
                        dispatchback = true;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 隐藏关闭按钮
         */
        @JavascriptInterface
        public void hideCloseBtn() {
            LogManager.i(TAG, "    hideCloseBtn ");
            try {
                // The close button stays hidden until shouldOverrideUrlLoading makes it visible
                // again on the next navigation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRightVisibility(View.GONE);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hands every download link to whatever app handles ACTION_VIEW for that URI; when none
     * exists, the ActivityNotFoundException is only logged.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogManager.i(TAG, "onDownloadStart  url=" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            LogManager.d(TAG, "  MyWebViewClient    shouldOverrideUrlLoading  URL:" + url);

            // 加载新的 url 时，重置返回按钮相关设置
            dispatchback = false;
            setBackBtnVisibility(View.VISIBLE);
            setRightVisibility(View.VISIBLE);

            // Returning false lets the WebView load the URL itself. Any URL starting with "http"
            // (which covers "https") stays in the WebView, while other schemes go to
            // UrlHelper.skip and return true so the WebView does not try to load them.
            if (TextUtils.isEmpty(url)) {
                return false;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                return false;
            } else {
                UrlHelper.skip(LoadHtmlAc.this, url);
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            LogManager.e(TAG, " WebViewClient  onReceivedSslError   error:" + error);
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler.cancel();

        }


        /**
         * 在页面加载出错时触发
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogManager.e(TAG, " WebViewClient  onReceivedError   failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public void onPageFinished(WebView webView, String url) {

            super.onPageFinished(webView, url);

            // Paired with showProgressDialog in onPageStarted, so the dialog spans each page load.
            dismissProgressDialog();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            showProgressDialog();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            LogManager.d(TAG, "  MyWebChromeClient    onReceivedTitle  title:" + title);
            // The intent title wins; the page's title is shown only when none was passed.
            if (TextUtils.isEmpty(titleSub)) {
                setTitle(title);
            }
        }
    }


}
