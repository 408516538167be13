/*
 * Uploads a recitation recording to Alibaba Cloud VOD for one poem. getDataAndSkip asks the server
 * for an upload address, auth and video id. On success it calls save() to report the poem id, star
 * value and video id, then configures the shared uploader, adds the file and starts it. The auth
 * and address are applied inside onUploadStarted. Failures at any step are only logged.
 */
package com.app.hunzhi.poem;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.app.component.application.App;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.utils.LogManager;

import java.util.TreeMap;

public class PoemUploadFactory {

    /**
     * One upload client, built from the application instance, is shared by every call. Each
     * getDataAndSkip calls init on it again with a new callback.
     */
    private final VODUploadClientImpl uploader;
    /**
     * An eagerly created singleton, returned by getInstance.
     */
    private static final PoemUploadFactory poemUploadFactory = new PoemUploadFactory();

    public static PoemUploadFactory getInstance() {
        return poemUploadFactory;
    }

    private PoemUploadFactory() {
        uploader = new VODUploadClientImpl(App.getInstance());
    }

    /**
     * 获取配置信息并上传
     *
     * @param poetryIdd
     * @param filePath
     */
    public void getDataAndSkip(String poetryIdd, String star, String filePath) {
        // A final local that the anonymous callbacks below capture.
        final String poetryId = poetryIdd;

        TreeMap<String, String> map = new TreeMap<>();

        map.put("poetryId", poetryId);

        // The response is expected to be a TreeMap holding uploadAddress, uploadAuth and videoId.
        // A missing key gives null for that value.
        HttpFactory.getHttpData("获取上传音视频信息", map, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int whatCode, Object data) {
                // With no data, neither the save nor the upload happens.
                if (data == null) {
                    return;
                }
                TreeMap treeMap = (TreeMap) data;
                final String uploadAddress = (String) treeMap.get("uploadAddress");
                final String uploadAuth = (String) treeMap.get("uploadAuth");
                final String videoId = (String) treeMap.get("videoId");
                //自己服务器保存数据
                save(poetryId, star, videoId);
                //阿里 启动上传
                uploader.init(new VODUploadCallback() {
                    @Override
                    public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                        LogManager.i("VODUploadCallback onsucceed ------------------" + uploadFileInfo.getFilePath());
                    }

                    @Override
                    public void onUploadFailed(UploadFileInfo uploadFileInfo, String s, String s1) {
                        LogManager.i("VODUploadCallback onfailed ------------------ " + uploadFileInfo.getFilePath() + " " + s + " " + s1);
                    }

                    @Override
                    public void onUploadProgress(UploadFileInfo uploadFileInfo, long l, long l1) {
                        LogManager.i("VODUploadCallback onProgress ------------------ " + uploadFileInfo.getFilePath() + " " + l + " " + l1);
                    }

                    @Override
                    public void onUploadTokenExpired() {
                        // An expired token is only logged. No new auth is fetched.
                        LogManager.i("VODUploadCallback onExpired ------------- ");
                    }

                    @Override
                    public void onUploadRetry(String s, String s1) {
                        LogManager.i("VODUploadCallback onUploadRetry ------------- ");
                    }

                    @Override
                    public void onUploadRetryResume() {
                        LogManager.i("VODUploadCallback onUploadRetryResume ------------- ");
                    }

                    @Override
                    public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                        LogManager.i("VODUploadCallback onUploadStarted ------------- ");
                        // The address and auth captured from this response are attached to the
                        // file as its upload begins. The SDK needs them set here before it can
                        // transfer the file.
                        uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                    }
                });

                // An empty VodInfo adds the file with no title or other metadata set.
                VodInfo vodInfo = new VodInfo();
                uploader.addFile(filePath, vodInfo);
                // start() follows addFile so the queued file is uploaded with the callback just
                // registered.
                uploader.start();
                LogManager.i("VODUploadCallback  init  start------------- filePath:" + filePath);
            }

            @Override
            public void onResponsFailed(int whatCode, HttpErrorInfo errorInfo) {
                // A failed credential request is only logged, so nothing is saved or uploaded.
                LogManager.i("获取上传音视频信息 failed ------------- poetryId:" + poetryId + " " + (errorInfo == null ? null : errorInfo.msg));
            }

            @Override
            public void onResponsFinished(int whatCode) {

            }
        });
    }


    /**
     * Reports the poem id, the star value and the VOD video id to the server under what code 0.
     */
    private void save(String poetryId, String star, String aliyunId) {

        TreeMap<String, String> map = new TreeMap<>();

        map.put("poetryId", poetryId);

        map.put("star", star);
        map.put("aliyunId", aliyunId);

        HttpFactory.getHttpData("保存背诵记录", map, 0, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int whatCode, Object data) {
                if (data == null) {
                    return;
                }
                TreeMap treeMap = (TreeMap) data;
                String playUrl = (String) treeMap.get("playUrl");

            }

            @Override
            public void onResponsFailed(int whatCode, HttpErrorInfo errorInfo) {
                // A failed save is logged with both ids. The upload already started continues
                // unaffected.
                LogManager.i("保存背诵记录 failed ------------- poetryId:" + poetryId + " aliyunId:" + aliyunId + " " + (errorInfo == null ? null : errorInfo.msg));
            }

            @Override
            public void onResponsFinished(int whatCode) {

            }
        });
    }

}
