// Stand-in for the Aliyun player demo's track picker (demo UI module; not served).
// A radio list built in code, one row per track (its description). Subtitle lists get an "off"
// row, bitrate (video) lists an "auto" row with the id R.id.auto_bitrate. Picking a row calls
// the listener for the track's type.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.player.nativeclass.TrackInfo;
import com.hunzhi.app.R;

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

    private final RadioGroup group;
    private final SparseArray<TrackInfo> tracksById = new SparseArray<>();
    private int subtitleOffId = View.NO_ID;
    private OnSubtitleChangedListener subtitleListener;
    private OnAudioChangedListener audioListener;
    private OnBitrateChangedListener bitrateListener;
    private OnDefinitionChangedListrener definitionListener;

    public TrackInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        group = new RadioGroup(context);
        addView(group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                onRowChecked(checkedId);
            }
        });
    }

    public void setTrackInfoLists(List<TrackInfo> tracks) {
        group.removeAllViews();
        tracksById.clear();
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        TrackInfo.Type type = tracks.get(0).getType();
        if (type == TrackInfo.Type.TYPE_VIDEO) {
            addRow(R.id.auto_bitrate, "自动");
        } else if (type == TrackInfo.Type.TYPE_SUBTITLE) {
            subtitleOffId = View.generateViewId();
            addRow(subtitleOffId, "关闭字幕");
        }
        for (TrackInfo track : tracks) {
            int id = View.generateViewId();
            tracksById.put(id, track);
            addRow(id, track.getDescription());
        }
    }

    private void addRow(int id, String text) {
        RadioButton row = new RadioButton(getContext());
        row.setId(id);
        row.setText(text);
        group.addView(row);
    }

    public void setCurrentTrackInfo(TrackInfo current) {
        for (int i = 0; i < tracksById.size(); i++) {
            if (tracksById.valueAt(i) == current) {
                group.check(tracksById.keyAt(i));
            }
        }
    }

    private void onRowChecked(int checkedId) {
        if (checkedId == R.id.auto_bitrate) {
            if (bitrateListener != null) {
                bitrateListener.onBitrateChanged(null, checkedId);
            }
            return;
        }
        if (checkedId == subtitleOffId) {
            if (subtitleListener != null) {
                subtitleListener.onSubtitleCancel();
            }
            return;
        }
        TrackInfo track = tracksById.get(checkedId);
        if (track == null) {
            return;
        }
        TrackInfo.Type type = track.getType();
        if (type == TrackInfo.Type.TYPE_SUBTITLE && subtitleListener != null) {
            subtitleListener.onSubtitleChanged(track);
        } else if (type == TrackInfo.Type.TYPE_AUDIO && audioListener != null) {
            audioListener.onAudioChanged(track);
        } else if (type == TrackInfo.Type.TYPE_VIDEO && bitrateListener != null) {
            bitrateListener.onBitrateChanged(track, checkedId);
        } else if (type == TrackInfo.Type.TYPE_VOD && definitionListener != null) {
            definitionListener.onDefinitionChanged(track);
        }
    }

    public void setOnSubtitleChangedListener(OnSubtitleChangedListener listener) {
        subtitleListener = listener;
    }

    public void setOnAudioChangedListener(OnAudioChangedListener listener) {
        audioListener = listener;
    }

    public void setOnBitrateChangedListener(OnBitrateChangedListener listener) {
        bitrateListener = listener;
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListrener listener) {
        definitionListener = listener;
    }
}
