// Stand-in for the Aliyun player SDK's media description (commercial native player; not served).
// duration in ms (0 when unknown); plain URL sources have no video id.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getVideoId() {
        return null;
    }
}
