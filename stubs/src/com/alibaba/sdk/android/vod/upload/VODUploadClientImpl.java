// Stand-in for the Aliyun VOD upload client (cloud upload service; not served by any registry).
// start() reports each added file as started (the app hands over the upload address then), then sends
// the file with an HTTP PUT to the address and reports it as uploaded, or as failed with the HTTP status
// or the error. The address is the ticket's base64 JSON {Endpoint, Bucket, FileName}; the file goes to
// Endpoint + FileName (the backend replacement serves it there; the bucket, a host name on Aliyun's
// storage, is not used), and the upload auth is not checked. Callbacks are posted to the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> pending = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        pending.add(new UploadFileInfo(filePath));
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAddress(uploadAddress);
    }

    public void start() {
        final List<UploadFileInfo> files = new ArrayList<>(pending);
        pending.clear();
        final VODUploadCallback cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final UploadFileInfo info : files) {
                    cb.onUploadStarted(info);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            upload(info, cb);
                        }
                    }, "vod-upload-stand-in").start();
                }
            }
        });
    }

    private void upload(final UploadFileInfo info, final VODUploadCallback cb) {
        String code;
        String message;
        try {
            JSONObject address = new JSONObject(new String(Base64.decode(info.getUploadAddress(), Base64.DEFAULT),
                    StandardCharsets.UTF_8));
            final byte[] body = Files.readAllBytes(Paths.get(info.getFilePath()));
            HttpURLConnection c = (HttpURLConnection) new URL(address.getString("Endpoint")
                    + address.getString("FileName")).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int status = c.getResponseCode();
            c.disconnect();
            if (status / 100 == 2) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUploadProgress(info, body.length, body.length);
                        cb.onUploadSucceed(info);
                    }
                });
                return;
            }
            code = String.valueOf(status);
            message = "upload refused";
        } catch (Exception e) {
            code = e.getClass().getSimpleName();
            message = String.valueOf(e.getMessage());
        }
        final String failedCode = code;
        final String failedMessage = message;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onUploadFailed(info, failedCode, failedMessage);
            }
        });
    }
}
