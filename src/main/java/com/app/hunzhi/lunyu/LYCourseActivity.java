/*
 * Shows an Analects course page whose header (cover image, title, introduction, participant count)
 * is filled from the home data, with two tabs below it. On each resume the presenter requests that
 * data. onSuccessResultHttpData then updates the header, keeps the result in currentData for the
 * share dialog, and posts it to a CourseViewModel scoped to this activity, where the tab fragments
 * can read it. onCreate must run initViews before initTabs, because initTabs uses the pager and
 * tab host that initViews looks up. Scan results come back through onActivityResult and either
 * open QRCodeLoginAc or are sent for redemption, after which the home data is fetched again.
 */
package com.app.hunzhi.lunyu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.fragment.CourseDescFrm;
import com.app.hunzhi.lunyu.fragment.CourseDirFrm;
import com.app.hunzhi.lunyu.viewmodel.CourseViewModel;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.utils.image.GlideApp;
import com.app.widgets.dialog.LYShareDialog;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 论语课程页面
 *
 */
public class LYCourseActivity extends BaseMvpAc<BaseNetWorkPresenter> {
    /**
     * Request code passed to getData and matched in onSuccessResultHttpData to route the home-data
     * response; the redemption request uses the literal 111 instead.
     */
    private static final int HTTP_CODE_HOME = 1;       // 主页数据
    private ImageView imgCourse;
    private TextView txtCourseTitle;
    private TextView txtCouseDesc;
    private TextView txtPersonNum;
    private PagerSlidingTabHost pageTabs;
    private ViewPager viewPager;
    /**
     * Stays null until the first non-null home response, and the share button refuses to open the
     * dialog while it is null.
     */
    private AnalectHome currentData = null;
    private CourseViewModel courseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lycourse);
        hideTitleBar();
        // initViews, initTabs and initData must run in this order, since initTabs dereferences
        // viewPager and pageTabs assigned by initViews.
        initViews();
        initTabs();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume rather than only in onCreate, so data changed while another
        // screen was in front is reloaded on return.
        getPresenter().getData("论语首页数据", null, HTTP_CODE_HOME);
    }

    private void initData() {
        // NewInstanceFactory builds CourseViewModel through its no-argument constructor, and the
        // instance is kept per this activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory());
        courseViewModel = viewModelProvider.get(CourseViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 156 is handled; the scanned text is read from the "qr_scan_result"
            // extra, and a missing intent or empty text is ignored.
            case 156:
                if (data != null) {
                    String result = data.getStringExtra("qr_scan_result");
                    if (!TextUtils.isEmpty(result)) {
                        // Text starting with "90" is passed to QRCodeLoginAc under "code"; any
                        // other text is posted for redemption with request code 111.
                        if (result.startsWith("90")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", result);
                            startAc(QRCodeLoginAc.class, bundle);
                        } else {
                            Map<String, String> params = new TreeMap<>();
                            params.put("code", result);

                            getPresenter().getData("扫码兑换", params, 111);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onSuccessResultHttpData(int request, Object result) {
        super.onSuccessResultHttpData(request, result);
        switch (request) {
            case HTTP_CODE_HOME:
                AnalectHome t = (AnalectHome) result;
                // A null response leaves both the header and currentData unchanged.
                if (t == null) {
                    return;
                }
                currentData = t;
                GlideApp.with(this).load(t.coverUrl).dontAnimate().dontTransform().into(imgCourse);
                txtCourseTitle.setText(t.title);
                txtCouseDesc.setText(t.introduction);
                txtPersonNum.setText(t.actNumber);

                // The same object goes to the tab fragments through the shared view model, so the
                // header and the tabs show the same response.
                courseViewModel.triggerAnalectHomeData.postValue(t);
                break;
            case 111:
                // Shows the redemption outcome in a dialog, then fetches the home data again so
                // the header and tabs show any change it caused.
                ScanCodeResult codeResult = (ScanCodeResult) result;
                ScanCodeResultDialog scanCodeResultDialog = new ScanCodeResultDialog(this);
                scanCodeResultDialog.setScanCodeResult(codeResult);
                scanCodeResultDialog.show();
                getPresenter().getData("论语首页数据", null, HTTP_CODE_HOME);
                break;
        }
    }

    private void initTabs() {
        final String[] titles = {"课程介绍", "课程目录"};
        // Order must match titles: index 0 is the description tab and index 1 the directory tab.
        List<Fragment> fragments = Arrays.asList(new Fragment[]{new CourseDescFrm(), new CourseDirFrm()});
        TabFragmentPagerAdapter tabAdapter = new TabFragmentPagerAdapter(
                getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(tabAdapter);
        // The tab host is bound only after the adapter is set, so it can read the page count and
        // titles.
        pageTabs.setViewPager(viewPager);
    }

    private void initViews() {
        pageTabs = (PagerSlidingTabHost) findViewById(R.id.tabs_invest_state);
        viewPager = (ViewPager) findViewById(R.id.viewpager_commu);
        imgCourse = findViewById(R.id.imgCourse);
        txtCourseTitle = findViewById(R.id.txtCourseTitle);
        txtCouseDesc = findViewById(R.id.txtCouseDesc);
        txtPersonNum = findViewById(R.id.txtPersonNum);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded AnalectHome, so the user is told the data failed to load
                // instead.
                if (currentData == null) {
                    ToastUtils.show(LYCourseActivity.this, "数据获取失败,无法使用分享功能");
                    return;
                }
                LYShareDialog shareDialog = new LYShareDialog(LYCourseActivity.this, currentData);
                shareDialog.show();
            }
        });
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }
}
