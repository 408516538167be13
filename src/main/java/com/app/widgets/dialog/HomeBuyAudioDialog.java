/*
 * Shows a cancelable pop-up whose single button opens a purchase link through UrlHelper and then
 * dismisses. showThisDialog shows the dialog first and then requests the link. withData stores the
 * reply's name field in skipUrl, and the button reads skipUrl when tapped. Until a successful
 * reply arrives skipUrl is null, so an early tap passes null to UrlHelper.skip.
 */
package com.app.widgets.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.AudioBookUrl;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.utils.view.ScreenUtil;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

public class HomeBuyAudioDialog extends Dialog {

    private String skipUrl;

    private final View mView;
    private ImageView ivCancel;
    private Button btn_saoma = null;
    private final Activity context;

    /**
     * Request code given to HttpFactory and checked in onResponsSuccess, so only this request's
     * reply reaches withData.
     */
    public static final int REQUEST_BOOK_BUY_URL = 65298;

    public HomeBuyAudioDialog(Activity context) {
        super(context, R.style.commonDialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mView = getLayoutInflater().inflate(R.layout.dialog_buy_audio, null);
        setContentView(mView);
        initViews();
    }

    /**
     * Returns the dialog so the caller can keep it; because show runs before loadData, the dialog
     * is visible while the request is in flight.
     */
    public static HomeBuyAudioDialog showThisDialog(Activity context, String courseID) {
        HomeBuyAudioDialog dialog = new HomeBuyAudioDialog(context);
        dialog.show();
        dialog.loadData();
        return dialog;
    }

    public void loadData() {
        // Sends a null parameter map, so the request carries no arguments.
        HttpFactory.getHttpData("获取购买音频链接", null, REQUEST_BOOK_BUY_URL, new IHttpCallback() {

            @Override
            public void onResponsSuccess(int requestCode, Object data) {
                // A null body or a different request code leaves skipUrl as it was; the failure
                // and finish callbacks do nothing.
                if (data == null) return;
                switch (requestCode) {
                    case REQUEST_BOOK_BUY_URL:
                        withData(data);
                        break;
                }
            }

            @Override
            public void onResponsFailed(int requestCode, HttpErrorInfo info) {

            }

            @Override
            public void onResponsFinished(int requestCode) {

            }
        });
    }

    public void withData(Object object) {
        // Cast without a check: the callback must deliver an AudioBookUrl for this request code,
        // or a ClassCastException is thrown.
        AudioBookUrl audioBookUrl = (AudioBookUrl) object;
        this.setSkipUrl(audioBookUrl.name);
    }

    public void setSkipUrl(String url) {
        skipUrl = url;
    }

    private void initViews() {
        ivCancel = (ImageView) findViewById(R.id.iv_Cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        btn_saoma = (Button) findViewById(R.id.btn_saoma);


        btn_saoma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // skipUrl is read at click time, so a tap after the reply arrives uses the loaded
                // value.
                UrlHelper.skip(context, skipUrl);
                dismiss();
            }


        });
    }


    @Override
    public void show() {
        if (context != null) {
            try {
                // The dialog is not shown while the Activity is finishing; any exception from
                // setting up or showing the window is printed, not thrown.
                if (!context.isFinishing()) {
                    WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
                    // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.90) = 972 pixels.
                    p.width = (int) (ScreenUtil.getScreenWidth() * 0.90); // 宽度设置为屏幕的0.9
                    getWindow().setAttributes(p);
                    super.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoScan() {
        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);


        // Without camera permission this only requests it with code 33, and the result goes to the
        // Activity. With permission, the capture activity is started for a result with code 0X9c.
        if (permission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    33);
        } else {
            Intent openCameraIntent = new Intent(context, CaptureActivity.class);
            context.startActivityForResult(openCameraIntent, 0X9c);
        }

    }

}
