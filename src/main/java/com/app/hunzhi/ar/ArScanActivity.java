/*
 * Hosts the Unity AR scene and links it to native screens: its public methods open native
 * activities, share images through JShare, or push strings and JSON to the Unity object "Root"
 * through UnitySendMessage. QR scanning runs through gotoScan, which either asks for camera
 * permission (and onRequestPermissionsResult then starts the capture) or starts CaptureActivity
 * directly with request 156. onActivityResult sends a scanned key either to QRCodeLoginAc or to a
 * presenter request tagged 111, and a non-null result for that tag tells Unity to return to its
 * main view. Share outcomes reach mShareListener and are posted to handler, which shows them as
 * toasts.
 */
package com.app.hunzhi.ar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.common.mvpbase.BaseView;
import com.app.component.application.App;
import com.app.config.Constant;
import com.app.hunzhi.mineaccount.account.GeRenZiliaoAc;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.v2.AcheivementRankActivity;
import com.app.hunzhi.v2.ArchievementActivity;
import com.app.hunzhi.v2.CommonWebActivity;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArScanActivity extends UnityPlayerActivity implements BaseView {

    private static final String TAG ="ArActivity";
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 0x21;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JShare is set up here so that it is configured before any ShareTo method calls
        // JShareInterface.share.
        initShare();
    }


    private void initShare() {
        PlatformConfig platformConfig = new PlatformConfig()
                .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        JShareInterface.init(App.appContext, platformConfig);
    }

    /**
     * Finishing the activity also closes the Unity scene it hosts.
     */
    public void ExitUnityScenes() {
        finish();
    }

    public void SwitchToScan() {
        System.out.println("-----------SwitchToScan");
        gotoScan();
    }

    public void OpenExplain(String url) {
        // The URL is passed through unchanged, together with the request value 254 that
        // CommonWebActivity.launch takes.
        CommonWebActivity.launch(this, url, 254);
    }

    public void OpenAchievement() {
        Intent intent = new Intent(this, ArchievementActivity.class);
        startActivity(intent);
    }

    public void OpenRanking() {
        Intent intent = new Intent(this, AcheivementRankActivity.class);
        startActivity(intent);
    }

    /**
     * Shares a compressed copy rather than the file at path; the outcome arrives later on
     * mShareListener, while any exception thrown here (missing file, failed compression) is caught
     * and shows the failure toast instead of sharing.
     */
    public void ShareToWeiXin(String path) {
        Log.e("TAG", "wx:" + path);
        ShareParams sp = new ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle("混知AR探索");
        sp.setText("混知AR探索");
        try {
            File file = new File(path);
            // The copy is a quality 50 JPEG named after the current time in milliseconds, so a
            // clock value of 1234 gives "1234.jpeg".
            File file1 = new Compressor(this)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(file, String.format("%d.jpeg", System.currentTimeMillis()));
            sp.setImagePath(file1.getAbsolutePath());

            JShareInterface.share(Wechat.Name, sp, mShareListener);
        } catch (Exception e) {
            Toast.makeText(this, "图片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as ShareToWeiXin, but the target is the WechatMoments platform and the path is
     * not logged.
     */
    public void ShareToFriends(String path) {
        ShareParams sp = new ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle("混知AR探索");
        sp.setText("混知AR探索");
        try {
            File file = new File(path);
            File file1 = new Compressor(this)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(file, String.format("%d.jpeg", System.currentTimeMillis()));
            sp.setImagePath(file1.getAbsolutePath());

            JShareInterface.share(WechatMoments.Name, sp, mShareListener);
        } catch (Exception e) {
            Toast.makeText(this, "图片分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends Unity a JSON object holding the stored "Authorization" value (or "" when none is
     * stored) and the base server URL; if a put throws, the exception is printed and no message is
     * sent.
     */
    public void ARStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Store.gets(ArScanActivity.this, "Authorization", ""));
            jsonObject.put("serverUrl", Constant.getBaseUrl());
            UnityPlayer.UnitySendMessage("Root", "RunARModule", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SceneJump() {
        // The payload is always the same fixed JSON with type "1".
        UnityPlayer.UnitySendMessage("Root", "JumpTo", "{\"type\":\"1\"}");
    }

    public void ReplaceThePicture() {
        // Request 0xFFFF makes onActivityResult refresh the Unity main view when this screen
        // returns.
        startActivityForResult(new Intent(this, GeRenZiliaoAc.class), 0xFFFF);
    }


    /**
     * Reached from onSuccessResultHttpData once the exchange request tagged 111 comes back with a
     * non-null result.
     */
    public void onScanSuccess() {
        UnityPlayer.UnitySendMessage("Root", "ReturnMainView", "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult   requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);


        // 156 is the request code used by both paths that start CaptureActivity.
        if (requestCode == 156) {
            if (data != null) {
                String key = data.getStringExtra("qr_scan_result");
                if (!TextUtils.isEmpty(key)) {
                    // A key such as "90abc" opens QRCodeLoginAc with the key as the "code" extra;
                    // any other non-empty key, such as "12345", is sent to the presenter as a
                    // "code" map under address 111.
                    if (key.startsWith("90")) {
                        Intent intent = new Intent(this, QRCodeLoginAc.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", key);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        TreeMap treeMap = new TreeMap<String, String>();
                        treeMap.put("code", key);
                        getPresenter().getData("扫码兑换", treeMap, 111);
                    }
                }
            }
        } else if (requestCode == 0xFFFF) {
            refreshMainView();
        }
    }

    private void refreshMainView() {
        UnityPlayer.UnitySendMessage("Root", "RefreshMainView", "");
    }

    /**
     * Created on first use by getPresenter.
     */
    private BaseNetWorkPresenter presenter;

    /**
     * The first call creates the presenter and attaches this activity as its view; later calls
     * return the same instance.
     */
    protected BaseNetWorkPresenter getPresenter() {
        if (this.presenter == null) {
            presenter = new BaseNetWorkPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    private void gotoScan() {
        // Without the permission, starting the capture is put off until onRequestPermissionsResult
        // reports a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), 156);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERMISSION: {
                // An empty grantResults array, as when the prompt is interrupted, is handled as a
                // denial and shows the permission toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 156);
                } else {
                    ToastUtils.show(ArScanActivity.this, getString(R.string.alivc_player_agree_camera_permission));
                }
                break;
            }


        }
    }


    /**
     * Each callback turns its outcome into a message string and posts it to handler; handler is
     * declared after this field, so it is null only while the activity is still being constructed.
     */
    private final PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogManager.e(" PlatActionListener error:" + errorCode + ",msg:" + error);
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Made with no Looper argument, it binds to the thread that constructs the activity, so the
     * toasts are shown on that thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * The BaseView hooks for loading, request counting and toasts are deliberately left empty for
     * this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void addRuningNetworkAskNum() {

    }

    @Override
    public void downRuningNetworkAskNum() {

    }

    @Override
    public void showToast(int message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onSuccessResultHttpData(int address, Object object) {
        // Only address 111 is handled here; results for other addresses are ignored.
        switch (address) {
            case 111:
                if (object != null) {
                    onScanSuccess();
                }
                break;

        }
    }

    @Override
    public void onErrorResultHttpData(int address, HttpErrorInfo error) {
        // Every failed request shows its error message, whatever its address.
        Toast.makeText(this, error.getMsg(), Toast.LENGTH_SHORT).show();
    }


}
