/*
 * Shows the current video's details, a horizontal strip of courses in the same group and the
 * selected course's video list. On creation it sends two requests, the video details (tag 200) and
 * the group's courses (tag 300); onSuccessResultHttpData handles each result by its tag.
 * videoInfo_curr is the shared current-video state: showData replaces it, refreshVideoList uses
 * its id to mark the playing entry, and the favorite toggle reads and writes its favoriteStatus.
 * Choosing a course or a video is passed to the host activity as a handler message, and choosing a
 * video first requests its details.
 */
package com.app.rsfy.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.network.HttpErrorInfo;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.adapter.recyclerview.VideoPlayListAdapter;
import com.app.rsfy.model.adapter.recyclerview.VideoPlayListAdapter0;
import com.app.rsfy.model.bean.CourseInfo;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.rsfy.presenter.VideoListPresenter;
import com.app.store.Store;
import com.app.widgets.dialog.HomeBuyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class VideoListFm extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {

    private final String TAG = "VideoListFm";

    /**
     * Message id sent to the host activity with the selected CourseInfo as obj.
     */
    public  static final int MSG_WHAT_COUESE_INFO = 0X42;
    /**
     * Message id this fragment handles; obj is the id of the video to load.
     */
    public  static final int MSG_WHAT_VIDEO_PLAY  = 0X4d;

    private View                    fmview;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private TextView                tv_title1;
    private TextView                tv_title2;
    private TextView                tv_play_amount;
    private TextView                tv_comment_amount;
    private TextView                tv_time;
    private TextView                tv_num;
    private TextView                tv_tip;
    private TextView                tv_list_title2;
    private TextView                tv_like;

    private RecyclerView rv_display00, rv_display01;

    /**
     * Current video. showData replaces it on each tag 200 response; the favorite toggle and the
     * playing marker read it.
     */
    private VideoInfo videoInfo_curr;
    private int page = 1;

    /**
     * Stores the starting video as a Serializable argument for onCreateView to read.
     */
    public static VideoListFm create(VideoInfo videoInfo) {
        VideoListFm fm     = new VideoListFm();
        Bundle      bundle = new Bundle();
        bundle.putSerializable("videoInfo", videoInfo);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_video_list, null);
        // The cast value must be non-null, because initData reads its id and courseId right away.
        videoInfo_curr = (VideoInfo) getArguments().getSerializable("videoInfo");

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



        pullToRefreshScrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        tv_title1 = fmview.findViewById(R.id.tv_title1);
        tv_title2 = fmview.findViewById(R.id.tv_title2);

        tv_play_amount = fmview.findViewById(R.id.tv_play_amount);
        tv_comment_amount = fmview.findViewById(R.id.tv_comment_amount);
        tv_time = fmview.findViewById(R.id.tv_time);

        tv_num = fmview.findViewById(R.id.tv_num);
        tv_tip = fmview.findViewById(R.id.tv_tip);

        tv_like = fmview.findViewById(R.id.tv_like);
        tv_like.setOnClickListener(this);

        tv_list_title2 = fmview.findViewById(R.id.tv_list_title2);
        rv_display00 = fmview.findViewById(R.id.rv_display00);
        rv_display01 = fmview.findViewById(R.id.rv_display01);
        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(getActivity());
        linearLayoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(linearLayoutManager0);

        // Default item params use full width and wrap-content height for the vertical video list.
        WrapHeightLinearLayoutManager linearLayoutManager1 = new WrapHeightLinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(linearLayoutManager1);
        rv_display01.setHasFixedSize(false);
        // 关闭嵌套滚动，由外层ScrollView负责滚动
        rv_display01.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the current video's details under tag 200 and the courses in its courseId group
     * under tag 300.
     */
    private void initData() {
        getCurrVideoInfo(videoInfo_curr.id);
        TreeMap<String, String> map = new TreeMap();
        map.put("id", videoInfo_curr.courseId);
        getPresenter().getData("获取同组别课程", map, 300);
    }

    private void getCurrVideoInfo(String id) {

        TreeMap<String, String> map = new TreeMap();
        map.put("id", id);
        getPresenter().getData("获取课节", map, 200);
    }


    @Override
    protected void onReceiveMessage(int msgId, Object msg) {
        super.onReceiveMessage(msgId, msg);
        // Another screen can switch the video by sending MSG_WHAT_VIDEO_PLAY with a video id; the
        // details come back under tag 200.
        if (MSG_WHAT_VIDEO_PLAY == msgId) {
            String videoInfoid = (String) msg;
            getCurrVideoInfo(videoInfoid);
        }
    }

    @Override
    public void onSuccessResultHttpData(int tag, Object object) {
        super.onSuccessResultHttpData(tag, object);
        pullToRefreshScrollView.onRefreshComplete();

        // Favorite results are handled before the null check, so they take effect even when the
        // body is null. "0" means favorited and "1" means not favorited, which matches showData
        // and onClick.
        if (500 == tag) {
            showToast("已收藏");
            videoInfo_curr.favoriteStatus = "0";
            tv_like.setSelected(true);

        } else if (600 == tag) {
            showToast("已取消");
            videoInfo_curr.favoriteStatus = "1";
            tv_like.setSelected(false);

        }
        if (object == null) {
            return;
        }

        if (200 == tag) {
            VideoInfo videoInfo = (VideoInfo) object;

            showData(videoInfo);
            // The new VideoInfo goes to the host activity with what left at 0, the default for a
            // new Message.
            Message message = new Message();
            message.obj = videoInfo;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);

        } else if (300 == tag) {
            List<CourseInfo> listInfo = (List<CourseInfo>) object;

            // 默认选中当前视频所在的课程
            int position = 0;
            // Selects the course whose id matches the current video's courseId; with no match,
            // position stays 0 and the first course is shown.
            for (int i = 0; i < listInfo.size(); i++) {
                if (videoInfo_curr != null && videoInfo_curr.courseId.equals(listInfo.get(i).id)) {
                    listInfo.get(i).selected = true;
                    position = i;
                    break;
                }
            }

            // 同组别课程列表
            VideoPlayListAdapter0 videoMuluAdaper = new VideoPlayListAdapter0(getActivity(), listInfo);
            rv_display00.setAdapter(videoMuluAdaper);
            // Clicking a course makes it the only selected one, shows its videos and tells the
            // host which course is now active.
            videoMuluAdaper.setItemClickListener(new VideoPlayListAdapter0.OnItemListener() {
                @Override
                public void onClick(int position) {

                    for (int i = 0; i < listInfo.size(); i++) {

                        listInfo.get(i).selected = false;
                        if (i == position) {
                            listInfo.get(i).selected = true;
                        }
                    }
                    videoMuluAdaper.notifyDataSetChanged();
                    CourseInfo courfseInfo = listInfo.get(position);
                    refreshVideoList(courfseInfo);


                    Message message = new Message();
                    message.what = MSG_WHAT_COUESE_INFO;
                    message.obj = courfseInfo;
                    ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);
                }
            });

            // Shows the default course's videos and announces that course, the same as a click
            // would.
            CourseInfo courseInfo = listInfo.get(position);
            refreshVideoList(courseInfo);


            Message message = new Message();
            message.what = MSG_WHAT_COUESE_INFO;
            message.obj = courseInfo;
            ((BaseMvpAc) getActivity()).getMessageHandler().sendMessage(message);
        } else if (400 == tag) {
            // Tag 400 delivers a single CourseInfo whose videos replace the list.
            CourseInfo courseInfo = (CourseInfo) object;
            refreshVideoList(courseInfo);
        }
    }

    /**
     * Makes the given video current and fills the header; favoriteStatus "0" shows the like button
     * as selected.
     */
    private void showData(VideoInfo video) {
        videoInfo_curr = video;
        tv_title1.setText(video.title);
        tv_title2.setText(video.introduction);
        tv_play_amount.setText(video.viewNumber);
        tv_comment_amount.setText(video.commentNumber);
        tv_time.setText(video.durationStr);
        if ("0".equals(video.favoriteStatus)) {
            tv_like.setSelected(true);

        } else {
            tv_like.setSelected(false);

        }
    }

    /**
     * Rebuilds the video list for one course and marks as playing only the entry whose id matches
     * videoInfo_curr. For example, a course with 12 videos shows "(12)", and viewSize 3 with size
     * 12 shows "3/12".
     */
    private void refreshVideoList(CourseInfo courseInfo) {
        if (courseInfo != null) {
            tv_list_title2.setText("(" + courseInfo.videoContentVOS.size() + ")");
            tv_num.setText(courseInfo.viewSize + "/" + courseInfo.size);
            tv_tip.setText(courseInfo.middleStr);
            for (VideoInfo videoInfo1 : courseInfo.videoContentVOS) {
                videoInfo1.isPlaying = false;
                if (videoInfo_curr.id.equals(videoInfo1.id)) {
                    videoInfo1.isPlaying = true;

                }
            }
            final VideoPlayListAdapter videoPlayListAdapter = new VideoPlayListAdapter(getActivity(), courseInfo.videoContentVOS);
            rv_display01.setAdapter(videoPlayListAdapter);
            videoPlayListAdapter.setOnItemCickedListener(new VideoPlayListAdapter.OnItemCickedListener() {
                @Override
                public void onClicked(VideoInfo videoInfo) {
                    if (videoInfo != null) {

                        // A purchaseStatus of "4" opens the buy dialog and leaves the current
                        // video and the list unchanged.
                        if ("4".equals(videoInfo.purchaseStatus)) {
                            HomeBuyDialog.showThisDialog(getActivity());
                            return;
                        }

                        // Loads the chosen video through tag 200 and moves the playing mark to it
                        // at once, before the response arrives.
                        getCurrVideoInfo(videoInfo.id);

                        for (VideoInfo videoInfo2 : courseInfo.videoContentVOS) {
                            videoInfo2.isPlaying = false;

                        }
                        videoInfo.isPlaying = true;
                        videoPlayListAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

    }

    @Override
    public void onErrorResultHttpData(int tag, HttpErrorInfo object) {
        super.onErrorResultHttpData(tag, object);
        pullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // Favoriting requires a login; a user who is not logged in is sent to the login screen.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        if (view.getId() == R.id.tv_like) {
            TreeMap<String, String> map = new TreeMap();
            map.put("id", videoInfo_curr.id);
            // A favoriteStatus of "1" sends the favorite request (tag 500); any other value sends
            // the unfavorite request (tag 600).
            if ("1".equals(videoInfo_curr.favoriteStatus)) {
                ((VideoListPresenter) getPresenter()).getData("收藏视频", map, 500);
            } else {
                ((VideoListPresenter) getPresenter()).getData("取消收藏视频", map, 600);
            }

        }
    }


}
