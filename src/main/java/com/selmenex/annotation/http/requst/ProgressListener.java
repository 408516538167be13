/*
 * Called while bytes are written, with the total length, a remaining count and a done flag.
 */
package com.selmenex.annotation.http.requst;

/**
 * 上传写入进度
 */
public interface ProgressListener {
    void onProgress(long contentLength, Long remaining, boolean done);
}
