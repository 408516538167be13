// Stand-in for the Aliyun player demo's track picker (demo UI module; not served).
// The player stand-in reports no tracks, so the picker has no rows to show.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.widget.LinearLayout;

import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class TrackInfoView extends LinearLayout {

    public interface OnSubtitleChangedListener {
        void onSubtitleChanged(TrackInfo trackInfo);

        void onSubtitleCancel();
    }

    public interface OnAudioChangedListener {
        void onAudioChanged(TrackInfo trackInfo);
    }

    public interface OnBitrateChangedListener {
        void onBitrateChanged(TrackInfo trackInfo, int checkedId);
    }

    public interface OnDefinitionChangedListrener {
        void onDefinitionChanged(TrackInfo trackInfo);
    }

    public TrackInfoView(Context context) {
        super(context);
    }

    public void setTrackInfoLists(List<TrackInfo> tracks) {
    }

    public void setCurrentTrackInfo(TrackInfo current) {
    }

    public void setOnSubtitleChangedListener(OnSubtitleChangedListener listener) {
    }

    public void setOnAudioChangedListener(OnAudioChangedListener listener) {
    }

    public void setOnBitrateChangedListener(OnBitrateChangedListener listener) {
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListrener listener) {
    }
}
