/*
 * Plays one video from a URL passed through launch: onCreate hides three player controls, applies
 * the orange theme and hands the player a UrlSource built from the extras, with autoplay on.
 * onStop, onResume and onDestroy pass the activity lifecycle on to the player.
 */
package com.app.hunzhi.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.hunzhi.app.R;

public class VideoPreviewActivity extends BaseMvpAc<BaseNetWorkPresenter> {

    private static final String TAG_URL = "TAG_URL";
    private static final String TAG_TITLE = "TAG_TITLE";

    private AliyunVodPlayerView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        titleBarCurrentView.hideTitleBar();
        videoView = findViewById(R.id.video_view);

        // Hides three views from the player's layout for this screen.
        findViewById(R.id.iv_tv_dlna).setVisibility(View.GONE);
        findViewById(R.id.iv_cycle).setVisibility(View.GONE);
        findViewById(R.id.tv_videolist).setVisibility(View.GONE);

        videoView.setKeepScreenOn(true);
        videoView.setTheme(Theme.Orange);
        changePlayLocalSource(getIntent().getStringExtra(TAG_URL), getIntent().getStringExtra(TAG_TITLE));
    }


    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(TAG_URL, url);
        intent.putExtra(TAG_TITLE, title);
        context.startActivity(intent);
    }


    /**
     * Url and title are used as given; launch stores them under TAG_URL and TAG_TITLE, and a
     * missing extra reaches UrlSource as null.
     */
    private void changePlayLocalSource(String url, String title) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        urlSource.setTitle(title);
        videoView.setLocalSource(urlSource);
        videoView.setAutoPlay(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Autoplay is switched off while stopped and restored in onResume, so the two
            // callbacks mirror each other.
            videoView.setAutoPlay(false);
            videoView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.setAutoPlay(true);
            videoView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy and the field cleared, so the null checks
        // in onStop and onResume skip it afterwards.
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }
}
