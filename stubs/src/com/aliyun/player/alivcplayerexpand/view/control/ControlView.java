// Stand-in for the Aliyun player demo's control bar (demo UI module; not served).
// Holds the listener types the app implements; AliyunVodPlayerView draws its own bar.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ControlView {

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnTrackInfoClickListener {
        void onSubtitleClick(List<TrackInfo> subtitleTracks);

        void onAudioClick(List<TrackInfo> audioTracks);

        void onBitrateClick(List<TrackInfo> bitrateTracks);

        void onDefinitionClick(List<TrackInfo> definitionTracks);
    }

    public interface OnPlayerProgressListener {
        /** progress: play position in ms. */
        void onVideoProgress(int progress);
    }
}
