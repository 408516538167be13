/*
 * Builds the account home screen. onCreateView inflates the layout and initView wires the views;
 * each onResume then either shows a logged-out header or fills the header from Store and calls
 * getData. getData sends six presenter requests, each tagged with an int id.
 * onSuccessResultHttpData routes each result by that id into the entitlement grid, the audio
 * entitlement row, the history and favorites strips, the teacher entry and the card achievement
 * panel. The audio entitlement kept from its response is read later by onClick to start the audio
 * player, and onClick sends any tap to the login screen while no user is logged in.
 */
package com.app.hunzhi.mineaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.ar.AchieveARActivity;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mineaccount.account.GeRenZiliaoAc;
import com.app.hunzhi.mineaccount.account.SettingAc;
import com.app.hunzhi.mineaccount.teacher.TeacherActivateAc;
import com.app.hunzhi.model.adapter.recyclerview.QYVideoListAdapter;
import com.app.hunzhi.model.adapter.recyclerview.SpacesItemDecoration;
import com.app.hunzhi.model.adapter.recyclerview.VideoListAdapter2;
import com.app.hunzhi.model.bean.ArAchieve;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.hunzhi.model.bean.QuanYiInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.model.bean.VideoListInfo;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.view.ViewUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

/**
 * 我的主页
 */
public class MineAccountMainFmOld extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "MineAccountMainFm";
    private Context context;

    private View fmview;
    private View ll_persenal;
    private ImageView iv_head_portrait;//头像
    private TextView tv_name;//姓名
    private TextView tv_phone;//电话

    private PullToRefreshScrollView scrollView;
    private View rl_help;
    private View rl_set;

    private View iv_teacher;//教师身份签约
    private ImageView iv_teacher_icon;

    private RecyclerView rv_qy_video;

    /**
     * Shared by every instance; each onResume sets it back to false.
     */
    public static boolean needRefreshView = true;//默认开始为true
    private TextView tv_qy_video_name;//权益标题
    private ImageView iv_qy_audio;
    /**
     * First item of the audio entitlement response (id 30). It stays null until that response
     * brings a non-empty list, and the iv_qy_audio click does nothing until it is set.
     */
    private QuanYiInfo quanYiInfoAudio;
    private TextView tv_qy_video_status;//权益状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_my_main_old, container, false);
        context = getActivity();

        initView();

        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        needRefreshView = false;//重置否

        // Login is judged here by the stored cust id, while getData checks Store.isLogined. With
        // an id present, the header is drawn from Store whatever the requests return, and Glide
        // shows img_default if the photo fails to load.
        if (TextUtils.isEmpty(Store.getUserCustId(context))) {
            iv_head_portrait.setImageResource(R.drawable.img_default);
            tv_name.setText("未登录");
            tv_phone.setText("");
        } else {
            getData();
            GlideApp.with(this)
                    .load(Store.getUserPhotoUrl(getContext()))
                    .error(R.drawable.img_default)
                    .into(iv_head_portrait);

            tv_name.setText(Store.getNickname(getContext()));
            tv_phone.setText("ID：" + Utils.getMaskPhoneNum(Store.getUserPhone(getContext())));
        }
    }

    RecyclerView rv_display00;
    RecyclerView rv_display01;

    /**
     * Looks up and configures each view once. The teacher views and the audio status hint start
     * hidden and appear only when their responses arrive.
     */
    protected void initView() {
        ll_persenal = fmview.findViewById(R.id.ll_persenal);
        ll_persenal.setOnClickListener(this);
        iv_head_portrait = (ImageView) fmview.findViewById(R.id.iv_head_portrait);
        tv_name = (TextView) fmview.findViewById(R.id.tv_name);
        tv_phone = (TextView) fmview.findViewById(R.id.tv_phone);

        scrollView = fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        // Pulling down reruns getData. The spinner is closed by onRefreshComplete in the success
        // or error callback, or at once by getData when no user is logged in.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }
        });
        iv_teacher = fmview.findViewById(R.id.iv_teacher);
        iv_teacher_icon = fmview.findViewById(R.id.iv_teacher_icon);
        iv_teacher.setVisibility(View.GONE);
        iv_teacher_icon.setVisibility(View.GONE);
        iv_teacher.setOnClickListener(this);

        tv_qy_video_name = fmview.findViewById(R.id.tv_qy_video_name);
        iv_qy_audio = fmview.findViewById(R.id.iv_qy_audio);
        iv_qy_audio.setOnClickListener(this);
        tv_qy_video_status = (TextView) fmview.findViewById(R.id.tv_qy_video_status);
        tv_qy_video_status.setVisibility(View.GONE);

        arc = fmview.findViewById(R.id.arc);
        arCards = (FlexboxLayout) fmview.findViewById(R.id.ar_cards);
        moreCards = fmview.findViewById(R.id.moreCards);
        moreCards.setOnClickListener(v -> {
            startAc(AchieveARActivity.class);
        });

        rv_qy_video = (RecyclerView) fmview.findViewById(R.id.rv_qy_video);

        // Three-column entitlement grid, filled by the id 20 response.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rv_qy_video.setLayoutManager(manager);
        // 是否固定RecyclerView的大小，提高性能（若RecyclerView 的内容改变不影响该 View本身 的大小，请设置为true）
        rv_qy_video.setHasFixedSize(false);
        // 适配 ScrollView
        rv_qy_video.setNestedScrollingEnabled(false);

        rv_display00 = (RecyclerView) fmview.findViewById(R.id.rv_my_history);
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_my_like);

        // History and favorites scroll sideways, and each gets its own LinearLayoutManager because
        // one layout manager cannot serve two RecyclerViews.
        LinearLayoutManager manager0 = new LinearLayoutManager(getActivity());
        manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(manager0);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display01.setLayoutManager(manager1);
        rv_display00.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 0));
        rv_display01.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 0));

        rl_help = fmview.findViewById(R.id.rl_help);
        rl_set = fmview.findViewById(R.id.rl_set);
        rl_help.setOnClickListener(this);
        rl_set.setOnClickListener(this);
    }

    /**
     * When no user is logged in, this ends the pull refresh before returning, so the spinner does
     * not hang, and shows a prompt.
     */
    private void getData() {
        if (!Store.isLogined()) {
            scrollView.onRefreshComplete();
            showToast("请先登录");
            return;
        }
        // The requests go out together, with no order among their replies. The id (100 user info,
        // 20 video entitlements, 30 audio entitlements, 40 history, 50 favorites, 51 card
        // achievements) is how onSuccessResultHttpData tells them apart.
        getPresenter().getData("查询用户信息", null, 100, false);
        getPresenter().getData("获取视频课程权益", null, 20, false);
        getPresenter().getData("获取音频课程权益", null, 30, false);
        // One map with pageSize 20 and pageCount 1 serves history, favorites and card achievements
        // alike.
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("pageSize", "20");
        maps.put("pageCount", "1");
        getPresenter().getData("获取历史", maps, 40, false);
        getPresenter().getData("获取收藏", maps, 50, false);

        getPresenter().getData("我的卡牌成就", maps, 51, false);
    }

    View arc;
    FlexboxLayout arCards;
    View moreCards;

    @Override
    public void onSuccessResultHttpData(int requestId, Object data) {
        super.onSuccessResultHttpData(requestId, data);
        // Runs before the null check, so every response, empty or not, closes the pull refresh;
        // with six requests in flight, the first reply ends the spinner.
        scrollView.onRefreshComplete();
        if (data == null) {
            return;
        }
        switch (requestId) {
            case 20:
                // A new adapter per response replaces what the grid showed before, so a refresh
                // never appends duplicates.
                List<QuanYiInfo> mlist00 = (List<QuanYiInfo>) data;
                QYVideoListAdapter ydapater00 = new QYVideoListAdapter(getActivity(), mlist00);
                rv_qy_video.setAdapter(ydapater00);
                break;
            case 30:
                // The hint is hidden first so a stale one from an earlier refresh does not linger.
                // An empty list returns early and leaves the previous title and quanYiInfoAudio as
                // they were.
                tv_qy_video_status.setVisibility(View.GONE);
                List<QuanYiInfo> list = (List<QuanYiInfo>) data;
                if (!ArraysUtils.isNotEmpty(list)) {
                    return;
                }
                if ("0".equals(list.get(0).status)) {
                    //0表示未订阅
                    tv_qy_video_status.setVisibility(View.VISIBLE);
                }
                // Only the first audio entitlement is used.
                quanYiInfoAudio = list.get(0);
                tv_qy_video_name.setText(list.get(0).name);
                break;
            case 40:
                VideoListInfo historyList = (VideoListInfo) data;
                VideoListAdapter2 dapter00 = new VideoListAdapter2(getActivity(), historyList.data);
                rv_display00.setAdapter(dapter00);
                break;
            case 50:
                VideoListInfo collectList = (VideoListInfo) data;
                VideoListAdapter2 dapter01 = new VideoListAdapter2(getActivity(), collectList.data);
                rv_display01.setAdapter(dapter01);
                break;
            case 100:
                LoginResult result00 = (LoginResult) data;
                // teacherStatus "1" shows the clickable iv_teacher entry, which opens
                // TeacherActivateAc. Any other value, null included, shows only iv_teacher_icon.
                if ("1".equals(result00.teacherStatus)) {
                    iv_teacher.setVisibility(View.VISIBLE);
                    iv_teacher_icon.setVisibility(View.GONE);
                } else {
                    iv_teacher.setVisibility(View.GONE);
                    iv_teacher_icon.setVisibility(View.VISIBLE);
                }
                break;
            case 51:
                List<ArAchieve> mlist01 = (List<ArAchieve>) data;
                // A null or empty list leaves the card panel as the layout set it. A non-empty
                // list shows the panel, and removeAllViews clears the cards of an earlier refresh
                // before rebuilding.
                if (mlist01 != null && mlist01.size() > 0) {
                    arc.setVisibility(View.VISIBLE);
                    arCards.setVisibility(View.VISIBLE);
                    arCards.removeAllViews();
                    for (ArAchieve target : mlist01) {
                        // Inflated with no parent, so the view has no layout params until addView
                        // supplies FlexboxLayout ones; that is why the params are read only after
                        // addView.
                        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_view, null);
                        ImageView img = tabView.findViewById(R.id.image);

                        TextView label = tabView.findViewById(R.id.label);

                        GlideApp.with(getContext())
                                .asDrawable()
                                .fitCenter()
                                .load(target.getPicUrl())
                                .into(img);
                        label.setText(target.getName());

                        arCards.addView(tabView);
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) tabView.getLayoutParams();
                        // Each card is a third of the screen width, e.g. 1080 px / 3.0 = 360 px.
                        lp.width = (int) (ViewUtils.getScreenWidth() / 3.0f);
                        tabView.setLayoutParams(lp);
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onErrorResultHttpData(int requestId, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestId, errorInfo);
        // An error only closes the pull refresh; the views keep what the last successful response
        // showed.
        scrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // While no user is logged in, any tap, on help and settings too, opens the login screen.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(context);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_persenal:
                startAc(GeRenZiliaoAc.class);
                break;
            case R.id.iv_teacher:
                startAc(TeacherActivateAc.class);
                break;
            case R.id.iv_qy_audio:
                if (quanYiInfoAudio != null && !TextUtils.isEmpty(quanYiInfoAudio.contentId)) {
                    VideoInfo videoInfo00 = new VideoInfo();
                    videoInfo00.courseId = quanYiInfoAudio.id;
                    videoInfo00.id = quanYiInfoAudio.contentId;
                    // A status other than "0", null included, sets purchaseStatus to "4"; status
                    // "0" leaves the field as VideoInfo was built.
                    if (!"0".equals(quanYiInfoAudio.status)) {
                        //0表示未订阅
                        videoInfo00.purchaseStatus = "4";
                    }
                    AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(context, videoInfo00);
                }
                break;
            case R.id.rl_help:
                UrlHelper.skip(getActivity(), "http://app.example/agreement/qa.html");
                break;
            case R.id.rl_set:
                startAc(SettingAc.class);
                break;
            default:
                break;
        }
    }
}
