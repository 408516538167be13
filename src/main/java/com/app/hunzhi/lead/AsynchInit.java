/*
 * Refreshes the stored splash-image record in the background. init hands loadImg to a
 * single-thread executor. loadImg requests the splash banner and compares its picUrl with the
 * picUrl inside the JSON saved under "WELCOME_JSON". An empty new URL clears the saved JSON; a
 * different URL makes Glide download the image file, and the new banner is written as JSON only
 * once that download is ready. WelComeAc reads the same key at its next start, so a new image
 * appears only after it has been downloaded.
 */
package com.app.hunzhi.lead;

import android.text.TextUtils;

import com.app.component.application.App;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.StringUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步初始化。
 */
public class AsynchInit {

    /**
     * One worker thread, so repeated init calls run loadImg one after another, never at the same
     * time.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    public static void init() {
        LogManager.i("init   currentThread" + Thread.currentThread() + "  " + Thread.currentThread().getName());
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                loadImg();
            }
        });
    }


    private static void loadImg() {
        LogManager.i("loadImg  currentThread" + Thread.currentThread() + "  " + Thread.currentThread().getName());
        // Sent with code 100 and no parameters. The failure and finish callbacks do nothing, so a
        // failed request leaves the stored record unchanged.
        HttpFactory.getHttpData("启动页图片", null, 100, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int flag, Object data) {
                if (null == data)
                    return;
                LogManager.i("loadImg onResponsSuccess   currentThread" + Thread.currentThread() + "  " + Thread.currentThread().getName());
                if (flag == 100) {
                    String oldJson;
                    String oldUrl;
                    BannerInfo welComePictureInfo = (BannerInfo) data;
                    // A missing key yields "", which Gson parses to null, so oldUrl stays "".
                    // Malformed JSON is caught and also counts as "".
                    try {
                        //老的
                        oldJson = Store.gets(App.appContext, "WELCOME_JSON", "");
                        LogManager.i("loadImg   onResponsSuccess   old jsonstr:" + oldJson);
                        BannerInfo welComePictureInfor_old = new Gson().fromJson(oldJson, BannerInfo.class);
                        oldUrl = "";
                        if (null != welComePictureInfor_old) {
                            oldUrl = welComePictureInfor_old.picUrl;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        oldUrl = "";
                    }
                    LogManager.i("loadImg   onResponsSuccess   old oldUrl:" + oldUrl);

                    //最新的
                    String imageURL = welComePictureInfo.picUrl;
                    // An empty new URL clears the stored record, so the next splash screen shows
                    // no image. A URL equal to the stored one leads to no download and no write.
                    if (TextUtils.isEmpty(imageURL)) {
                        Store.puts(App.appContext, "WELCOME_JSON", "");
                    } else if (StringUtil.isNotEmpty(imageURL) && !StringUtil.isEquals(imageURL, oldUrl)) {
                        LogManager.i("loadImg onResponsSuccess   downloadOnly  imageURL" + imageURL);
                        GlideApp.with(App.getInstance())
                                .downloadOnly()
                                .load(imageURL)
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File file, Transition<? super File> transition) {
                                        LogManager.i("loadImg   downloadOnly onResourceReady file:" + file.getAbsolutePath());
                                        // The record is written only inside the download callback,
                                        // so the old record stays if the download never completes.
                                        String newJson = new Gson().toJson(welComePictureInfo);
                                        //替换为新的。
                                        Store.puts(App.appContext, "WELCOME_JSON", newJson);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onResponsFinished(int flag) {

            }

            @Override
            public void onResponsFailed(int flag, HttpErrorInfo errorInfo) {
            }
        });
    }

}
