/*
 * Shows the details of the current video together with two lists: a horizontal row of courses and
 * a vertical list of the selected course's videos. onCreateView reads the VideoInfo argument, then
 * initData requests the lesson (code 200) and the courses of the same group (code 300). In
 * onSuccessResultHttpData, these responses fill the detail views, select the course whose id
 * matches the current courseId, and build the video list. Picking a course or video, or receiving
 * MSG_WHAT_VIDEO_PLAY, loads another lesson; course changes and loaded lessons are posted to the
 * host activity's handler. The favorite button sends code 500 or 600 and flips favoriteStatus
 * between "1" and "0".
 */
package com.app.hunzhi.homepage.play;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListAdapter;
import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListAdapter0;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.presenter.VideoListPresenter;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 视频列表fm
 */
public class VideoListFm extends BaseMvpFm<VideoListPresenter> implements View.OnClickListener {

    /**
     * 章节信息
     */
    public static final int MSG_WHAT_COUESE_INFO = 66;
    /**
     * The message obj must be a video id String; onReceiveMessage casts it and loads that lesson.
     */
    public static final int MSG_WHAT_VIDEO_PLAY = 77;

    private final String TAG = "VideoListFm";
    private View fmview;
    /**
     * onRefreshComplete is called on every success and every error, so the pull indicator always
     * stops.
     */
    private PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Starts as the argument and is replaced by each loaded lesson in showData. Its id marks the
     * playing row, its courseId picks the selected course, and its favoriteStatus drives the
     * favorite toggle.
     */
    private VideoInfo videoInfo_curr;//当前视频
    //列表
    private RecyclerView rv_display00, rv_display01;
    //滚动
    private TextView tv_title1, tv_title2, tv_play_amount, tv_comment_amount, tv_time;//视频信息
    private TextView tv_num,tv_tip,tv_list_title2;
    private TextView tv_like;private ImageView iv_likeicon;//收藏
    /**
     * Stays null until the first course's videos are shown; until then getCurrVideoInfo skips
     * scrolling.
     */
    private VideoPlayListAdapter videoPlayListAdapter;
    //分页
    private final int page = 1;

    //----------------

    public static VideoListFm create(VideoInfo videoInfo) {
        VideoListFm videoListFm = new VideoListFm();
        Bundle args = new Bundle();
        args.putSerializable("videoInfo", videoInfo);
        videoListFm.setArguments(args);
        return videoListFm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_video_list, null);
        // The argument must be a non-null VideoInfo, because initData reads its id straight away.
        videoInfo_curr = (VideoInfo) getArguments().getSerializable("videoInfo");

        initView();
        // initData runs after initView because the responses write into the views found there.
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
        //滚动
        tv_title1 = fmview.findViewById(R.id.tv_title1);
        tv_title2 = fmview.findViewById(R.id.tv_title2);
        tv_play_amount = fmview.findViewById(R.id.tv_play_amount);
        tv_comment_amount = fmview.findViewById(R.id.tv_comment_amount);
        tv_time = fmview.findViewById(R.id.tv_time);
        tv_num = fmview.findViewById(R.id.tv_num);
        tv_tip = fmview.findViewById(R.id.tv_tip);
        tv_like = fmview.findViewById(R.id.tv_like);
        // The icon starts hidden; showData shows it only when the video is not favorited.
        iv_likeicon = fmview.findViewById(R.id.iv_likeicon);iv_likeicon.setVisibility(View.GONE);//隐藏
        tv_like.setOnClickListener(this);
        tv_list_title2 = fmview.findViewById(R.id.tv_list_title2);
        //列表
        rv_display00 = fmview.findViewById(R.id.rv_display00);
        rv_display01 = fmview.findViewById(R.id.rv_display01);
        LinearLayoutManager linearLayoutManager00 = new LinearLayoutManager(getActivity());
        // The course row scrolls horizontally.
        linearLayoutManager00.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(linearLayoutManager00);
        // The override makes each row it creates span the full width and wrap its content height.
        WrapHeightLinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(getActivity()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        // With nested scrolling off, the outer pull-to-refresh scroll view moves this list along
        // with the rest of the page.
        rv_display01.setNestedScrollingEnabled(false);
    }

    //刷新数据
    public void refreshData(){
        Map<String, String> paramsMap = new TreeMap<>();
        // Loads the courses of the current video's courseId under code 300; it is public so the
        // host can refresh the lists.
        paramsMap.put("id", videoInfo_curr.courseId);
        getPresenter().getData("获取同组别课程", paramsMap, 300);//获取同组别课程
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Both requests are sent at once, and their responses are handled independently by request
        // code.
        getCurrVideoInfo(videoInfo_curr.id);//获取课节
        refreshData();
    }

    /**
     * 获取视频信息
     */
    private void getCurrVideoInfo(String id) {

        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id", id);
        // The request is sent first, then the current video list scrolls right away to the row
        // with this id.
        getPresenter().getData("获取课节", paramsMap, 200);//获取单个视频信息

        //滚动到具体节
        if(videoPlayListAdapter == null){return;}
        List<VideoInfo> videoInfoList = videoPlayListAdapter.getData();
        // An id not found in the list leaves position at 0 and scrolls to the top; in a list [a,
        // b, c], id "c" gives position 2.
        int position = 0;
        for(int i=0;i<videoInfoList.size();i++){
            if(TextUtils.equals(videoInfoList.get(i).id,id)){
                position = i;
                break;
            }
        }
        ((LinearLayoutManager)rv_display01.getLayoutManager()).scrollToPositionWithOffset(position,0);
    }

    @Override
    protected void onReceiveMessage(int what, Object msg) {
        super.onReceiveMessage(what, msg);
        // Only MSG_WHAT_VIDEO_PLAY is handled here; other codes go only to the base class.
        if(MSG_WHAT_VIDEO_PLAY == what){
            //播放视频->获取课节
            getCurrVideoInfo((String) msg);
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object object) {
        super.onSuccessResultHttpData(requestCode, object);

        // Stops the refresh for every request code, including responses with a null body.
        pullToRefreshScrollView.onRefreshComplete();
        // The favorite results are handled before the null check, so the button updates even when
        // the response has no body.
        if (500 == requestCode) {
            showToast("已收藏");
            // "0" is the favorited state, matching the check in showData and onClick.
            videoInfo_curr.favoriteStatus = "0";
            tv_like.setSelected(true);
            tv_like.setText("已收藏");
            tv_like.setGravity(Gravity.CENTER);
            iv_likeicon.setVisibility(View.GONE);
        } else if (600 == requestCode) {
            showToast("已取消");
            videoInfo_curr.favoriteStatus = "1";
            tv_like.setSelected(false);
            tv_like.setText("收藏");
            tv_like.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            iv_likeicon.setVisibility(View.VISIBLE);
        }

        if (object == null) {
            return;
        }
        /**视频信息*/
        if (200 == requestCode) {
            // The loaded lesson fills the detail views, becomes the current video, and is posted
            // to the host activity's handler.
            VideoInfo videoInfo = (VideoInfo) object;
            showData(videoInfo);

            //抛出
            Message message = new Message();
            message.obj = videoInfo;
            ((BaseMvpAc)getActivity()).getMessageHandler().sendMessage(message);
        } else {
            /**同组别课程*/
            if (300 == requestCode) {
               // The cast relies on the presenter returning a List of CourseInfo for code 300.
               List<CourseInfo> courseListInfo = (List<CourseInfo>) object;
                //选中默认当前
                int poi = 0;
                for (int i = 0; i < courseListInfo.size(); i++) {
                    if (videoInfo_curr != null && videoInfo_curr.courseId.equals(courseListInfo.get(i).id)) {
                        courseListInfo.get(i).selected = true;
                        poi = i;
                        break;
                    }
                }

                //课程列表adapter
                VideoPlayListAdapter0 videoMuluAdaper = new VideoPlayListAdapter0(getActivity(), courseListInfo);
                rv_display00.setAdapter(videoMuluAdaper);
                videoMuluAdaper.setItemClickListener(new VideoPlayListAdapter0.OnItemListener() {
                    @Override
                    public void onClick(int position) {
                        //切换课程
                        for (int i = 0; i < courseListInfo.size(); i++) {
                            if (i == position) {
                                courseListInfo.get(i).selected = true;
                            } else {
                                courseListInfo.get(i).selected = false;
                            }
                        }
                        videoMuluAdaper.notifyDataSetChanged();
                        CourseInfo courseInfo = courseListInfo.get(position);//取得课程课节
                        // The clicked course's videos replace the list, and the course is posted
                        // with MSG_WHAT_COUESE_INFO.
                        refreshVideoList(courseInfo);
                        //抛出课程信息
                        Message message = new Message();
                        message.what = MSG_WHAT_COUESE_INFO;
                        message.obj = courseInfo;
                        ((BaseMvpAc)getActivity()).getMessageHandler().sendMessage(message);
                    }
                });
                // The matched course, or the first one if none matched, fills the video list and
                // is posted with the same message code.
                CourseInfo courseInfo = courseListInfo.get(poi);//取得课程课节
                refreshVideoList(courseInfo);

                //抛出课程信息
                Message message = new Message();
                message.what = MSG_WHAT_COUESE_INFO;
                message.obj = courseInfo;
                ((BaseMvpAc)getActivity()).getMessageHandler().sendMessage(message);
            } else if (400 == requestCode) {//单节课程
                // For code 400 the response is a single CourseInfo, not a list.
                refreshVideoList((CourseInfo) object);
            }
        }
    }

    private void showData(VideoInfo videoInfo) {
        // Replacing the current video makes the favorite toggle and the playing marks follow the
        // newly loaded lesson.
        this.videoInfo_curr = videoInfo;

        //视频信息显示
        tv_title1.setText(videoInfo.title);
        tv_title2.setText(videoInfo.introduction);
        tv_play_amount.setText(videoInfo.viewNumber);
        tv_comment_amount.setText(videoInfo.commentNumber);
        tv_time.setText(videoInfo.durationStr);
        // Any status other than "0" is shown as not favorited, with the icon visible.
        if("0".equals(videoInfo.favoriteStatus)){
            tv_like.setSelected(true);
            tv_like.setText("已收藏");
            tv_like.setGravity(Gravity.CENTER);
            iv_likeicon.setVisibility(View.GONE);
        }else{
            tv_like.setSelected(false);
            tv_like.setText("收藏");
            tv_like.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            iv_likeicon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新视频列表
     */
    private void refreshVideoList(CourseInfo courseInfo) {
        if (courseInfo == null) {
            return;
        } else {

            // Shows the course's video count, then viewSize over size, then middleStr.
            tv_list_title2.setText(""+courseInfo.videoContentVOS.size());//章节数目
            tv_num.setText(courseInfo.viewSize+"/"+courseInfo.size);//更新数目
            tv_tip.setText(courseInfo.middleStr);//tip

            //视频列表
            for (VideoInfo videoInfo : courseInfo.videoContentVOS) {
                // Marks as playing only the row whose id equals the current video's id; this needs
                // videoInfo_curr and its id to be non-null.
                videoInfo.isPlaying = videoInfo_curr.id.equals(videoInfo.id);
            }
            // A new adapter is built for each course and kept in the field, so getCurrVideoInfo
            // can find rows to scroll to.
            videoPlayListAdapter = new VideoPlayListAdapter(getActivity(), courseInfo.videoContentVOS);
            rv_display01.setAdapter(videoPlayListAdapter);
            videoPlayListAdapter.setOnItemCickedListener(new VideoPlayListAdapter.OnItemCickedListener() {
                @Override
                public void onClicked(VideoInfo videoInfo) {
                    if (videoInfo != null) {
                        //直接购买 courseId
                        if("4".equals(videoInfo.purchaseStatus)){
                            HomeBuyAudioDialog.showThisDialog(getActivity(),videoInfo.courseId);
                        }else{
                            // Loads the tapped lesson, clears the playing flag on every video of
                            // this course, then marks only the tapped one.
                            getCurrVideoInfo(videoInfo.id);
                            for(VideoInfo videoInfo1 : courseInfo.videoContentVOS){
                                videoInfo1.isPlaying = false;
                            }
                            videoInfo.isPlaying = true;
                            videoPlayListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
        // The refresh indicator also stops on failure.
        pullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {

        // Favoriting needs a login; otherwise the login screen opens.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        switch (v.getId()){
            case R.id.tv_like://收藏-取消收藏
                Map<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("id",videoInfo_curr.id);
                // A status of "1" sends a favorite request (code 500); any other value sends an
                // unfavorite request (code 600). The success handler then flips the status.
                if("1".equals(videoInfo_curr.favoriteStatus)){
                    getPresenter().getData("收藏视频", paramsMap, 500);//收藏单个视频
                }else{
                    getPresenter().getData("取消收藏视频", paramsMap, 600);//取消收藏
                }
                break;
            default:
                break;
        }
    }
}
