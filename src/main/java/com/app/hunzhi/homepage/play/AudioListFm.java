/*
 * Shows the lesson list of a course and tracks which lesson is playing. On creation it requests
 * the course (code 400) by the courseId of the lesson in the arguments. The reply fills the
 * RecyclerView and is forwarded to the host activity's handler twice: the list under
 * MSG_WHAT_AUDIO_LIST and the course under VideoListFm.MSG_WHAT_COUESE_INFO. The current lesson is
 * then requested with code 200. Picking a lesson, through a list tap or an incoming
 * MSG_WHAT_AUDIO_PLAY message, flags it as playing, scrolls to it and fetches it. An unpurchased
 * lesson opens a purchase dialog instead.
 */
package com.app.hunzhi.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.AudioPlayListAdapter;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.presenter.VideoListPresenter;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class AudioListFm extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {

    private final String TAG = "AudioListFm";
    private View fmview;
    /**
     * what value of the Message that carries the lesson list to the activity.
     */
    public static final int MSG_WHAT_AUDIO_LIST = 111;
    /**
     * An incoming message with this what must carry a lesson id String as obj.
     */
    public static final int MSG_WHAT_AUDIO_PLAY = 222;

    private RecyclerView rv_display01;
    private AudioPlayListAdapter audioPlayListAdapter;
    private VideoInfo audioInfo;
    /**
     * Starts as the id of the argument lesson and changes on each selection; after each course
     * reload it is used to select the same lesson again.
     */
    private String currentAudioId;

    public static AudioListFm create(VideoInfo audioInfo) {
        AudioListFm rootFm = new AudioListFm();
        Bundle b = new Bundle();
        b.putSerializable("audioInfo", audioInfo);
        rootFm.setArguments(b);
        return rootFm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_audio_list, null);

        audioInfo = (VideoInfo) getArguments().getSerializable("audioInfo");
        LogManager.i(TAG, "onCreateView   audioInfo:" + audioInfo);
        initView();
        initData();
        return fmview;
    }

    @Override
    protected VideoListPresenter initPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        rv_display01 = fmview.findViewById(R.id.rv_display01);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_display01.setLayoutManager(linearLayoutManager);
        rv_display01.setNestedScrollingEnabled(true);
    }

    private void initData() {
        // Set before refreshData so the code 400 reply can request and highlight this lesson.
        currentAudioId = audioInfo.id;
        refreshData();
    }

    public void refreshData() {
        TreeMap<String, String> params = new TreeMap<>();
        // The course is looked up by the lesson's courseId, not by its own id.
        params.put("id", audioInfo.courseId);
        getPresenter().getData("获取课程列表", params, 400);
    }

    private void getCurrVideoInfo(String id) { //根据课节id获取课节
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        getPresenter().getData("获取课节", params, 200);
        currentAudioId = id;

        // Before the list arrives the adapter is null, so only the request and the id are
        // recorded; the code 400 reply calls this method again to do the highlighting.
        if (audioPlayListAdapter != null) {
            // If no item matches, every item is cleared and the list scrolls to the top. For
            // example, a match at index 3 flags only item 3 and scrolls so that item 3 sits at the
            // top.
            int currPosition = 0;
            List<VideoInfo> videoInfos = audioPlayListAdapter.getData();
            for (int i = 0; i < videoInfos.size(); i++) {
                VideoInfo videoInfo = videoInfos.get(i);
                videoInfo.isPlaying = false;
                if (TextUtils.equals(videoInfo.id, id)) {
                    videoInfo.isPlaying = true;
                    currPosition = i;
                }
            }
            audioPlayListAdapter.notifyDataSetChanged();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_display01.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(currPosition, 0);
        }
    }

    @Override
    protected void onReceiveMessage(int what, Object obj) {
        super.onReceiveMessage(what, obj);
        if (MSG_WHAT_AUDIO_PLAY == what) {
            // obj is cast to a String lesson id.
            getCurrVideoInfo((String) obj);
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // A null result is dropped for every request code.
        if (result == null)
            return;
        if (200 == requestCode) {//单个课节

            VideoInfo data = (VideoInfo) result;
            // what stays 0; the payload is identified only by its VideoInfo obj.
            Message message = new Message();
            message.obj = data;

            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);

        } else if (300 == requestCode) {
        } else if (400 == requestCode) {//课程列表
            CourseInfo data = (CourseInfo) result;

            // showList returns early on a null or empty list and keeps the old adapter, but the
            // two messages below are still sent.
            showList(data.videoContentVOS);

            Message message = new Message();
            message.what = MSG_WHAT_AUDIO_LIST;
            message.obj = data.videoContentVOS;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);

            Message message2 = new Message();
            message2.what = VideoListFm.MSG_WHAT_COUESE_INFO;
            message2.obj = data;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message2);

            // Selects the current lesson again, so the new adapter shows its playing flag and the
            // lesson data is fetched.
            if (!TextUtils.isEmpty(currentAudioId))
                getCurrVideoInfo(currentAudioId);
        }
    }


    /**
     * 展示课程列表
     */
    private void showList(List<VideoInfo> videoInfos) {
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + videoInfos.size());
        // A new adapter is built on each reload, so the click listener has to be attached again
        // each time.
        audioPlayListAdapter = new AudioPlayListAdapter(getActivity(), videoInfos);
        rv_display01.setAdapter(audioPlayListAdapter);
        audioPlayListAdapter.setOnItemCickedListener(new AudioPlayListAdapter.OnItemCickedListener() {
            @Override
            public void onClicked(VideoInfo videoInfo, int currPosition) {

                // For purchaseStatus "4", the purchase dialog opens for the course and the lesson
                // is not selected.
                if ("4".equals(videoInfo.purchaseStatus)) { //4:未购买
                    HomeBuyAudioDialog.showThisDialog(getActivity(), videoInfo.courseId);
                } else {
                    getCurrVideoInfo(videoInfo.id);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        switch (v.getId()) {

        }
    }

}
