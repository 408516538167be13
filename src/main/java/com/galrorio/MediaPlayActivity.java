/*
 * Shows the title of the video passed in by startSelf next to a fixed not-connected state; no
 * playback happens in this class.
 */
package com.galrorio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 投屏播放: the video sent to the TV and its connection state.
 */
public class MediaPlayActivity extends BaseAc {

    public static void startSelf(Activity activity, VideoInfo videoInfo, List<VideoInfo> list) {
        Intent intent = new Intent(activity, MediaPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        // a new episode replaces the screen already open
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_media_play);
        setTitle("投屏播放");
        // Read under the same "videoInfo" key that startSelf writes. onCreate expects the extra to
        // be non-null, since the title is read from it directly.
        VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");

        TextView tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_title.setText(videoInfo.title);
        TextView tv_device_state = (TextView) findViewById(R.id.tv_device_state);
        // The state text is set once here, and nothing in this class changes it later.
        tv_device_state.setText("未连接投屏设备");
    }
}
