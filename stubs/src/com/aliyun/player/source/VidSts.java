// Stand-in for the Aliyun player SDK's VOD-id source with STS credentials (commercial; not served).
package com.aliyun.player.source;

public class VidSts {

    private String vid;
    private String title;
    private String quality;
    private boolean forceQuality;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuality(String quality, boolean forceQuality) {
        this.quality = quality;
        this.forceQuality = forceQuality;
    }
}
