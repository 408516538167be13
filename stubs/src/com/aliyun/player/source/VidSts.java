// Stand-in for the Aliyun player SDK's VOD-id source with STS credentials (commercial; not served).
package com.aliyun.player.source;

public class VidSts {

    public void setVid(String vid) {
    }

    public void setTitle(String title) {
    }

    public void setQuality(String quality, boolean forceQuality) {
    }
}
