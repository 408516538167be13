/*
 * Shows the text-and-image introduction of one lesson in a WebView. The lesson comes from the
 * fragment arguments. getData asks the VideoListPresenter for its content with request code 111.
 * When the HtmlContent reply arrives, showData loads it either as a URL or as an HTML body wrapped
 * in a fixed page template. A message whose obj is a VideoInfo re-runs the same request, but only
 * after the WebView has been built. Links tapped inside the page are passed to UrlHelper rather
 * than loaded in place.
 */
package com.app.hunzhi.homepage.play;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.model.bean.HtmlContent;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.presenter.VideoListPresenter;
import com.app.utils.LogManager;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.TreeMap;

public class AudioDetailFm extends BaseMvpFm<VideoListPresenter> {

    private final String TAG = "AudioDetailFm";

    private View fmview;
    private WebView webview;

    private VideoInfo audioInfo;

    /**
     * Stores the lesson under the "audioInfo" key; onCreateView reads it back with the same key,
     * so the two must stay in step.
     */
    public static AudioDetailFm create(VideoInfo audioInfo) {
        AudioDetailFm rootFm = new AudioDetailFm();
        Bundle b = new Bundle();
        b.putSerializable("audioInfo", audioInfo);
        rootFm.setArguments(b);
        return rootFm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_audio_detail, null);

        // The lesson is read before initView, because initView uses it to start the first content
        // request.
        audioInfo = (VideoInfo) getArguments().getSerializable("audioInfo");
        LogManager.i(TAG, "onCreateView   audioInfo:" + audioInfo + "  introduction:" + audioInfo.introduction);
        initView();
        return fmview;
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter();
    }

    private void initView() {

        webview = fmview.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        // JavaScript applies both to pages loaded by URL and to the inline HTML built from
        // FMT_HTML.
        webSettings.setJavaScriptEnabled(true);// 设置是否启用javascript

        webSettings.setDefaultFontSize(14);

        // The custom client takes over link taps and SSL errors from the WebView's default
        // handling.
        webview.setWebViewClient(new MyWebViewClient());


        if (audioInfo != null)
            getData(audioInfo);
    }

    @Override
    protected void onReceiveMessage(int what, Object obj) {
        super.onReceiveMessage(what, obj);
        if (obj instanceof VideoInfo) {
            VideoInfo data = (VideoInfo) obj;
            // A message that arrives before onCreateView has built the WebView is dropped, not
            // queued for later.
            if (webview != null) {
                getData(data);
            }
        }
    }

    private void getData(VideoInfo videoInfo) {
        if (videoInfo == null)
            return;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", videoInfo.id);
        params.put("contentType", "1");

        // Request code 111 is the value onSuccessResultHttpData matches to route the reply to
        // showData.
        getPresenter().getData("获取图文简介", params, 111);
    }


    /**
     * Page template with a single "@" placeholder in the body; it removes body margins and
     * stretches every image to the full width.
     */
    private static final String FMT_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /><title></title><style>body{margin: 0 !important;padding: 0px;word-wrap: break-word;}img{width:100%;}</style></head><body>@</body></html>";

    private void showData(String intro) {
        // A content value that is a web address is loaded directly; anything else is treated as an
        // HTML fragment.
        if (StringUtil.isHttpUrl(intro)) { //判断是不是网址
            webview.loadUrl(intro);
        } else {
            // replace scans only the template, which holds one "@", so the content is inserted
            // once, and any "@" inside the content itself is left alone.
            String html = FMT_HTML.replace("@", intro);
            // The data is passed as-is with a UTF-8 encoding, so "#" and "%" are not read as URL
            // escapes.
            webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // Only replies to code 111 are handled, and only when the result is an HtmlContent; other
        // results are ignored.
        if (requestCode == 111) {//图文简介
            if (result instanceof HtmlContent) {
                HtmlContent htmlContent = (HtmlContent) result;
                showData(htmlContent.content);
            }

        }
    }


    private class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogManager.d("  MyWebViewClient    shouldOverrideUrlLoading  URL:" + url);
            // An empty URL returns false so the WebView handles it itself.
            if (TextUtils.isEmpty(url))
                return false;

            // Returning true after handing the URL to UrlHelper with the hosting activity stops
            // the WebView from opening the link in place.
            UrlHelper.skip(AudioDetailFm.this.getActivity(), url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogManager.e(" WebViewClient  onReceivedSslError   error:" + error);
            // Cancelling stops the load on any SSL error instead of continuing over that
            // connection.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


}
