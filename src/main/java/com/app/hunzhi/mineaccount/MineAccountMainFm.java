/*
 * Shows the signed-in user's account page: a profile header, a teacher badge, grade-by-grade video
 * entitlements, an audio entitlement card, watch history, favourites and the latest achievements.
 * initView binds the views and listeners once from onCreateView. onResume then either shows a
 * logged-out placeholder or calls getData, which fires several presenter requests, each tagged
 * with a numeric request code. Results arrive in the overridden success and error callbacks, which
 * switch on that code to fill the matching section, and pull-to-refresh reruns getData. The audio
 * entitlement from one response is kept in a field so that a later click can open the audio
 * player.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.config.Constant;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mineaccount.account.GeRenZiliaoAc;
import com.app.hunzhi.mineaccount.account.SettingAc;
import com.app.hunzhi.mineaccount.teacher.TeacherActivateAc;
import com.app.hunzhi.model.adapter.recyclerview.SpacesItemDecoration;
import com.app.hunzhi.model.adapter.recyclerview.VideoListAdapter2;
import com.app.hunzhi.model.bean.ArAchieve;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.hunzhi.model.bean.QuanYiInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.model.bean.VideoListInfo;
import com.app.hunzhi.v2.ArchievementActivity;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.bean.BaseNewArchResponse;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.view.ViewUtils;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hunzhi.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的头部样式的第一个管理
 */

public class MineAccountMainFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {

    private final String TAG = "MineAccountMainFm";
    /**
     * Root view inflated in onCreateView; every findViewById in this class, including the lookups
     * by generated id name in the video-entitlement case, searches inside it.
     */
    private View fmview;
    /**
     * Hosting activity captured in onCreateView; used for store lookups and for starting other
     * screens from click handlers.
     */
    private Context context;


    private RecyclerView rv_display00;//我的历史
    private RecyclerView rv_display01;//我的收藏
    private TextView tv_name, tv_phone;
    private ImageView iv_head_portrait;//头像
    private View ll_persenal;
    /**
     * Shown only when the user-info response has teacherStatus "1", and clicking it opens teacher
     * activation; iv_teacher_icon is shown in every other case.
     */
    private View iv_teacher;//是否是老师发证了。。
    private ImageView iv_teacher_icon;//是该已经激活成为老师
    private View rl_help, rl_set;    // 帮助  设置
    private TextView tv_qy_video_name, tv_qy_video_status;
    private ImageView iv_qy_audio;
    /**
     * Rebuilt from scratch with one card per achievement whenever the achievements response
     * carries data.
     */
    private FlexboxLayout arCards;
    private TextView moreCards;
    private View arc;

    /**
     * onResume sets this to false on every resume.
     */
    public static boolean needRefreshView = true;//请求返回后是否需要刷新view

    //=====下拉刷新
    private PullToRefreshScrollView scrollView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached by the framework after
        // onCreateView returns.
        fmview = inflater.inflate(R.layout.fm_my_main, container, false);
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
        needRefreshView = false;
        // 登录信息
        if (TextUtils.isEmpty(Store.getUserCustId(context))) {
            iv_head_portrait.setImageResource(R.drawable.img_default);
            tv_name.setText("未登录");
            tv_phone.setText("");
        } else {
            getData();
            // These cached store values are shown at once; the user-info response (code 100) later
            // overwrites the photo, name and ID with server values.
            GlideApp.with(this)
                    .load(Store.getUserPhotoUrl(getContext()))
                    .error(R.drawable.img_default)
                    .into(iv_head_portrait);

            tv_name.setText(Store.getNickname(getContext()));
            // The phone number passes through Utils.getMaskPhoneNum before display, under an "ID："
            // prefix.
            tv_phone.setText("ID：" + Utils.getMaskPhoneNum(Store.getUserPhone(getContext())));
        }
    }

    /**
     * Must run before onResume, since onResume and the callbacks write straight into the fields
     * bound here.
     */
    protected void initView() {
        ll_persenal = fmview.findViewById(R.id.ll_persenal);
        ll_persenal.setOnClickListener(this);
        iv_head_portrait = (ImageView) fmview.findViewById(R.id.iv_head_portrait);
        tv_name = (TextView) fmview.findViewById(R.id.tv_name);
        tv_phone = (TextView) fmview.findViewById(R.id.tv_phone);

        scrollView = (PullToRefreshScrollView) fmview.findViewById(R.id.pull_to_refresh_scroll_view);
        // A pull-down reruns getData; the spinner is closed by onRefreshComplete in the success or
        // error callback, or directly by getData when logged out.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }
        });

        //是否是老师发证了。。
        iv_teacher = fmview.findViewById(R.id.iv_teacher);
        iv_teacher_icon = (ImageView) fmview.findViewById(R.id.iv_teacher_icon);
        // Both teacher views start hidden until the code 100 response decides which one to show.
        iv_teacher.setVisibility(View.GONE);
        iv_teacher_icon.setVisibility(View.GONE);
        iv_teacher.setOnClickListener(this);

        tv_qy_video_name = (TextView) fmview.findViewById(R.id.tv_qy_video_name);
        iv_qy_audio = (ImageView) fmview.findViewById(R.id.iv_qy_audio);
        iv_qy_audio.setOnClickListener(this);
        tv_qy_video_status = (TextView) fmview.findViewById(R.id.tv_qy_video_status);
        // Hidden until the audio entitlement response reports status "0".
        tv_qy_video_status.setVisibility(View.GONE);
        arc = fmview.findViewById(R.id.arc);
        arCards = (FlexboxLayout) fmview.findViewById(R.id.ar_cards);
        moreCards = (TextView) fmview.findViewById(R.id.moreCards);
        // Uses its own listener rather than this, so it bypasses the login check in onClick.
        moreCards.setOnClickListener(view -> {
            startAc(ArchievementActivity.class);
        });

        rv_display00 = (RecyclerView) fmview.findViewById(R.id.rv_my_history);
        rv_display01 = (RecyclerView) fmview.findViewById(R.id.rv_my_like);
        // Each list gets its own horizontal manager, because a LayoutManager instance can be
        // attached to only one RecyclerView.
        LinearLayoutManager manager00 = new LinearLayoutManager(getActivity());
        manager00.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display00.setLayoutManager(manager00);
        LinearLayoutManager manager01 = new LinearLayoutManager(getActivity());
        manager01.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_display01.setLayoutManager(manager01);
        rv_display00.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 0));
        rv_display01.addItemDecoration(new SpacesItemDecoration(0, 0, 10, 0));

        rl_help = fmview.findViewById(R.id.rl_help);
        rl_set = fmview.findViewById(R.id.rl_set);
        rl_help.setOnClickListener(this);
        rl_set.setOnClickListener(this);
    }

    /**
     * Uses Store.isLogined, a separate check from the customer-id test in onResume. When logged
     * out it closes the refresh spinner itself, since no request, and so no callback, will do it.
     */
    private void getData() {
        if (!Store.isLogined()) {
            scrollView.onRefreshComplete();
            showToast("请先登录");
            return;
        }

        //获取登录信息
        getPresenter().getData("查询用户信息", null, 100, false);
        //获取视频课程权益
        getPresenter().getData("获取视频课程权益", null, 20, false);
        //获取课程权益
        getPresenter().getData("获取音频课程权益", null, 30, false);
        //获取历史
        Map<String, String> stringMap = new TreeMap<>();
        // The same map serves both history and favourites: page 1 with 20 items each.
        stringMap.put("pageSize", "20");
        stringMap.put("pageCount", "1");
        getPresenter().getData("获取历史", stringMap, 40, false);
        getPresenter().getData("获取收藏", stringMap, 50, false);
        //获取成就
        getPresenter().getData("获取最新成就", null, 52, false);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object resultData) {
        super.onSuccessResultHttpData(requestCode, resultData);
        scrollView.onRefreshComplete();
        if (resultData == null) return;
        switch (requestCode) {
            case 100://查询用户信息
                LoginResult result = (LoginResult) resultData;
                //老师身份
                if ("1".equals(result.teacherStatus)) {
                    iv_teacher.setVisibility(View.VISIBLE);
                    iv_teacher_icon.setVisibility(View.GONE);
                } else {
                    iv_teacher.setVisibility(View.GONE);
                    iv_teacher_icon.setVisibility(View.VISIBLE);
                }
                GlideApp.with(this)
                        .load(result.imageUrl)
                        .error(R.drawable.img_default)
                        .into(iv_head_portrait);

                tv_name.setText(result.nickName);
                tv_phone.setText("ID：" + Utils.getMaskPhoneNum(result.mobile));
                break;
            case 20://视频权益
                // Grade names map to suffixes of view ids in the layout. For example, "八年级下" gives
                // 85, so the loop looks up "tv_status85" and "iv_lock85" through
                // Utils.queryViewId.
                Map statusMap = new HashMap();
                statusMap.put("一年级", 1);
                statusMap.put("二年级", 2);
                statusMap.put("三年级", 3);
                statusMap.put("四年级", 4);
                statusMap.put("五年级", 5);
                statusMap.put("六年级", 6);
                statusMap.put("七年级上", 7);
                statusMap.put("七年级下", 75);
                statusMap.put("八年级上", 8);
                statusMap.put("八年级下", 85);
                statusMap.put("九年级上", 9);
                statusMap.put("九年级下", 95);
                List<QuanYiInfo> quanYiInfo = (List<QuanYiInfo>) resultData;
                for (final QuanYiInfo info : quanYiInfo) {
                    // Entitlements whose name is not a known grade are skipped, so they never
                    // reach the id lookup.
                    if (!statusMap.containsKey(info.name)) continue;
                    int num = (Integer) statusMap.get(info.name);
                    TextView tv_status = (TextView) fmview.findViewById(Utils.queryViewId(context, "tv_status" + num));
                    ImageView iv_lock = (ImageView) fmview.findViewById(Utils.queryViewId(context, "iv_lock" + num));
                    // Status "0" shows the status label and hides the lock; any other status shows
                    // the lock instead.
                    if ("0".equals(info.status)) {
                        tv_status.setVisibility(View.VISIBLE);
                        iv_lock.setVisibility(View.GONE);
                        // The click target is the label's grandparent, so the whole grade card
                        // responds; this depends on the layout nesting tv_status two levels deep.
                        View content = (View) tv_status.getParent().getParent();
                        content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked again at click time, because the session can
                                // end after this listener was set.
                                if (!Store.isLogined()) {
                                    LoginMainAc.startThisAc(context);
                                    return;
                                }
                                // An entitlement with an empty contentId makes the card click do
                                // nothing.
                                if (!TextUtils.isEmpty(info.contentId)) {
                                    VideoInfo videoInfo = new VideoInfo();
                                    videoInfo.courseId = info.id;
                                    videoInfo.id = info.contentId;
                                    if (!"0".equals(info.status)) {
                                        videoInfo.purchaseStatus = "4";
                                    }
                                    AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(context, videoInfo);
                                }
                            }
                        });
                    } else {
                        tv_status.setVisibility(View.GONE);
                        iv_lock.setVisibility(View.VISIBLE);
                        ((View) tv_status.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!Store.isLogined()) {
                                    LoginMainAc.startThisAc(context);
                                    return;
                                }
                                // Locked cards open the purchase dialog for this entitlement's id.
                                HomeBuyAudioDialog.showThisDialog(getActivity(), info.id);
                            }
                        });
                    }
                }
                break;
            case 30://音频权益
                // The label is hidden first, so an empty list or a non-"0" status leaves it
                // hidden.
                tv_qy_video_status.setVisibility(View.GONE);
                List<QuanYiInfo> quanYiInfoList = (List<QuanYiInfo>) resultData;
                // Only the first entry is used; its status picks the unlocked or locked image.
                if (ArraysUtils.isNotEmpty(quanYiInfoList)) {
                    if ("0".equals(quanYiInfoList.get(0).status)) {
                        tv_qy_video_status.setVisibility(View.VISIBLE);
                        iv_qy_audio.setImageResource(R.drawable.img_quanyi);
                    } else {
                        iv_qy_audio.setImageResource(R.drawable.img_quanyi_lock);
                    }
                    // Kept for the iv_qy_audio click in onClick; until this runs, that click does
                    // nothing.
                    quanYiInfoAudio = quanYiInfoList.get(0);
                    tv_qy_video_name.setText(quanYiInfoList.get(0).name);
                }
                break;
            case 40://获取历史
                VideoListInfo videoListInfo = (VideoListInfo) resultData;
                // A new adapter replaces the previous list on each response instead of appending
                // to it.
                VideoListAdapter2 videoListAdapter2 = new VideoListAdapter2(getActivity(), videoListInfo.data);
                rv_display00.setAdapter(videoListAdapter2);
                break;
            case 50://获取收藏
                VideoListInfo videoInfo = (VideoListInfo) resultData;
                // Same as history: favourites are rebuilt from the response's data on each
                // refresh.
                VideoListAdapter2 videoListAdapter3 = new VideoListAdapter2(getActivity(), videoInfo.data);
                rv_display01.setAdapter(videoListAdapter3);
                break;
            case 51:
                List<ArAchieve> ars = (List<ArAchieve>) resultData;
                if (ars != null && ars.size() > 0) {
                    arc.setVisibility(View.VISIBLE);
                    arCards.setVisibility(View.VISIBLE);
                    arCards.removeAllViews();
                    for (ArAchieve archievement : ars) {
                        View viewRoot = LayoutInflater.from (getContext()).inflate(R.layout.tab_view, null) ;
                        ImageView image = viewRoot.findViewById(R.id.image);
                        TextView label = viewRoot.findViewById(R.id.label);

                        GlideApp.with(getContext())
                                .asDrawable()
                                .fitCenter()
                                .load(archievement.getPicUrl())
                                .into(image);
                        label.setText(archievement.getName());

                        arCards.addView(viewRoot);
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) viewRoot.getLayoutParams();
                        lp.width = (int) (ViewUtils.getScreenWidth()/3f);
                        viewRoot.setLayoutParams(lp);
                    }
                }
                break;
            case 52:
                BaseNewArchResponse resp = (BaseNewArchResponse) resultData;
                // Cards are built only when the response holds at least one achievement; a null or
                // empty list takes the else branch.
                List<BaseArcheivement> data = resp.getNewAchievements();
                if (data != null && data.size() > 0) {
                    moreCards.setText("展开");
                    arc.setVisibility(View.VISIBLE);
                    arCards.setVisibility(View.VISIBLE);
                    // Old cards are removed first so that repeated refreshes do not stack
                    // duplicates.
                    arCards.removeAllViews();

                    for (BaseArcheivement archievement : data) {
                        // Inflated with a null parent, the view has no layout params until addView
                        // gives it FlexboxLayout defaults. That is why the cast further down comes
                        // after addView.
                        View viewRoot = LayoutInflater.from (getContext()).inflate(R.layout.tab_view, null) ;
                        ImageView image = viewRoot.findViewById(R.id.image);
                        TextView label = viewRoot.findViewById(R.id.label);
                        TextView labelTime = viewRoot.findViewById(R.id.labelTime);

                        GlideApp.with(getContext())
                                .asDrawable()
                                .fitCenter()
                                .load(archievement.getIcon())
                                .into(image);
                        label.setText(archievement.getName());
                        labelTime.setText(archievement.getFormatTime());

                        arCards.addView(viewRoot);
                        FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) viewRoot.getLayoutParams();
                        // Each card takes a third of the screen width, truncated by the int cast:
                        // a 1080-pixel screen gives 360, and 1000 gives 333.
                        lp.width = (int) (ViewUtils.getScreenWidth()/3f);
                        viewRoot.setLayoutParams(lp);
                    }
                } else {
                    // With no achievements the card area is hidden and moreCards shows "暂无成就"
                    // instead of "展开".
                    arCards.setVisibility(View.GONE);
                    moreCards.setText("暂无成就");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorResultHttpData(int requestCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(requestCode, errorInfo);
        scrollView.onRefreshComplete();
    }

    /**
     * Set only by the audio entitlement response (code 30) and read by the iv_qy_audio branch of
     * onClick.
     */
    private QuanYiInfo quanYiInfoAudio;

    @Override
    public void onClick(View view) {
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(context);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_persenal:
                startAc(GeRenZiliaoAc.class);
                break;
            case R.id.iv_teacher:
                startAc(TeacherActivateAc.class);
                break;
            case R.id.rl_help:
                // Opens the help centre page through UrlHelper with the title "帮助中心" and the
                // configured address.
                UrlHelper.skip(getActivity(), "帮助中心", Constant.ADDRESS_HELP_CENTER);
                break;
            case R.id.rl_set:
                startAc(SettingAc.class);
                break;
            case R.id.iv_qy_audio:
                if (quanYiInfoAudio != null) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.courseId = quanYiInfoAudio.id;
                    videoInfo.id = quanYiInfoAudio.contentId;
                    // A status other than "0" marks the VideoInfo with purchaseStatus "4" before
                    // the audio player opens.
                    if (!"0".equals(quanYiInfoAudio.status)) {
                        videoInfo.purchaseStatus = "4";
                    }
                    AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(context, videoInfo);
                }
                break;
        }

    }
}
