// Stand-in for the Aliyun VOD upload client (cloud upload service; not served by any registry).
// There is no upload service in this build: start() reports each added file as started and then
// as failed with the code "NoUploadService"; nothing leaves the device. Callbacks are posted to
// the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {

    private static final String ERROR_NO_UPLOAD_SERVICE = "NoUploadService";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> pending = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        pending.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    public void start() {
        final List<UploadFileInfo> files = new ArrayList<>(pending);
        pending.clear();
        final VODUploadCallback cb = callback;
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : files) {
                    cb.onUploadStarted(info);
                    cb.onUploadFailed(info, ERROR_NO_UPLOAD_SERVICE, "no VOD upload service in this build");
                }
            }
        });
    }
}
