/*
 * The home tab screen: two auto-scrolling banners, several horizontal and grid lists, and an
 * article list inside a pull-to-refresh scroll view. onCreateView and pull-to-refresh both call
 * the presenter's getData. Results come back through onSuccessResultHttpData with a request code,
 * and each code either fills one section or opens a link or dialog. Each banner has a runnable
 * that reposts itself on the message handler to move one page forward every ten seconds. Clicks
 * need a logged-in user. Scanning goes from the camera permission check, to CaptureActivity with
 * code 156, to onActivityResult, which either opens QR login or asks the server to redeem the
 * code.
 */
package com.app.hunzhi.homepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.h5hybrid.UrlHelper;
import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.adapter.recyclerview.ArticleListAdapter;
import com.app.hunzhi.model.adapter.recyclerview.AudioListAdapter;
import com.app.hunzhi.model.adapter.recyclerview.CourseListAdapterHome2;
import com.app.hunzhi.model.adapter.recyclerview.HomeTopEnterAdapter;
import com.app.hunzhi.model.adapter.recyclerview.VideoListAdapterHome1;
import com.app.hunzhi.model.adapter.recyclerview.VideoListAdapterHome2;
import com.app.hunzhi.model.adapter.viewpage.LoopBannerPageAdpter;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.hunzhi.presenter.HomePresenter;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.app.widgets.viewpager.LoopViewPager;
import com.app.widgets.viewpager.PointsView;
import com.google.zxing.activity.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * The presenter from initPresenter handles all network calls. This fragment only reacts to the
 * request codes it returns.
 */
public class HomeTabFmN extends BaseMvpFm<HomePresenter> implements View.OnClickListener {
    private final String TAG="HomeTabFmN";

    private android.view.View fgView;

    private android.view.View bannerlay,bannerlay_b;
    private LoopViewPager banner_vp,banner_vp_b;
    private PointsView pointsView,pointsView_b;

    private TextView iv_like_morebrn, iv_audio_morebrn;
    private RecyclerView rv_display001,rv_display00,rv_display00_mid, rv_display01, rv_display02, rv_display03;

    private RecyclerView rv_lycourse;
    private PullToRefreshScrollView pullToRefreshScrollView;

    private View  btnContactKefu;
    /**
     * This flag is false until the first onResume finishes. The first resume skips getSourceList
     * because onCreateView has just requested everything through getAllData.
     */
    private boolean onresumed;

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        LogManager.i(TAG, "  onCreateView");
        fgView = inflater.inflate(R.layout.fm_home_tab,null);

        // initView must run before getAllData, because the result callbacks use views it looks up,
        // such as pullToRefreshScrollView.
        initView();
        getAllData();
        return fgView;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogManager.i(TAG, "  onResume");
        if(onresumed){
            // Only later resumes, for example after returning from another screen, refresh the
            // source list again.
            getPresenter().getSourceList();
        }
        onresumed=true;
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    private void initView() {

        ImageView iv_scan = (ImageView) fgView.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);

        bannerlay=fgView.findViewById(R.id.bannerlay);
        banner_vp = (LoopViewPager) fgView.findViewById(R.id.viewpager);
        pointsView = (PointsView) fgView.findViewById(R.id.pointsView);

        bannerlay_b=fgView.findViewById(R.id.bannerlay_b);
        banner_vp_b = (LoopViewPager) fgView.findViewById(R.id.viewpager_b);
        pointsView_b = (PointsView) fgView.findViewById(R.id.pointsView_b);


        btnContactKefu = fgView.findViewById(R.id.btnContactKefu);
        btnContactKefu.setOnClickListener(this);


        View iv_ly_more = fgView.findViewById(R.id.iv_ly_more);
        // Opens a fixed in-app link through UrlHelper. This listener skips the login check that
        // onClick applies.
        iv_ly_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlHelper.skip(getActivity(), "hzapp://ly");
            }
        });
        rv_display001 = (RecyclerView) fgView.findViewById(R.id.rv_display001);
        rv_display00 = (RecyclerView) fgView.findViewById(R.id.rv_display00);
        rv_lycourse = (RecyclerView) fgView.findViewById(R.id.rv_lycourse);
        rv_display00_mid = (RecyclerView) fgView.findViewById(R.id.rv_display00_middle);

        rv_display01 = (RecyclerView) fgView.findViewById(R.id.rv_display01);
        rv_display02 = (RecyclerView) fgView.findViewById(R.id.rv_display02);
        rv_display03 = (RecyclerView) fgView.findViewById(R.id.rv_display03);

        iv_like_morebrn = (TextView) fgView.findViewById(R.id.iv_like_morebrn);
        iv_audio_morebrn = (TextView) fgView.findViewById(R.id.iv_audio_morebrn);

        // Grid with three columns. The list below uses the same setup, and both have nested
        // scrolling off so the outer scroll view handles gestures.
        GridLayoutManager layoutManager0 =  new GridLayoutManager(getActivity(),  3);
        rv_display00.setLayoutManager(layoutManager0);
        rv_display00.setHasFixedSize(true);
        rv_display00.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager_mid =  new GridLayoutManager(getActivity(),  3);
        rv_display00_mid.setLayoutManager(layoutManager_mid);
        rv_display00_mid.setHasFixedSize(true);
        rv_display00_mid.setNestedScrollingEnabled(false);

        // Horizontal strip for the course data that arrives under code 910.
        LinearLayoutManager layoutmanager_audioy = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_lycourse.setLayoutManager(layoutmanager_audioy);

        LinearLayoutManager layoutManager1 =  new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display01.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 =  new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display02.setLayoutManager(layoutManager2);

        // A vertical article list of varying height (setHasFixedSize false). It is filled from
        // code 900.
        WrapHeightLinearLayoutManager layoutmanager_gj = new WrapHeightLinearLayoutManager(getActivity());
        layoutmanager_gj.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display03.setLayoutManager(layoutmanager_gj);
        rv_display03.setHasFixedSize(false);
        rv_display03.setNestedScrollingEnabled(false);



        iv_like_morebrn.setOnClickListener(this);
        iv_audio_morebrn.setOnClickListener(this);

        pullToRefreshScrollView = (PullToRefreshScrollView) fgView.findViewById(R.id.pull_to_refresh_scroll_view);
        // Pulling down reruns the full load. The spinner is cleared in both the success and the
        // error callback.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllData();
            }
        });
    }

    private void getAllData() {
        getPresenter().getData();
    }


    @Override
    public void onPause() {
        super.onPause();
        LogManager.i(TAG, "  onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogManager.i(TAG, "  onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.i(TAG, "  onDestroy");
    }


    @Override
    public void onSuccessResultHttpData(int requestCode, Object result) {
        super.onSuccessResultHttpData(requestCode, result);
        // The indicator is stopped before the null check. That way it ends for every response,
        // including null results and the link and scan codes.
        pullToRefreshScrollView.onRefreshComplete();
        if(result==null){
            return;
        }
        // Each request code maps to one section or action. Codes not listed here are ignored.
        if (requestCode == 100) {
            List<BannerInfo> dataList = (List<BannerInfo>) result;
            refreshBanner(dataList);
        } else if (requestCode == 110) {
            List<BannerInfo> dataList = (List<BannerInfo>) result;
            refreshBannerB(dataList);
        } else if (requestCode == 200) {
            List dataList = (List) result;

            // The column count depends on the entry count and is set again on every load. For
            // example, 5 entries get 4 columns (a row of 4, then 1), while 3 entries get 3 columns
            // in a single row.
            GridLayoutManager layoutManager0 =  dataList.size()>3 ?  new GridLayoutManager(getActivity(),  4)
                    :new GridLayoutManager(getActivity(),  3) ;
            rv_display001.setLayoutManager(layoutManager0);
            rv_display001.setHasFixedSize(false);
            rv_display001.setNestedScrollingEnabled(false);
            HomeTopEnterAdapter  adapter00 = new HomeTopEnterAdapter(getActivity(),dataList);
            rv_display001.setAdapter(adapter00);

        } else if (700 == requestCode) {
            List dataList = (List) result;
            VideoListAdapterHome1  adapter0 = new VideoListAdapterHome1(getActivity(),dataList);
            rv_display00.setAdapter(adapter0);

        } else if (750 == requestCode) {
            List dataList = (List) result;
            VideoListAdapterHome1  adapter = new VideoListAdapterHome1(getActivity(),dataList);
            rv_display00_mid.setAdapter(adapter);

        } else if (500 == requestCode) {
            List dataList = (List) result;
            VideoListAdapterHome2  adapter = new VideoListAdapterHome2(getActivity(),dataList);
            rv_display01.setAdapter(adapter);

        } else if (800 == requestCode) {
            List dataList = (List) result;
            AudioListAdapter  adapter = new AudioListAdapter(getActivity(),dataList);
            rv_display02.setAdapter(adapter);

        } else if (910 == requestCode) {
            if(result==null){
                return;
            }
            // The full AnalectHome object goes to the adapter along with its analectsVideos list.
            AnalectHome data= (AnalectHome) result;
            if (data == null) {
                return;
            }
            List<AnalectVideo> dataList = data.analectsVideos;

            CourseListAdapterHome2 adapter2 = new CourseListAdapterHome2(getContext(), dataList, data);
            rv_lycourse.setAdapter(adapter2);
        } else if (900 == requestCode) {
            List dataList = (List) result;
            ArticleListAdapter adapter3 = new ArticleListAdapter(getActivity(),dataList);
            rv_display03.setAdapter(adapter3);

        } else if (111 == requestCode) {
            // Code 111 answers the scan redemption request sent from onActivityResult. The server
            // result is shown in a dialog.
            ScanCodeResult scanCodeResult= (ScanCodeResult)result;
            ScanCodeResultDialog  dialog = new ScanCodeResultDialog(getActivity());
            dialog.setScanCodeResult(scanCodeResult);
            dialog.show();
        }
        else if (501 == requestCode) {
            // Codes 501 and 801 answer the "more" requests sent from onClick. The map's "url"
            // entry is opened through UrlHelper.
            TreeMap<String, String> dataMap= (TreeMap<String, String>) result;
            String url = dataMap.get("url");
            UrlHelper.skip(getActivity(), url);
        }
        else if (801 == requestCode) {
            TreeMap<String, String> dataMap= (TreeMap<String, String>) result;
            String url = dataMap.get("url");
            UrlHelper.skip(getActivity(), url);
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
        // On error, only the refresh indicator is stopped. All sections keep whatever content they
        // had before.
        pullToRefreshScrollView.onRefreshComplete();
    }


    /**
     * A null or empty list leaves the banner as it was. Otherwise its background is cleared, and
     * the indicator and pager are set up again.
     */
    public void refreshBanner(List<BannerInfo> dataList) {
        if(dataList==null||dataList.size()==0){
            return;
        }
        bannerlay.setBackgroundResource(0);

        // The indicator gets one dot per banner, and onPageSelected moves it to the pager's
        // position.
        pointsView.setCount(dataList.size());
        LoopBannerPageAdpter mBannerAdapter = new LoopBannerPageAdpter(this.getActivity(), dataList);

        banner_vp.setAdapter(mBannerAdapter);
        banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pointsView.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        // Removing the runnable before posting it again keeps only one auto-advance pending, even
        // when a pull-to-refresh calls this method again.
        getMessageHandler().removeCallbacks(imageRunnable);
        getMessageHandler().postDelayed(imageRunnable, BANNER_LOOP_TIME);
    }

    /**
     * 1000 × 10 = 10,000 ms, so each banner advances every ten seconds.
     */
    private static final int BANNER_LOOP_TIME = 1000 * 10;


    /**
     * Moves the first banner one page forward with a smooth scroll. It then reposts itself, so it
     * keeps cycling every BANNER_LOOP_TIME.
     */
    private final Runnable imageRunnable = new Runnable() {
        public void run() {
            synchronized (banner_vp) {
                if (null != banner_vp && null != banner_vp.getAdapter()) {// 防止bug
                    try {
                        int currentItem = 0;

                        banner_vp.getAdapter().notifyDataSetChanged();
                        currentItem = banner_vp.getCurrentItem();
                        banner_vp.setCurrentItem(currentItem + 1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getMessageHandler().postDelayed(this, BANNER_LOOP_TIME);
            }
        }
    };


    /**
     * Works like refreshBanner for the second banner, except that it does not clear the layout
     * background.
     */
    public void refreshBannerB(List<BannerInfo> dataList) {
        if(dataList==null||dataList.size()==0){
            return;
        }

        pointsView_b.setCount(dataList.size());
        LoopBannerPageAdpter mBannerAdapter = new LoopBannerPageAdpter(this.getActivity(), dataList);

        banner_vp_b.setAdapter(mBannerAdapter);
        banner_vp_b.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pointsView_b.setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        // Same single-pending rule as the first banner, using its own runnable so the two cycles
        // run independently.
        getMessageHandler().removeCallbacks(imageRunnable_b);
        getMessageHandler().postDelayed(imageRunnable_b, BANNER_LOOP_TIME);
    }

    /**
     * The second banner's self-reposting advance. It runs the same steps as imageRunnable on
     * banner_vp_b.
     */
    private final Runnable imageRunnable_b = new Runnable() {
        public void run() {
            synchronized (banner_vp_b) {
                if (null != banner_vp_b && null != banner_vp_b.getAdapter()) {// 防止bug
                    try {
                        int currentItem = 0;

                        banner_vp_b.getAdapter().notifyDataSetChanged();
                        currentItem = banner_vp_b.getCurrentItem();
                        banner_vp_b.setCurrentItem(currentItem + 1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getMessageHandler().postDelayed(this, BANNER_LOOP_TIME);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // A logged-out user who taps any of these controls, including the support button, is sent
        // to login and nothing else happens.
        if(!Store.isLogined()){
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        switch (v.getId()) {
            case R.id.iv_scan:
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(getActivity());
                    return;
                }
                gotoScan();
                break;
            case R.id.iv_like_morebrn:
                // Asks for the "more" link. The reply arrives as code 501 and is opened in
                // onSuccessResultHttpData.
                getPresenter().getData("猜你喜欢更多链接",null,501);
                break;
            case R.id.iv_audio_morebrn:
                // Same flow with code 801 for the audio section's link.
                getPresenter().getData("昆虫音频更多链接",null,801);
                break;
            case R.id.btnContactKefu:
                // 开始对话
                UrlHelper.skip(getContext(), "在线客服", "https://shop.example/v3/im/index?c=wsc&v=2&kdt_id=SHOP_ID_PLACEHOLDER#/index");
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult   requestCode:"+requestCode+"  resultCode:"+resultCode+"  data:"+data);
        // 156 is the request code gotoScan uses to start CaptureActivity. The scanned text comes
        // from the "qr_scan_result" extra, and a missing or empty value does nothing.
        if (requestCode == 156 && data != null) {
            String result = data.getStringExtra("qr_scan_result");
            if (!TextUtils.isEmpty(result)) {
                // Results that start with "90" open QRCodeLoginAc with the code. Anything else is
                // sent for redemption under code 111. For example, "90…" goes to the login screen,
                // while "12…" goes to the server.
                if (result.startsWith("90")){
                    Bundle bundle = new Bundle();
                    bundle.putString("code", result);
                    startAc(QRCodeLoginAc.class, bundle);
                }else {
                    TreeMap<String, String> spMap = new TreeMap<String, String>();
                    spMap.put("code", result);

                    getPresenter().getData("扫码兑换",spMap,111);
                }
            }
        }
    }


    private void gotoScan() {
        // Without camera permission, it asks for it instead of scanning. The scanner then starts
        // from onRequestPermissionsResult once permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 156);
        }
    }

    /**
     * Matches the permission request in gotoScan to its result in onRequestPermissionsResult.
     */
    private final static int REQ_CODE_PERMISSION = 33;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // counts as a denial and shows the explanatory toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意使用权限
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 156);
            } else {
                //用户不同意，向用户展示该权限作用
                ToastUtils.show(getActivity(), getString(R.string.alivc_player_agree_camera_permission));
            }
        }
    }
}
