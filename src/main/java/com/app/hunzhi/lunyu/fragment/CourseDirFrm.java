/*
 * Lists a course's episodes with nested child videos, purchase markers and playback progress, and
 * lets the user sort, expand, play, buy or scan to activate. The activity-scoped CourseViewModel
 * supplies the AnalectHome. That value sets the update title and the button bar, and it is kept
 * for the buy dialog. Each delivery of it, each resume and each sort tap calls loadData, which
 * requests the directory with the current sort type under action 50. onSuccessResultHttpData then
 * replaces the adapter's rows with the response, and the row binder reads cached offline progress
 * by video id.
 */
package com.app.hunzhi.lunyu.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;
import com.app.utils.kit.ArraysUtils;

import java.util.HashMap;
import java.util.List;

public class CourseDirFrm extends BaseMvpFm<BaseNetWorkPresenter> {
    private View fmview;

    private RecyclerView listView;
    private TextView txtUpdateTitle;
    private BaseQuickAdapter mAdapter;

    private CourseViewModel courseViewModel;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        //和fragment关联的布局文件
        fmview = inflater.inflate(R.layout.fragment_course_dir, container, false);
        context = getActivity();
        initViews();
        initData();
        // Offline play progress is refreshed once per view creation, and rows read from it by
        // video id when they are bound.
        OfflinePlayProgressCache.getInstance().refresh();
        return fmview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the directory is requested again after
        // initData's own call and after returning from any other screen.
        loadData();
    }


    private void initViews() {
        listView = fmview.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row binder for one episode. It runs again for every row bound while scrolling, so each
        // piece of view state it sets must be set on every call.
        mAdapter = new BaseQuickAdapter<AnalectVideo, BaseViewHolder>(R.layout.item_course_video) {
            @Override
            protected void convert(BaseViewHolder helper, AnalectVideo item) {
                // Numbers are 1-based adapter positions, for example the third row shows "3", so
                // they follow the current sort order rather than any field of the item.
                helper.setText(R.id.txtNo,
                        String.valueOf(helper.getAdapterPosition() + 1));
                GlideApp
                        .with(helper.getView(R.id.imgCourse))
                        .load(item.coverUrl)
                        .dontTransform()
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.imgCourse));
                helper.setText(R.id.txtCourseTitle, item.title);
                // 展开
                helper.setGone(R.id.btnDrop, ArraysUtils.isNotEmpty(item.childrenVideos));
                // The container is hidden first, so isDrop is true here. Rows with child videos
                // bind expanded with the arrow turned 180 degrees, and rows without them stay
                // collapsed.
                View listContainer = helper.getView(R.id.listContainer);
                listContainer.setVisibility(View.GONE);
                boolean isDrop = listContainer.getVisibility() == View.GONE;
                if (isDrop && ArraysUtils.isNotEmpty(item.childrenVideos)) {
                    if (isDrop) {
                        listContainer.setVisibility(isDrop ? View.VISIBLE : View.GONE);
                    }
                    View btnVw = helper.getView(R.id.btnDrop);
                    btnVw.animate().rotation(isDrop ? 180F : 0F).start();
                }

                helper.addOnClickListener(R.id.btnDrop);
                // 子视频列表
                RecyclerView childRecycleView = helper.getView(R.id.list);
                // Row views are recycled, so the child RecyclerView keeps its adapter. The adapter
                // and its click handler are built only the first time a row view is bound; later
                // bindings reuse that adapter and only swap in this item's children.
                BaseQuickAdapter mChildAdapter = null;
                if (childRecycleView.getAdapter() == null) {
                    childRecycleView.setLayoutManager(
                            new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL,
                                    false));
                    mChildAdapter = new BaseQuickAdapter<AnalectVideo,
                            BaseViewHolder>(
                            R.layout.item_course_sub_video) {
                        @Override
                        protected void convert(BaseViewHolder helper,
                                AnalectVideo item) {
                            GlideApp
                                    .with(helper.getView(R.id.image))
                                    .load(item.coverUrl)
                                    .dontTransform()
                                    .dontAnimate()
                                    .into((ImageView) helper.getView(
                                            R.id.image));
                            helper.setText(androidx.media.R.id.text, item.title);
                        }
                    };
                    childRecycleView.setAdapter(mChildAdapter);
                    mChildAdapter.setOnItemClickListener(
                            new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter,
                                        View view,
                                        int position) {
                                    // analectHome is read at click time, so the handler uses
                                    // whichever course the observer last stored. Status "4" opens
                                    // the buy dialog only once that course is known; otherwise the
                                    // tap does nothing.
                                    AnalectVideo item = (AnalectVideo) adapter.getItem(position);
                                    if ("4".equals(item.purchaseStatus)) {
                                        // 付费 弹框
                                        if (analectHome != null) {
                                            HomeBuyAudioDialog.showThisDialog(getActivity(),
                                                    analectHome.id);
                                        }
                                    } else {
                                        // 播放
                                        LYVideoActivity.launch(getContext(), item);
                                    }
                                }
                            });
                } else {
                    mChildAdapter = (BaseQuickAdapter) childRecycleView.getAdapter();
                }
                if (mChildAdapter != null) {
                    mChildAdapter.setNewData(item.childrenVideos);
                }

                // The progress text is derived from the episode duration and the cached offline
                // playback position for this video id.
                helper.setText(R.id.txtProgress,
                        NumberUtil.calcVideoProgress(item.duration,
                                OfflinePlayProgressCache.getInstance().get(item.id)));

                // Status "4" drives the lock and VIP marks, and status "2" drives the free tag,
                // following the purchase codes listed on AnalectVideo.
                helper.setGone(R.id.imgLock,
                        TextUtils.equals("4", item.purchaseStatus));
                helper.setGone(R.id.txtFreeVideo,
                        TextUtils.equals("2", item.purchaseStatus));
                helper.setGone(R.id.txtVipVideo,
                        TextUtils.equals("4", item.purchaseStatus));

                // Visibility depends on the trimmed introduction, so text made only of whitespace
                // counts as empty.
                helper.setGone(R.id.txtCourseContent,
                        !TextUtils.isEmpty(Utils.trim(item.introduction)));
                helper.setText(R.id.txtCourseContent, item.introduction);

                helper.setText(R.id.txtViewSize, item.viewNumber);
                helper.setText(R.id.txtTime, Utils.formatSecondToMMSS(item.duration));
            }
        };
        listView.setAdapter(mAdapter);
        // btnDrop is the only child view registered for clicks, so this handler toggles the nested
        // list. A hidden container is shown and the arrow rotates to 180 degrees; a visible one is
        // hidden and the arrow returns to 0. For rows not currently laid out, getViewByPosition
        // gives null and the tap is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 展套子视频列表
                View listContainer = adapter.getViewByPosition(listView, position,
                        R.id.listContainer);
                if (listContainer == null) {
                    return;
                }
                boolean isDrop = listContainer.getVisibility() == View.GONE;
                listContainer.setVisibility(isDrop ? View.VISIBLE : View.GONE);
                view.animate().rotation(isDrop ? 180F : 0F).start();
            }
        });
        // A tap on a whole row follows the same rule as a tap on a child row. Status "4" opens the
        // buy dialog for the course id if the course is known, and any other status launches the
        // player with this episode.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalectVideo item = (AnalectVideo) mAdapter.getItem(position);
                if ("4".equals(item.purchaseStatus)) {
                    // 付费 弹框
                    if (analectHome != null) {
                        HomeBuyAudioDialog.showThisDialog(getActivity(), analectHome.id);
                    }
                } else {
                    // 播放视频
                    LYVideoActivity.launch(getContext(), item);
                }
            }
        });

        View btnScanView = fmview.findViewById(R.id.btnScanActive);
        btnScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoScanPage();
            }
        });

        // 排序按钮
        ImageView btnSortView = fmview.findViewById(R.id.btnSort);
        // Flips the sort type between "0" and "1" and re-requests the list. For example, the first
        // tap turns the default "0" into "1" and shows the down icon.
        btnSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals("0", type)) {
                    type = "1";
                    btnSortView.setImageResource(R.drawable.ui_sort_down);
                } else {
                    type = "0";
                    btnSortView.setImageResource(R.drawable.ui_sort_up);
                }
                loadData();
            }
        });
        txtUpdateTitle = fmview.findViewById(R.id.txtUpdateTitle);
    }

    /**
     * Sort type sent with each directory request; it starts at "0" and only the sort button
     * changes it.
     */
    private String type = "0";

    /**
     * Builds a fresh parameter map on each call. The action code 50 is the one
     * onSuccessResultHttpData checks, so a change here must be matched there.
     */
    private void loadData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", type);
        getPresenter().getData("论语课程目录", maps, 50);
    }

    private android.content.Context context;

    //扫描二维码
    private void gotoScanPage() {
        // Without camera permission it only requests it, under REQUEST_CODE_FOR_SCAN_BUY, and the
        // user must tap again. With permission, the scanner is started from the activity, so the
        // activity, not this fragment, receives results for REQUEST_CODE_FOR_SCAN.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_FOR_SCAN_BUY);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SCAN);
        }
    }

    private static final int REQUEST_CODE_FOR_SCAN_BUY = 33;
    private static final int REQUEST_CODE_FOR_SCAN = 156;

    private void initData() {
        // The provider is scoped to the activity so the CourseViewModel is shared with the other
        // fragments there. The observer is tied to the view lifecycle, so it stops when this view
        // is destroyed.
        courseViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(
                CourseViewModel.class);
        courseViewModel.triggerAnalectHomeData.observe(getViewLifecycleOwner(), (AnalectHome analectHome) -> {
            // Kept for the buy dialogs, which need the course id. The button bar is visible only
            // while activeState is 0, and the directory is reloaded for each new course value.
            this.analectHome = analectHome;
            txtUpdateTitle.setText(StringUtil.nullThen(analectHome.progress));
            fmview.findViewById(R.id.llButtons).setVisibility(analectHome.activeState == 0 ? View.VISIBLE : View.GONE);
            loadData();
        });
        loadData();
    }

    private AnalectHome analectHome;

    @Override
    public void onSuccessResultHttpData(int action, Object result) {
        if (action == 50) {
            // A null result leaves the current rows unchanged. Otherwise the list replaces all
            // rows, and the unchecked cast requires the response for action 50 to be a List of
            // AnalectVideo.
            if (result == null) return;
            List<AnalectVideo> list = (List<AnalectVideo>) result;
            mAdapter.setNewData(list);
        }
    }
}
