/*
 * Shows the course's lesson list, where a lesson row may carry a horizontal strip of sub-lessons,
 * and keeps it in step with the hosting activity through a CourseViewModel shared at activity
 * scope. Data arrives through triggerAnalectHomeData, whose observer fills the list and posts the
 * video to play on videoUpdateEvent; tapping a lesson or sub-lesson posts through playThis
 * instead. The field analectVideo remembers the chosen video across reloads and is set by current,
 * playThis, the home-data observer and the sorted-catalogue reply. The sort toggle re-requests the
 * catalogue, and that reply marks the playing item and feeds back through triggerAnalectHomeData.
 * A true value on updateAdapter redraws the list and scrolls to the playing row.
 */
package com.app.hunzhi.lunyu.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.LYVideoActivity;
import com.app.hunzhi.lunyu.OfflinePlayProgressCache;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.viewmodel.CourseViewModel;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.NumberUtil;
import com.app.utils.kit.StringUtil;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;
import com.app.utils.kit.ArraysUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVideoDirFrm extends BaseMvpFm<BaseNetWorkPresenter> {
    private View fmview;
    private Context context;
    private static final int HTTP_CODE_HOME = 1;
    private CourseViewModel courseViewModel;
    private BaseQuickAdapter mAdapter;
    private RecyclerView listView;
    /**
     * Video the list treats as current. While it is null, the home-data observer posts the first
     * lesson instead of searching for a match.
     */
    private AnalectVideo analectVideo = null;
    /**
     * Sort order sent as the catalogue request's type parameter. The sort button flips it between
     * "0" and "1", starting from "0".
     */
    private String type = "0";
    private TextView txtUpdateTitle;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fragment_course_video_dir, container, false);
        context = getActivity();
        initViews();
        initData();
        return fmview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home data is requested again on every resume, but its reply only copies answerOrNot into
        // rows already shown and never replaces the list.
        getPresenter().getData("论语首页数据", null, HTTP_CODE_HOME);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object data) {
        super.onSuccessResultHttpData(requestCode, data);
        if (requestCode == HTTP_CODE_HOME) {
            AnalectHome analectHome = (AnalectHome) data;
            if (analectHome == null) {
                return;
            }
            // Each server video is matched by id against the top-level rows now in the adapter,
            // and only answerOrNot is copied; unmatched videos and sub-lessons are skipped. No
            // notify call follows, so a row shows the new value when it is next bound, for example
            // after updateAdapter posts true.
            List<AnalectVideo> serverVideo = analectHome.analectsVideos;
            List<AnalectVideo> current = mAdapter.getData();
            for (AnalectVideo video : serverVideo) {
                for (AnalectVideo item : current) {
                    if (TextUtils.equals(video.id, item.id)) {
                        item.answerOrNot = video.answerOrNot;
                        break;
                    }
                }
            }
        } else if (requestCode == 50) {
            // Code 50 is the sorted catalogue requested by loadData.
            if (data == null) {
                return;
            }
            List<AnalectVideo> videos = (List<AnalectVideo>) data;
            // Only top-level items are compared with analectVideo's id. The match becomes the new
            // analectVideo, so later searches use the object from the new list, and every other
            // item is cleared.
            for (AnalectVideo item : videos) {
                if (TextUtils.equals(item.id, analectVideo.id)) {
                    item.isPlaying = true;
                    analectVideo = item;
                } else {
                    item.isPlaying = false;
                }
            }
            // The reordered list replaces analectsVideos in the shared home value and is
            // re-posted, so the observer in initData redraws the list. When analectVideo has the
            // same id as videoUpdateEvent's value, that observer posts nothing.
            AnalectHome home = courseViewModel.triggerAnalectHomeData.getValue();
            home.analectsVideos = videos;
            courseViewModel.triggerAnalectHomeData.postValue(home);
        }
    }

    private void initData() {
        // Scoped to the activity, so fragments of the same activity that ask for CourseViewModel
        // this way, as CourseVideoExamFrm does, share one instance.
        courseViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(CourseViewModel.class);
        courseViewModel.triggerAnalectHomeData.observe(this, result -> {
            List<AnalectVideo> list = result.analectsVideos;
            mAdapter.setNewData(list);
            txtUpdateTitle.setText(StringUtil.nullThen(result.progress));
            // The llButtons block shows only while activeState is 0; any other value hides it.
            fmview.findViewById(R.id.llButtons).setVisibility((result.activeState == 0 ? View.VISIBLE : View.GONE));
            // An empty or null list still resets the adapter and title above but posts no video.
            if (list == null || list.isEmpty()) {
                return;
            }
            if (analectVideo != null) {
                AnalectVideo match = null;
                // Each lesson's own id is checked first, then its sub-lessons, and the loop stops
                // after the first lesson where a match turns up. So with duplicate ids a
                // sub-lesson wins over its parent, and an earlier lesson wins over a later one.
                for (AnalectVideo item : list) {
                    if (TextUtils.equals(analectVideo.id, item.id)) {
                        match = item;
                    }
                    for (AnalectVideo child : item.childrenVideos) {
                        if (TextUtils.equals(analectVideo.id, child.id)) {
                            match = child;
                        }
                    }
                    if (match != null) {
                        break;
                    }
                }
                // If the remembered video is neither a lesson nor a sub-lesson of the new list,
                // nothing is posted and the player keeps its current video.
                if (match == null) {
                    return;
                }
                // If videoUpdateEvent already holds a video with this id, nothing is posted and
                // analectVideo keeps its old object.
                if (courseViewModel.videoUpdateEvent.getValue() != null && TextUtils.equals(match.id, courseViewModel.videoUpdateEvent.getValue().id)) {
                    return;
                }
                analectVideo = match;
                courseViewModel.videoUpdateEvent.postValue(match);
            } else {
                // With nothing remembered, for example on the first delivery of home data, the
                // first lesson becomes current and is posted.
                analectVideo = list.get(0);
                courseViewModel.videoUpdateEvent.postValue(list.get(0));
            }
        });
        courseViewModel.updateAdapter.observe(this, result -> {
            // A false value is ignored; only true redraws and scrolls.
            if (!result) {
                return;
            }
            List<AnalectVideo> list = mAdapter.getData();
            int index = -1;
            // last group whose sub-video is playing, used when no group itself is playing
            int childIndex = 0;
            // The outer loop stops at the first lesson that is itself playing, while the inner
            // break only leaves one lesson's sub-list. Example: with A not playing, B holding a
            // playing sub-lesson and C with none, index stays -1 and childIndex is 1, so the list
            // scrolls to B. If nothing plays, it scrolls to position 0.
            for (int i = 0; i < list.size(); i++) {
                AnalectVideo item = list.get(i);
                if (item.isPlaying) {
                    index = i;
                    break;
                }
                List<AnalectVideo> children = item.childrenVideos;
                for (AnalectVideo video : children) {
                    if (video.isPlaying) {
                        childIndex = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                index = childIndex;
            }
            // Every row is rebound so its styling follows the isPlaying flags already set on the
            // items. An offset of 0 puts the target row at the top.
            mAdapter.notifyDataSetChanged();
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
            Log.e("TAG", String.format("index:%d", index));
        });
    }

    /**
     * Sets the remembered video without posting anything. It takes effect on the next home-data
     * delivery or sorted-catalogue reply.
     */
    public void current(AnalectVideo analectVideo) {
        this.analectVideo = analectVideo;
    }

    private void initViews() {
        listView = fmview.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are recycled, so convert sets each view's state on every bind rather than relying
        // on what a previous item left behind.
        mAdapter = new BaseQuickAdapter<AnalectVideo, BaseViewHolder>(R.layout.item_course_video) {
            @Override
            protected void convert(BaseViewHolder helper, AnalectVideo item) {
                // The row number is the 1-based adapter position, so it follows the displayed
                // order after a sort.
                helper.setText(R.id.txtNo, String.valueOf(helper.getAdapterPosition() + 1));
                GlideApp.with(helper.getView(R.id.imgCourse)).load(item.coverUrl).dontTransform().dontAnimate().into((ImageView) helper.getView(R.id.imgCourse));
                TextView txtTitle = helper.getView(R.id.txtCourseTitle);
                txtTitle.setText(item.title);
                if (item.isPlaying) {
                    txtTitle.setTextColor(ContextCompat.getColor(CourseVideoDirFrm.this.getContext(), R.color.current_video_color));
                    txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    txtTitle.setTextColor(Color.parseColor("#ff222222"));
                    txtTitle.setTypeface(Typeface.DEFAULT);
                }
                // Progress text is computed from the item's duration and the position stored for
                // its id in OfflinePlayProgressCache.
                helper.setText(R.id.txtProgress, NumberUtil.calcVideoProgress(item.duration, OfflinePlayProgressCache.getInstance().get(item.id)));
                // Each setGone call passes whether the view shows. The arrow shows only for
                // lessons with sub-lessons, the lock and VIP label for purchaseStatus "4", the
                // free label for "2", and the playing icon for the playing item.
                helper.setGone(R.id.btnDrop, !ArraysUtils.isEmpty(item.childrenVideos)); //显示分组
                helper.setGone(R.id.imgLock, TextUtils.equals("4", item.purchaseStatus));
                helper.setGone(R.id.txtFreeVideo, TextUtils.equals("2", item.purchaseStatus));
                helper.setGone(R.id.txtVipVideo, TextUtils.equals("4", item.purchaseStatus));
                helper.setGone(R.id.imgPlaying, item.isPlaying);
                // Expansion state lives in item.isDrop, which the arrow click toggles. A collapsed
                // item hides the strip and turns the arrow back to 0 degrees; an expanded one with
                // sub-lessons shows the strip and turns the arrow to 180.
                if (!item.isDrop) {
                    View listContainer = helper.getView(R.id.listContainer);
                    listContainer.setVisibility(View.GONE);
                    helper.getView(R.id.btnDrop).animate().rotation(0).start();
                }
                if (item.isDrop && ArraysUtils.isNotEmpty(item.childrenVideos)) {
                    View listContainer = helper.getView(R.id.listContainer);
                    boolean isZero = listContainer.getVisibility() == View.GONE;
                    if (isZero) {
                        listContainer.setVisibility(isZero ? View.VISIBLE : View.GONE);
                    }
                    helper.getView(R.id.btnDrop).animate().rotation(180).start();
                }
                // A lesson without sub-lessons never shows the strip, even when isDrop is true.
                if (helper.getView(R.id.btnDrop).getVisibility() == View.GONE) {
                    helper.getView(R.id.listContainer).setVisibility(View.GONE);
                }

                // The introduction line is hidden when the introduction is empty after trimming.
                helper.setGone(R.id.txtCourseContent, !TextUtils.isEmpty(Utils.trim(item.introduction)));
                helper.setText(R.id.txtCourseContent, item.introduction); //简介
                helper.setText(R.id.txtViewSize, item.viewNumber); //学习人数
                helper.setText(R.id.txtTime, Utils.formatSecondToMMSS(item.duration)); //展示视频总时长
                helper.addOnClickListener(R.id.btnDrop); //展开或关闭
                //初始化子项列表
                RecyclerView subList = helper.getView(R.id.list);
                BaseQuickAdapter adapter;
                // The sub-list adapter is created once per row view and kept by its RecyclerView.
                // Later binds of a recycled row reuse it and only swap in this item's
                // childrenVideos.
                if (subList.getAdapter() == null) {
                    subList.setLayoutManager(new LinearLayoutManager(CourseVideoDirFrm.this.getContext(), RecyclerView.HORIZONTAL, false));
                    adapter = new BaseQuickAdapter<AnalectVideo, BaseViewHolder>(R.layout.item_course_sub_video) {
                        @Override
                        protected void convert(BaseViewHolder helper, AnalectVideo item) {
                            GlideApp.with(helper.getView(R.id.image)).load(item.coverUrl).dontTransform().dontAnimate().into((ImageView) helper.getView(R.id.image));
                            helper.setText(R.id.text, item.title);
                            TextView txtTitle = helper.getView(R.id.text);
                            if (item.isPlaying) {
                                txtTitle.setTextColor(ContextCompat.getColor(CourseVideoDirFrm.this.getContext(), R.color.current_video_color));
                                txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
                            } else {
                                txtTitle.setTextColor(Color.parseColor("#ff222222"));
                                txtTitle.setTypeface(Typeface.DEFAULT);
                            }
                        }
                    };
                    subList.setAdapter(adapter);
                    // Tapping a sub-lesson goes through playThis, just as a top-level row does.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            AnalectVideo selectedVideo = (AnalectVideo) adapter.getItem(position);
                            playThis(selectedVideo);
                        }
                    });
                } else {
                    adapter = (BaseQuickAdapter) subList.getAdapter();
                }
                if (adapter != null) {
                    adapter.setNewData(item.childrenVideos);
                }
            }
        };
        // btnDrop is the only child view registered for clicks, so a child click toggles that
        // lesson's isDrop and rebinds just its row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AnalectVideo video = (AnalectVideo) mAdapter.getItem(position);
            video.isDrop = !video.isDrop;
            mAdapter.notifyItemChanged(position);
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalectVideo selectedVideo = (AnalectVideo) mAdapter.getItem(position);
                playThis(selectedVideo);
            }
        });
        listView.setAdapter(mAdapter);

        fmview.findViewById(R.id.btnScanActive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScanPage();
            }
        });
        ImageView btnSort = fmview.findViewById(R.id.btnSort);
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the order: "0" becomes "1" with the down icon, and "1" goes back
                // to "0" with the up icon. The activity is told the new order as a number, then
                // loadData fetches the catalogue in that order.
                if (TextUtils.equals("0", type)) {
                    type = "1";
                    btnSort.setImageResource(R.drawable.ui_sort_down);
                } else {
                    type = "0";
                    btnSort.setImageResource(R.drawable.ui_sort_up);
                }
                if (getActivity() instanceof LYVideoActivity)
                    ((LYVideoActivity) getActivity()).updateVideoSort(Integer.parseInt(type));

                loadData();
            }
        });

        txtUpdateTitle = fmview.findViewById(R.id.txtUpdateTitle);
    }

    /**
     * Requests the catalogue in the current sort type under code 50; the reply is handled in
     * onSuccessResultHttpData.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        getPresenter().getData("论语课程目录", map, 50, false);
    }

    private void gotoScanPage() {
        // Without the camera permission, this call only asks for it under request code 0x21 and
        // does not open the scanner. With it, CaptureActivity is started from the activity with
        // request code 156, so the result goes to the activity's onActivityResult rather than to
        // this fragment.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0x21);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            getActivity().startActivityForResult(intent, 156);
        }
    }

    /**
     * 播放目录中选择的视频
     */
    private void playThis(AnalectVideo selectedVideo) {
        // Nothing is posted until videoUpdateEvent holds a first value, and tapping the video it
        // already holds does nothing.
        AnalectVideo videoUpdateEvent = courseViewModel.videoUpdateEvent.getValue();
        if (videoUpdateEvent == null || TextUtils.equals(videoUpdateEvent.id, selectedVideo.id)) {
            return;
        }

        courseViewModel.videoUpdateEvent.postValue(selectedVideo);

        // analectVideo is set as well, so the next home-data delivery or sort reply keeps this
        // choice.
        analectVideo = selectedVideo;
    }
}
