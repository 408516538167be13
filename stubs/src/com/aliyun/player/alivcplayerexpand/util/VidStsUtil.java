// Stand-in for the Aliyun player demo's STS credential fetcher (demo UI module; not served).
// There is no STS credential service in this build, so no credentials are ever returned.
package com.aliyun.player.alivcplayerexpand.util;

import com.aliyun.player.source.VidSts;

public class VidStsUtil {

    public static VidSts getVidSts(String vid) {
        return null;
    }
}
