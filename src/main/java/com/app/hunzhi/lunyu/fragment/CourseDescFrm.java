/*
 * Shows a course's introduction page in a WebView, with a trial-play button and a scan-to-activate
 * button. The course data comes from the activity-scoped CourseViewModel. When its AnalectHome
 * value arrives, the page loads introduceUrl, and the button bar is visible only while activeState
 * is 0. The play button reads the same LiveData value at click time. The scan button checks the
 * camera permission before it opens the QR scanner.
 */
package com.app.hunzhi.lunyu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.ar.DWebView;
import com.app.hunzhi.lunyu.LYVideoActivity;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.viewmodel.CourseViewModel;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.List;

public class CourseDescFrm extends BaseMvpFm<BaseNetWorkPresenter> {

    private View fmview;

    private CourseViewModel courseViewModel;

    private DWebView webView;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    /**
     * initViews must run before initData, because the observer that initData registers writes to
     * webView, which initViews assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //和fragment关联的布局文件
        fmview = inflater.inflate(R.layout.fragment_course_desc, container, false);
        context = getActivity();
        initViews();
        initData();
        return fmview;
    }

    private void initData() {
        // The provider is keyed to the activity, so this fragment shares one CourseViewModel
        // instance, and the same course data, with other fragments of that activity.
        courseViewModel = new ViewModelProvider(getActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(CourseViewModel.class);
        courseViewModel.triggerAnalectHomeData.observe(this, (data) -> {
            webView.loadUrl(data.introduceUrl);
            fmview.findViewById(R.id.llButtons).setVisibility(data.activeState == 0 ? View.VISIBLE : View.GONE);
        });
    }

    private void initViews() {
        webView = fmview.findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // 证书无效时不继续加载
                handler.cancel();
            }

        });
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content mode is set only on API 21 and later, where that setting exists; older
        // versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 马上播放
        View btnPlayView = fmview.findViewById(R.id.btnFreePlay);
        btnPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the latest course value when the button is tapped; before the first value
                // arrives it is null and the tap does nothing.
                AnalectHome item = courseViewModel.triggerAnalectHomeData.getValue();
                if (item == null) {
                    return;
                }
                List<AnalectVideo> playlist = item.analectsVideos;
                // Only the first episode is offered. A freeType of "3" shows the no-trial toast
                // instead of launching the player, and a null or empty list makes the tap do
                // nothing.
                if (playlist != null && !playlist.isEmpty()) {
                    AnalectVideo video = playlist.get(0);
                    if (TextUtils.equals("3", video.freeType)) {
                        ToastUtils.show(getContext(), "无试听课程");
                    } else {
                        LYVideoActivity.launch(getContext(), video);
                    }
                }
            }
        });
        View btnScanView = fmview.findViewById(R.id.btnScanActive);
        btnScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoScanPage();
            }
        });
    }

    private Context context;

    //扫描二维码
    private void gotoScanPage() {
        // Without camera permission it only requests it, with code 33, and does not open the
        // scanner, so the user must tap again after granting. With permission, the scanner is
        // started from the activity with code 156, so the activity, not this fragment, receives
        // the scan result.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    33);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            getActivity().startActivityForResult(intent, 156);
        }
    }
}
