/*
 * Shows the text introduction of one audio item. The item arrives as a serialized fragment
 * argument, and its introduction fills a single TextView when the view is built. Any later message
 * whose payload is a VideoInfo replaces that text.
 */
package com.app.rsfy.homepage.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.rsfy.presenter.VideoListPresenter;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

public class AudioDetailFm extends BaseMvpFm<VideoListPresenter> {
    private final String TAG = "AudioDetailFm";
    private View fmview;
    private TextView tv_text;
    private VideoInfo audioInfo;

    public AudioDetailFm() {
    }

    /**
     * Fragments must be built through this factory, because onCreateView reads the item back from
     * the same "audioInfo" argument key and would fail if no arguments were set.
     */
    public static AudioDetailFm create(VideoInfo audioInfo) {
        AudioDetailFm fm = new AudioDetailFm();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioInfo", audioInfo);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_audio_detail, null);
        audioInfo = (VideoInfo) getArguments().getSerializable("audioInfo");
        LogManager.i(TAG, "onCreateView   audioInfo:" + audioInfo + "  introduction:"
                + (audioInfo == null ? null : audioInfo.introduction));
        initView();
        return fmview;
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter();
    }

    private void initView() {
        tv_text = (TextView) fmview.findViewById(R.id.tv_text);
        // A null item leaves the text view as the layout defines it.
        if (audioInfo != null) {
            tv_text.setText(audioInfo.introduction);
        }
    }

    @Override
    protected void onReceiveMessage(int msgCode, Object msgText) {
        super.onReceiveMessage(msgCode, msgText);
        // Only the payload type is checked, not msgCode, so any message carrying a VideoInfo
        // updates the text; the null check covers messages that arrive before initView has run.
        if (msgText instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) msgText;
            if (tv_text != null) {
                tv_text.setText(videoInfo.introduction);
            }
        }
    }
}
