/*
 * Lists the fill-in exercises for the course held in the shared CourseViewModel, with each
 * exercise's completion, and lets the user open or reset one. Every home-data delivery and every
 * resume calls loadData, which stores the home value and requests exercise status for its course
 * id; the reply replaces the list. An exercise opens only when it is free or the course's
 * activeState is not 0; otherwise the activity's payment screen is shown. Resetting asks for
 * confirmation, sends the reset request, then tells the activity which video changed and reloads
 * the status.
 */
package com.app.hunzhi.lunyu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter;
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.LYExamActivity;
import com.app.hunzhi.lunyu.LYVideoActivity;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.ExamList;
import com.app.hunzhi.lunyu.viewmodel.CourseViewModel;
import com.app.widgets.dialog.CommonDialog;
import com.hunzhi.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVideoExamFrm extends BaseMvpFm<BaseNetWorkPresenter> {
    private View fmview;
    private static final int HTTP_CODE_EXAM = 100;
    private CourseViewModel courseViewModel;
    private BaseQuickAdapter mAdapter;
    private RecyclerView listView;
    private static final int HTTP_CODE_RESETEXAM = 101;
    /**
     * Last home value passed to loadData. The item click reads its activeState and id, so a value
     * must have arrived before a tap.
     */
    private AnalectHome analectHome;
    /**
     * Video id of the last reset sent, reported to the activity when the reset succeeds.
     */
    private String currentVideoId;

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fragment_course_video_exam, container, false);
        initViews();
        initData();
        return fmview;
    }

    private void initData() {
        courseViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(CourseViewModel.class);
        // LiveData delivers the current home value when this observer becomes active and each new
        // value after that, so the list follows the course shown in the activity.
        courseViewModel.triggerAnalectHomeData.observe(this, result -> {
            loadData(result);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is requested again from whatever home value the ViewModel already holds; nothing
        // happens if it has none yet.
        refreshUIData();
    }

    private void refreshUIData() {
        AnalectHome result = courseViewModel.triggerAnalectHomeData.getValue();
        if (result != null) {
            loadData(result);
        }
    }

    private void loadData(AnalectHome result) {
        this.analectHome = result;
        Map<String, String> map = new HashMap<>();
        // The course id comes from the home value, so a home value for another course switches the
        // list to that course.
        map.put("courseId", result.id);
        getPresenter().getData("论语填字状态", map, HTTP_CODE_EXAM);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object data) {
        super.onSuccessResultHttpData(requestCode, data);
        if (requestCode == HTTP_CODE_EXAM) {
            List<ExamList> list = (List<ExamList>) data;
            if (list == null) {
                return;
            }
            mAdapter.setNewData(list);
        } else if (requestCode == HTTP_CODE_RESETEXAM) {
            // On reset success, the activity updates that video's entry first, then the exercise
            // list is requested again.
            LYVideoActivity activity = (LYVideoActivity) getActivity(); //更新当前访问条目的列表数据
            if (!TextUtils.isEmpty(currentVideoId) && activity != null) {
                activity.updateVideoExam(currentVideoId);
            }
            refreshUIData();
        }
    }

    private void initViews() {
        listView = fmview.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ExamList, BaseViewHolder>(R.layout.item_exam) {
            @Override
            protected void convert(BaseViewHolder helper, ExamList item) {
                helper.setText(R.id.text, item.title);
                // Completion shows as "完成度" followed by progress/total. Both fields are compared
                // as text, so "3" and "3" mark the row checked, while "3" and "03" would not.
                helper.setText(R.id.checked, String.format("完成度%s/%s", item.speedOfProgress, item.total));
                helper.setChecked(R.id.text, TextUtils.equals(item.speedOfProgress, item.total));
                helper.setChecked(R.id.checked, TextUtils.equals(item.speedOfProgress, item.total));
                helper.addOnClickListener(R.id.btnReset);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamList data = (ExamList) mAdapter.getItem(position);
                LYVideoActivity activity = (LYVideoActivity) getActivity();
                // Otherwise the payment screen is shown for the course id, and no exercise opens.
                if (data.freeType || analectHome.activeState != 0) {
                    LYExamActivity.launch(activity, data.videoId, LYVideoActivity.REQUEST_CODE_EXAM);
                    // The video is paused while the exam screen, started with REQUEST_CODE_EXAM, is
                    // in front.
                    activity.pauseVideo();
                } else {
                    activity.showPay(analectHome.id);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reset button is registered as a clickable child, and it asks for
                // confirmation before resetting.
                if (view.getId() == R.id.btnReset) {
                    ExamList data = (ExamList) mAdapter.getItem(position);
                    resetExam(data);
                }
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * 确认后重置数据
     */
    private void resetExam(ExamList item) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("提示");
        dialog.setContent("该操作将清空历史填字记录，是否需要继续操作？");
        dialog.setCancelable(true);
        // Only the positive button sends the reset; cancelling just closes the dialog.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiResetExam(item);
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void apiResetExam(ExamList item) {
        // The id is kept so the success handler can pass it to updateVideoExam.
        currentVideoId = item.videoId;
        Map<String, String> map = new HashMap<>();
        map.put("videoId", item.videoId);
        getPresenter().getData("重置论语填字", map, HTTP_CODE_RESETEXAM);
    }
}
