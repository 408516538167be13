package com.app.common.h5hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.hunzhi.ar.ArScanActivity;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.lunyu.LYCourseActivity;
import com.app.hunzhi.model.bean.SchemaInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.poem.PoemMainAc;
import com.app.store.Store;
import com.app.utils.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 处理url中的 hzapp://
 */
public class UrlScheme {

    private static final String TAG = "UrlScheme";

    private static UrlScheme urlScheme;

    /**
     * Lazily creates one shared instance on the first call; the link table it reads is static.
     */
    public static UrlScheme getInstance() {
        if (null == urlScheme) {
            urlScheme = new UrlScheme();
        }
        return urlScheme;
    }

    /**
     * Order matters because matching is by prefix and stops at the first hit; the switch in
     * handleUri must use exactly the same strings as these entries.
     */
    private static final List<SchemaInfo> schemaList = new ArrayList<SchemaInfo>();

    static {
        schemaList.add(new SchemaInfo("hzapp://course?", null, true));//课程
        schemaList.add(new SchemaInfo("hzapp://video?", null, true));//视频播放
        schemaList.add(new SchemaInfo("hzapp://audio?", null, true));//音频播放
        schemaList.add(new SchemaInfo("hzapp://poem", null, true));//诗词
        schemaList.add(new SchemaInfo("hzapp://ar", null, true));//ar扫描页面
        schemaList.add(new SchemaInfo("hzapp://ly",null,true));//论语课程
    }


    private final int R_CODE_PERMISSION = 22;
    private final int R_CODE_PERMISSION_AR = 23;


    /**
     * 处理 hzapp:// 链接
     */
    public void handleUri(Context context, Uri uri) {

        if (context == null || uri == null) {
            LogManager.e(TAG, "handleUri param == null");
            return;
        }

        logSchemeData(uri);

        String uristr = uri.toString();

        if (TextUtils.isEmpty(uristr)) {
            return;
        }

        for (SchemaInfo schemaInfo: schemaList) {

            if (schemaInfo == null) {
                continue;
            }

            if (!TextUtils.isEmpty(schemaInfo.schema) && uristr.startsWith(schemaInfo.schema)) {

                // A logged-out user is sent to login, and the search stops without opening the
                // target.
                if (schemaInfo.isneedlogin && !Store.isLogined()) {
                    LoginMainAc.startThisAc(context);
                    break;
                } else {

                    // query params
                    Bundle bundle = new Bundle();

                    // Every query parameter becomes a string extra. getQueryParameter returns the
                    // first value when a key repeats, and a link with no query leaves the bundle
                    // empty.
                    Set<String> paramkeys = uri.getQueryParameterNames();

                    LogManager.i(TAG,"  paramkeys:"+paramkeys);

                    if ( paramkeys != null && !paramkeys.isEmpty() ){
                        for ( String key:paramkeys) {
                            String value = uri.getQueryParameter(key);
                            LogManager.i(TAG,"   key:"+key+"  value:"+value);
                            bundle.putString(key, value);
                        }
                    }

                    //可以直接跳转的界面
                    if ( schemaInfo.acclass != null ){
                        Intent intent = new Intent(context,schemaInfo.acclass);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {

                        //不能直接跳转的界面
                        switch (schemaInfo.schema){
                            case "hzapp://course?" :
                                if ( "1".equals(bundle.getString("type"))){
                                    VideoInfo info = new VideoInfo();
                                    info.courseId = bundle.getString("id");
                                    info.id = bundle.getString("contentId");
                                    AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(context, info);
                                }else if ("2".equals(bundle.getString("type"))){
                                    VideoInfo info = new VideoInfo();
                                    info.courseId = bundle.getString("id");
                                    info.id = bundle.getString("contentId");
                                    AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(context, info);
                                }
                                break;
                            // Video and audio links carry courseId and id under their own names.
                            case "hzapp://video?":
                                VideoInfo info = new VideoInfo();
                                info.courseId = bundle.getString("courseId");
                                info.id = bundle.getString("id");
                                AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(context, info);
                                break;
                            case "hzapp://audio?":
                                VideoInfo audio = new VideoInfo();
                                audio.courseId = bundle.getString("courseId");
                                audio.id = bundle.getString("id");
                                AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(context, audio);
                                break;
                            case "hzapp://poem":
                                context.startActivity(new Intent(context,PoemMainAc.class));
                                break;
                            case "hzapp://ly":
                                context.startActivity(new Intent(context,LYCourseActivity.class));
                                break;
                            case "hzapp://ar":
                                requestPermission(context);
                                break;
                        }
                    }
                    // Stops after the first matching entry, whether or not the switch opened a
                    // screen.
                    break;
                }
            }
        }

    }

    private void openAR(Context context) {
        Intent intent = new Intent(context, ArScanActivity.class);
        // 推送点开时 context 不是 Activity
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Checks each listed permission and collects the denied ones. Without an Activity there is
     * nothing to request from, so the scan screen opens either way. With an Activity and at least
     * one denial, it only requests the permissions under R_CODE_PERMISSION_AR and does not call
     * openAR itself.
     */
    private void requestPermission (Context context) {
        String[] permissionStrings = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> deniedPermissionList = new ArrayList<>();
        for (int i = 0; i < permissionStrings.length; ++i) {
            String permission = permissionStrings[i];
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }
        if (deniedPermissionList.size() == 0 || !(context instanceof Activity)) {
            openAR(context);

        } else {
            // Copies the denied list into the array form that requestPermissions takes.
            String[] permissions = new String[deniedPermissionList.size()];
            for (int i = 0; i < deniedPermissionList.size(); ++i) {
                permissions[i] = deniedPermissionList.get(i);
            }
            ActivityCompat.requestPermissions((Activity) context, permissions, R_CODE_PERMISSION_AR);
        }
    }

    /**
     * Logs each part of the link for tracing; getPort gives -1 when the link names no port.
     */
    private void logSchemeData(Uri _uri) {

        if (null != _uri) {
            LogManager.i(TAG, "url: " + _uri.toString());
            LogManager.i(TAG, "scheme: " + _uri.getScheme());
            LogManager.i(TAG, "host: " + _uri.getHost());
            LogManager.i(TAG, "port: " + _uri.getPort());
            LogManager.i(TAG, "path: " + _uri.getPath());
            LogManager.i(TAG, "pathSegments: " + _uri.getPathSegments());
            LogManager.i(TAG, "query: " + _uri.getQuery());
            LogManager.i(TAG, "paramkeys: " + _uri.getQueryParameterNames());
        }
    }

}
