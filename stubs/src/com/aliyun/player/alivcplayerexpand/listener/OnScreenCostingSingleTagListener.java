// Stand-in for the Aliyun player demo's screen-cast tag listener (demo UI module; not served).
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
