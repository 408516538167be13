// Stand-in for the Aliyun player demo's stop listener (demo UI module; not served).
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
