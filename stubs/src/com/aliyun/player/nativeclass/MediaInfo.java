// Stand-in for the Aliyun player SDK's media description (commercial native player; not served).
// duration in ms (0 when unknown); the video id is null for plain URL sources.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private final int duration;
    private final String videoId;

    public MediaInfo(int duration, String videoId) {
        this.duration = duration;
        this.videoId = videoId;
    }

    public int getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }
}
