// Stand-in for the Aliyun player SDK's stream track (commercial native player; not served).
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD
    }

    private Type type;
    private String description;
    private int videoBitrate;
    private String vodDefinition;

    public Type getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }
}
