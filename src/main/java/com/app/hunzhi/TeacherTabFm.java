/*
 * Runs the teacher tab. Each time the tab resumes while the user is logged in, it requests user
 * info (id 100) and default courseware info (id 101). When teacherStatus is "1", it shows the
 * certification entry and the default image with paging off. Otherwise it shows the data area,
 * enables pull-from-end paging and loads page 1 (id 200). Pages of 20 build up in one list that is
 * bound to a new adapter each time, and that adapter also gets the webURL from the 101 response.
 * After later pages, the scroll view jumps back near the previous bottom.
 */
package com.app.hunzhi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.network.HttpErrorInfo;
import com.app.hunzhi.mineaccount.teacher.TeacherActivateAc;
import com.app.hunzhi.model.adapter.recyclerview.TeacherCourseListAdapter;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.hunzhi.model.bean.TeacherCourseIndo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TeacherTabFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "TeacherTabFm";
    private View fgView;
    private TextView tv_count, tv_url;
    private ImageView iv_teacher, iv_def;
    private View ll_data;
    private RecyclerView rv_display00;
    private PullToRefreshScrollView pullToRefreshScrollView;
    //翻页参数
    private int bottom_y;
    /**
     * Next page number to request. It starts at 1 and grows only when a non-empty page arrives, so
     * after an empty or failed page the next pull asks for the same page again.
     */
    private int page = 1;
    private List<TeacherCourseIndo.TeacherCourse> dynamicList_all = new ArrayList<TeacherCourseIndo.TeacherCourse>();
    private boolean hasCourse;
    private String webURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.i(TAG, "  onCreateView");

        fgView = inflater.inflate(R.layout.fm_teacher_tab, null);
        initView();
        return fgView;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogManager.i(TAG, "  onResume");
        // Reloads on every resume, so returning from login or from another tab refreshes the data.
        initData();
    }


    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }


    private void initView() {
        ImageView iv_scan = (ImageView) fgView.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);
        iv_scan.setVisibility(View.GONE);
        iv_teacher = (ImageView) fgView.findViewById(R.id.iv_teacher);
        iv_teacher.setOnClickListener(this);
        tv_count = (TextView) fgView.findViewById(R.id.tv_count);
        tv_url = (TextView) fgView.findViewById(R.id.tv_url);
        iv_def = (ImageView) fgView.findViewById(R.id.iv_def);
        ll_data = (View) fgView.findViewById(R.id.ll_data);

        //课程列表
        rv_display00 = (RecyclerView) fgView.findViewById(R.id.rv_display00);
        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display00.setLayoutManager(linearLayoutManager);
        rv_display00.setHasFixedSize(false);
        // Nested scrolling is off so that the wrap-height list grows inside the pull-to-refresh
        // scroll view, which does all the scrolling.
        rv_display00.setNestedScrollingEnabled(false);
        pullToRefreshScrollView = (PullToRefreshScrollView) fgView.findViewById(R.id.pull_to_refresh_scroll_view);
        //禁用刷新功能
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //刷新下一页
                bottom_y = rv_display00.getMeasuredHeight() - pullToRefreshScrollView.getMeasuredHeight();
                getNext();

            }
        });


    }


    private void initData() {
        if (Store.isLogined()) {
            //检查教师信息
            getPresenter().getData("查询用户信息", null, 100, false);
            //获取默认课件信息
            getPresenter().getData("获取课件默认信息", null, 101);
        }
    }

    /**
     * Resets the list and the page for a fresh load; getNext keeps both and requests the current
     * page.
     */
    private void getData() {
        dynamicList_all.clear();
        page = 1;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageCount", page + "");
        params.put("pageSize", "20");
        getPresenter().getData("分页获取课件", params, 200);
    }

    private void getNext() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageCount", page + "");
        params.put("pageSize", "20");
        getPresenter().getData("分页获取课件", params, 200);
    }


    @Override
    public void onSuccessResultHttpData(int requestId, Object responseObject) {
        super.onSuccessResultHttpData(requestId, responseObject);
        // Called before the null check, so the pull indicator stops even when a response is empty.
        pullToRefreshScrollView.onRefreshComplete();
        if (responseObject == null)
            return;
        switch (requestId) {
            case 100: {
                LoginResult loginResult = (LoginResult) responseObject;
                //是否是教师
                if ("1".equals(loginResult.teacherStatus)) {
                    hasCourse = false;
                    iv_teacher.setVisibility(View.VISIBLE);
                    iv_def.setVisibility(View.VISIBLE);
                    ll_data.setVisibility(View.GONE);
                    //禁用刷新功能
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    hasCourse = true;
                    iv_teacher.setVisibility(View.GONE);
                    iv_def.setVisibility(View.GONE);
                    ll_data.setVisibility(View.VISIBLE);
                    //启用刷新功能
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    // The list reloads from page 1 every time a 100 response arrives.
                    getData();
                }
            }
            break;
            case 101: {
                TeacherCourseIndo teacherCourseInfo = (TeacherCourseIndo) responseObject;
                //各状态课件数量
                tv_count.setText(teacherCourseInfo.count);
                //webURL
                webURL = teacherCourseInfo.webURL;
                tv_url.setText(teacherCourseInfo.webURL);
                // A page that arrived first was bound without it.
                if (rv_display00.getAdapter() != null) ((TeacherCourseListAdapter) rv_display00.getAdapter()).setWebURL(webURL);

            }
            break;
            case 200: {
                TeacherCourseIndo teacherCourseInfo = (TeacherCourseIndo) responseObject;
                //课件分页数据
                refreshList(teacherCourseInfo.data);
            }
            break;
        }
    }

    /**
     * 刷新列表
     **/
    private void refreshList(List<TeacherCourseIndo.TeacherCourse> dynamicList) {
        // An empty page shows the toast only when earlier pages were loaded (page > 1); a first
        // load with no data shows nothing.
        if (dynamicList == null || dynamicList.isEmpty()) {
            //提示用户没有更多数据
            if (page > 1)
                showToast("已经全部加载完毕");
        } else {
            LogManager.i(TAG, "refreshList   dynamicList:" + dynamicList.size());
            // Incremented before scrollToBottom, so after the second page arrives the page is 3.
            page++;
            dynamicList_all.addAll(dynamicList);
            // A new adapter over the whole list resets the scroll position, which scrollToBottom
            // then restores.
            TeacherCourseListAdapter adapter = new TeacherCourseListAdapter(getActivity(), dynamicList_all);
            adapter.setWebURL(webURL);
            rv_display00.setAdapter(adapter);
            LogManager.i(TAG, "refreshList   dynamicList_all:" + dynamicList_all.size());
            scrollToBottom();
        }
    }

    /**
     * 滚动到底部
     **/
    private void scrollToBottom() {
        // page > 2 means at least two pages have loaded, so this page was appended.
        if (this.page > 2) {
            // Posted so that it runs after the new adapter has been laid out.
            getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogManager.i("  pullToRefreshScrollView  scrollTo" + "  " + pullToRefreshScrollView.getMeasuredHeight() + "  rv_display01:" + rv_display00.getMeasuredHeight());
                    //滚动到上次刷新的底部，并留出一段过渡距离
                    int by = bottom_y + 800;
                    if (by > 0)
                        (pullToRefreshScrollView.getRefreshableView()).setScrollY(by);
                }
            });
        }
    }

    @Override
    public void onErrorResultHttpData(int requestId, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestId, errorInfo);
        // Stops the indicator on failure too; page is unchanged, so the next pull retries.
        pullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Only the teacher image is handled, and it opens teacher certification.
        switch (v.getId()) {
            case R.id.iv_teacher:
                // 教师认证
                startAc(TeacherActivateAc.class);
                break;
        }

    }
}
