/*
 * Runs a picture fill-in exam. onCreate requests the questions for the course id from the
 * launching intent, and the response builds one LYExamFragment per question inside a pager that
 * cannot be swiped, so pages change only through the previous and next buttons. examList,
 * examFragments and the pager position share the same index. viewPager stays null until the data
 * arrives, which is why the button handlers check it. updatePageSelect switches the previous, next
 * and submit buttons for the current page, with submit shown only on the last page.
 */
package com.app.hunzhi.lunyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.bean.Exam;
import com.app.hunzhi.lunyu.fragment.LYExamFragment;
import com.app.widgets.viewpager.ControlScrollViewPager;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论语考试页面
 *
 */
public class LYExamActivity extends BaseMvpAc<BaseNetWorkPresenter> {
    /**
     * Intent extra key written by launch and read in onCreate.
     */
    private static final String TAG_COURSEID = "TAG_COURSEID";
    private final int HTTP_CODE_GET = 100;        // 获取数据
    private String courseId;
    private List<Exam> examList = new ArrayList<>();
    private List<LYExamFragment> examFragments = new ArrayList<>();
    private ControlScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyexam);
        setTitle("看图填字");
        setTitleBarBg(Color.parseColor("#FFF3EF"));
        // 0 is the value of Activity.RESULT_CANCELED, and nothing in this class sets another
        // result, so the caller started through launch receives it on every exit.
        setResult(0);
        courseId = getIntent().getStringExtra(TAG_COURSEID);
        Map<String, String> params = new HashMap<>();
        // The course id is sent to the server under the "videoId" parameter.
        params.put("videoId", courseId);
        getPresenter().getData("论语填字试题", params, HTTP_CODE_GET);
        initViews();
    }

    public void showReset(boolean isShow) {
    }

    @Override
    public void onSuccessResultHttpData(int request, Object result) {
        super.onSuccessResultHttpData(request, result);
        switch (request) {
            case HTTP_CODE_GET:
                List<Exam> dataList = (List<Exam>) result;
                // A null response leaves the page empty; an empty list goes on to initViewpager,
                // which shows a toast and closes the page.
                if (dataList == null) {
                    return;
                }
                examList.clear();
                examList.addAll(dataList);
                initViewpager(dataList);
                break;
        }
    }

    /**
     * Starts the exam for a result, so the caller gets onActivityResult with the given requestCode
     * when this page finishes.
     */
    public static void launch(Activity activity, String courseId, int requestCode) {
        Intent intent = new Intent(activity, LYExamActivity.class);
        intent.putExtra(TAG_COURSEID, courseId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initViewpager(final List<Exam> homeData) {
        if (homeData == null || homeData.isEmpty()) {
            showToast("无答题数据");
            finish();
            return;
        }
        for (int i = 0; i < homeData.size(); i++) {
            // Each fragment gets a position label of the form index/total; for example, the third
            // of five questions gets "3/5".
            examFragments.add(LYExamFragment.newInstance(homeData.get(i), String.format("%s/%s", (i + 1), homeData.size())));
        }
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
        // With swiping off, pages change only through the setCurrentItem calls in the previous and
        // next handlers.
        viewPager.setScrollable(false);
        // getItem returns the prebuilt fragments from examFragments rather than new ones, and with
        // this behaviour only the current page is resumed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return examFragments.get(position);
            }

            @Override
            public int getCount() {
                return homeData.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageSelect(position);
            }
        });
        // The listener does not fire for the page shown first, so the button state for position 0
        // is set directly.
        updatePageSelect(0);
    }

    /**
     * For three questions: at position 0 previous and submit are hidden and next is shown; at
     * position 2 previous and submit are shown and next is hidden. With a single question, only
     * submit is visible.
     */
    private void updatePageSelect(int pos) {
        findViewById(R.id.btnPre).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnNext).setVisibility(
                examList.size() == pos + 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnSubmit).setVisibility(
                examList.size() == pos + 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * On the last page this closes the exam. Otherwise it clicks btnNext, reusing that handler's
     * bounds check to move forward one page.
     */
    public void doNext() {
        if (viewPager.getCurrentItem() >= examList.size() - 1) {
            finish();
        } else {
            findViewById(R.id.btnNext).performClick();
        }
    }

    private void initViews() {
        findViewById(R.id.btnPre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are wired in onCreate, before the questions arrive and the pager is
                // created, so clicks before then do nothing.
                if (viewPager == null) {
                    return;
                }
                int currentPos = viewPager.getCurrentItem();
                if (currentPos > 0) {
                    viewPager.setCurrentItem(currentPos - 1, true);
                }
            }
        });
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) {
                    return;
                }
                int currentPos = viewPager.getCurrentItem();
                // The fragment at the pager's current index is the one on screen, because both
                // lists share the pager's indexing.
                examFragments.get(currentPos).reset();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager == null) {
                    return;
                }
                int currentPos = viewPager.getCurrentItem();
                // Stops at the last page; moving past it is done through btnSubmit instead.
                if (currentPos < examList.size() - 1) {
                    viewPager.setCurrentItem(currentPos + 1, true);
                }
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting only closes the page, so the caller still receives result 0.
                finish();
            }
        });
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }
}
