// Stand-in for the Aliyun player demo's STS refresh callback (demo UI module; not served).
package com.aliyun.player.alivcplayerexpand.listener;

import com.aliyun.player.source.VidSts;

public interface RefreshStsCallback {
    VidSts refreshSts(String vid, String quality, String format, String title, boolean encript);
}
