package com.app.hunzhi.homepage.play;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video course screen: the player of AliyunPlayerSkinActivityAudio showing the picture, with the
 * lessons and related courses (VideoListFm) and the lesson's comments (CommentListFm) as its tabs.
 */
public class AliyunPlayerSkinActivityHZ extends AliyunPlayerSkinActivityAudio {

    private VideoListFm videoListFm;

    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context, VideoInfo videoInfo) {
        start(context, videoInfo, AliyunPlayerSkinActivityHZ.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AliyunVodPlayerView playerView = findViewById(R.id.video_view);
        playerView.switchToVideoMode();
        playerView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        // the picture takes the place of the audio cover
        findViewById(R.id.iv_pic).setVisibility(View.GONE);
    }

    @Override
    protected List<Fragment> createFragments(VideoInfo videoInfo) {
        videoListFm = VideoListFm.create(videoInfo);
        commentListFm = CommentListFm.create(videoInfo.id, "1");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(videoListFm);
        fragments.add(commentListFm);
        return fragments;
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"选集", "评论"};
    }

    @Override
    protected String courseType() {
        return "1";
    }

    /** A lesson chosen by previous/next or at the end of one is loaded by the lesson list. */
    @Override
    protected void getPlayData(String id) {
        Message message = new Message();
        message.what = VideoListFm.MSG_WHAT_VIDEO_PLAY;
        message.obj = id;
        videoListFm.getMessageHandler().sendMessage(message);
    }

    @Override
    public void onReceiveMessage(int msgWhat, Object msg) {
        super.onReceiveMessage(msgWhat, msg);
        // The shown course's lessons are the list that previous/next and the end of a lesson step through.
        if (msgWhat == VideoListFm.MSG_WHAT_COUESE_INFO) {
            super.onReceiveMessage(AudioListFm.MSG_WHAT_AUDIO_LIST, ((CourseInfo) msg).videoContentVOS);
        }
    }
}
