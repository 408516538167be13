package com.galrorio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏播放: the video sent to the TV, its connection state and the episode list (DlnaVideoListAc).
 */
public class MediaPlayActivity extends BaseAc implements View.OnClickListener {
    private VideoInfo videoInfo;
    private ArrayList<VideoInfo> videoInfoList;

    public static void startSelf(Activity activity, VideoInfo videoInfo, List<VideoInfo> list) {
        Intent intent = new Intent(activity, MediaPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoInfoList", list == null ? new ArrayList<VideoInfo>() : new ArrayList<>(list));
        // a new episode replaces the screen already open
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_media_play);
        setTitle("投屏播放");
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        videoInfoList = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("videoInfoList");
        // only the video on screen is flagged as playing
        if (videoInfoList != null) {
            for (VideoInfo info : videoInfoList) {
                info.isPlaying = videoInfo != null && TextUtils.equals(info.id, videoInfo.id);
            }
        }

        TextView tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_title.setText(videoInfo == null ? "" : videoInfo.title);
        TextView tv_device_state = (TextView) findViewById(R.id.tv_device_state);
        tv_device_state.setText("未连接投屏设备");
        findViewById(R.id.tv_videolist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_videolist) {
            Intent intent = new Intent(this, DlnaVideoListAc.class);
            intent.putExtra("videoInfoList", videoInfoList);
            startActivity(intent);
        }
    }
}
