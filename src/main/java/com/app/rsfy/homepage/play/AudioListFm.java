/*
 * Lists the audio lessons of one course and loads the lesson chosen to play. On view creation it
 * asks the presenter for the current lesson by id (request code 200) and for the course's lesson
 * list by course id (code 400). The list response fills the RecyclerView and is forwarded to the
 * host activity's message handler twice, once as the lesson list and once as the whole course.
 * Each lesson response is forwarded as a message carrying the VideoInfo. Tapping a row, or a
 * MSG_WHAT_AUDIO_PLAY message carrying a lesson id, repeats the code-200 request.
 */
package com.app.rsfy.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.adapter.recyclerview.AudioPlayListAdapter;
import com.app.rsfy.model.bean.CourseInfo;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.rsfy.presenter.VideoListPresenter;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class AudioListFm extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {
    private final String TAG = "AudioListFm";
    /**
     * MSG_WHAT_AUDIO_LIST tags the lesson list sent to the activity, while MSG_WHAT_AUDIO_PLAY is
     * received with a lesson id as msgText.
     */
    public static final int MSG_WHAT_AUDIO_LIST = 111;
    public static final int MSG_WHAT_AUDIO_PLAY = 222;
    private View fmview;
    private RecyclerView rv_display01;
    private VideoInfo audioInfo;

    public AudioListFm() {
    }

    public static AudioListFm create(VideoInfo audioInfo) {
        AudioListFm fm = new AudioListFm();
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioInfo", audioInfo);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_audio_list, null);
        // Arguments come only from create(), and the item must be non-null because initData reads
        // its id and courseId.
        audioInfo = (VideoInfo) getArguments().getSerializable("audioInfo");
        LogManager.i(TAG, "onCreateView   audioInfo:" + audioInfo);
        // initView must run before initData so that rv_display01 is already set when the list
        // response reaches showList.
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

        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_display01);

        // Children that lack their own layout params get full width and wrap-content height.
        WrapHeightLinearLayoutManager layoutManager = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                return params;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(layoutManager);
        rv_display01.setHasFixedSize(false);
        // Nested scrolling is off, so the enclosing scroll container in the layout does the
        // scrolling.
        rv_display01.setNestedScrollingEnabled(false);
    }

    private void initData() {
        getCurrVideoInfo(audioInfo.id);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("id", audioInfo.courseId);
        getPresenter().getData("获取课程列表", map, 400);
    }

    /**
     * The response arrives in onSuccessResultHttpData under code 200, which forwards the lesson to
     * the activity.
     */
    private void getCurrVideoInfo(String id) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("id", id);
        getPresenter().getData("获取课节", map, 200);
    }

    @Override
    protected void onReceiveMessage(int msgCode, Object msgText) {
        super.onReceiveMessage(msgCode, msgText);

        // msgText must be a String lesson id here; any other type throws ClassCastException.
        if (AudioListFm.MSG_WHAT_AUDIO_PLAY == msgCode) {
            // 切换语音文件
            getCurrVideoInfo((String) msgText);
        }
    }

    @Override
    public void onSuccessResultHttpData(int code, Object baseInfo) {
        super.onSuccessResultHttpData(code, baseInfo);
        // A null payload is dropped for every code, so nothing is forwarded or shown.
        if (baseInfo == null) return;

        if (200 == code) {
            final VideoInfo videoInfo = (VideoInfo) baseInfo;
            // what stays at its default of 0, so receivers tell this message apart by its
            // VideoInfo payload.
            Message msg = new Message();
            msg.obj = videoInfo;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(msg);
        } else if (300 == code) {
        } else if (400 == code) {// 课程列表
            // One list response has three effects: the RecyclerView is filled, the lesson list
            // goes out as MSG_WHAT_AUDIO_LIST, and the whole CourseInfo goes out with what 66.
            CourseInfo courseInfo = (CourseInfo) baseInfo;
            showList(courseInfo.videoContentVOS);

            Message msg = new Message();
            msg.what = MSG_WHAT_AUDIO_LIST;
            msg.obj = courseInfo.videoContentVOS;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(msg);

            Message msg1 = new Message();
            msg1.what = 66;
            msg1.obj = courseInfo;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(msg1);

        }
    }

    private void showList(List<VideoInfo> dynamicList) {
        // A null or empty list leaves any existing adapter in place.
        if (dynamicList == null || dynamicList.isEmpty()) {
            return;
        }
        LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());

        AudioPlayListAdapter audiocourseAdapter = new AudioPlayListAdapter(getActivity(), dynamicList);
        rv_display01.setAdapter(audiocourseAdapter);
        audiocourseAdapter.setOnItemCickedListener(new AudioPlayListAdapter.OnItemCickedListener() {
            @Override
            public void onClicked(VideoInfo videoInfo, int position) {
                getCurrVideoInfo(videoInfo.id);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Any click while logged out opens the login screen and goes no further.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

}
