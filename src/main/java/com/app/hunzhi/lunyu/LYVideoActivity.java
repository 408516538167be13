/*
 * Plays a course's videos in a player view, with a directory tab and a picture fill-in tab below
 * it, and keeps a bound background-audio service in step. onCreate sets up the views, the tabs,
 * the service binding and the player settings in that order, then requests the home data. The
 * reply is normalised and posted to the CourseViewModel, and its videoUpdateEvent observer
 * switches to a selected video after a purchase check. Player callbacks reach the activity through
 * nested listeners that hold it only weakly. Progress updates cache the offline position and pause
 * for an exam at a video's titleTime, and completion picks the next top-level video from cycleType
 * and directionFlag. In background mode, onStop mutes the player and sends its position to the
 * service; onResume stops the service and asks it for a position, which mHandler seeks to.
 */
package com.app.hunzhi.lunyu;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.listener.RefreshStsCallback;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.VidStsUtil;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView;
import com.aliyun.player.alivcplayerexpand.view.more.ShowMoreView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.FileUtils;
import com.aliyun.svideo.common.utils.ThreadUtils;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.fragment.CourseVideoDirFrm;
import com.app.hunzhi.lunyu.fragment.CourseVideoExamFrm;
import com.app.hunzhi.lunyu.viewmodel.CourseViewModel;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListDialogAdapter;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.service.BackgroundAudioService;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.app.widgets.dialog.SpeedChoiceDialog;
import com.app.widgets.dialog.VideoListDialog;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.hunzhi.app.R;
import com.galrorio.DeviceListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Most player callbacks arrive through the static nested My*Listener classes below. Each of them
 * turns into a call on a private method of this activity with the same meaning. GlobalPlayerConfig
 * static fields act as shared state with other screens, so several lifecycle methods save or
 * restore them.
 */
public class LYVideoActivity extends BaseMvpAc<BaseNetWorkPresenter> {
    /**
     * Storage permissions whose request result is matched by REQUEST_EXTERNAL_STORAGE in
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code handled by onRequestPermissionsResult. onActivityResult also tests the literal
     * 1, but that is a separate callback, so the two uses don't collide.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Assigned in initViews and set to null in onDestroy. Many methods call it without a null
     * check, so they rely on being called between those two points.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;//For:=====>播放器控件

    /**
     * 0xF0 is 240. LYExamActivity.launch receives it, and onActivityResult matches it to turn
     * autoplay back on and resume the paused video.
     */
    public static final int REQUEST_CODE_EXAM = 0xF0;
    /**
     * Read by initDataSource and by the orientation listener. When it is empty, initDataSource
     * sets no initial source, and the orientation listener's condition is always true.
     */
    private String mLocalVideoPath;
    private PagerSlidingTabHost pageTabs;
    private ViewPager viewPager;
    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Set true when a result with request code 1 arrives in onActivityResult, and reset to false
     * in every onStop.
     */
    private boolean mIsFromDownloadActivity;
    private TextView tv_backbtn;

    /**
     * Toggled between 1 and 2 by iv_cycle. onCompletion advances to another video only when it is
     * 1. At 2 the player's own loop flag is on and onCompletion posts nothing.
     */
    private int cycleType = 1 ;//播放方式：1 顺序播放; 2 单曲循环;
    private ImageView iv_sharehz;
    private ImageView imgCover, iv_cycle;
    /**
     * Passed to needOnlyFullScreenPlay in initAliyunPlayerView. It stays false here, so both
     * orientations are allowed.
     */
    private boolean mNeedOnlyFullScreen;//ture=>只能横屏播放，false=>支持竖屏显示。

    private int mCurrentBrightValue;//当前亮度
    /**
     * Set to empty by initDataSource for URL play type, then replaced in onPrepared with the id
     * from the prepared media info when the player reports one.
     */
    private String mCurrentVideoId; //当前播放视频的ID
    /**
     * True from onResume until onStop. While false, onVideoProgress still records
     * currentVideoProgress but skips the offline cache and the exam check.
     */
    public boolean isVideoFront = true ;
    //弹出更多功能的dialog
    private AlivcShowMoreDialog showMoreDialog;
    //弹出弹幕更多功能的dialog
    private AlivcShowMoreDialog danmakuShowMoreDialog;
    //弹出截屏，安全等
    private AlivcShowMoreDialog screenShowMoreDialog;
    //弹幕
    private DanmakuSettingView mDanmakuSettingView;
    /**
     * These three danmaku settings outlive each settings dialog: showDanmakuSettingView seeds its
     * seek bars from them and writes every change back. Speed starts at 30; alpha and region start
     * at 0.
     */
    private int mAlphProgress = 0;
    private int mRegionProgress = 0;
    private int mSpeedProgress = 30;

    /**
     * Changed only when one of the hide*Dialog methods dismisses a dialog in Small mode.
     */
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;  //当前屏幕模式
    /**
     * Switched between UnConnectInternet and Normal by the network listener callbacks.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;

    /**
     * Copied from the global at construction. onStop stores the global here when not in background
     * mode, and onResume writes it back, so changes made to the global by another screen are
     * undone when this one returns.
     */
    private GlobalPlayerConfig.PLAYTYPE mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;

    /**
     * serverMessenger wraps the service binder and is null when not bound. clientMessenger wraps
     * mMsgHandler and is set as replyTo on every outgoing message, so the service's replies land
     * in handleMessage.
     */
    private Messenger serverMessenger,clientMessenger;

    /**
     * Activity-scoped ViewModel. triggerAnalectHomeData holds the loaded course data,
     * videoUpdateEvent carries a video to switch to, and updateAdapter asks list views to redraw.
     */
    private CourseViewModel courseViewModel;
    /**
     * Null until the observer accepts a first video. The observer does not assign it when the
     * purchase check diverts to showPay, so a blocked selection leaves the previous video current.
     */
    private AnalectVideo currentVideo;
    /**
     * Receives the service's replies through clientMessenger. MSG_REPLY_SEEK carries a position that must
     * be an Integer, or the cast throws. A value of 0 is ignored; any other value is seeked to
     * with 2000 added, so 30000 seeks to 32000.
     */
    private Handler mMsgHandler = new Handler(){//处理服务端的事件
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==BackgroundAudioService.Constant.MSG_REPLY_SEEK) {
                int obj = (int) msg.obj;
                if(obj!=0){
                    mAliyunVodPlayerView.seekTo(obj + 2000);
                }
            }
        }
    };//处理服务端发来的消息
    /**
     * Message.obtain reuses a pooled Message. replyTo is always set, so any reply from the service
     * comes back to mMsgHandler.
     */
    private Message createEmptyMessage(int what){
        Message message = Message.obtain();
        message.replyTo=clientMessenger;
        message.what=what;
        return message;
    }
    /**
     * Same as createEmptyMessage but with a payload. Here that is the audio path String for
     * MSG_URL, or the boxed int progress for MSG_SEEK.
     */
    private Message createObjectMessage(int what,Object o){
        Message message = Message.obtain();
        message.replyTo=clientMessenger;
        message.what=what;
        message.obj=o;
        return message;
    }
    /**
     * Messages sent before onServiceConnected arrives, or after onServiceDisconnected, are dropped
     * without any error.
     */
    private void sendIPCMessage(Message message) {
        if (serverMessenger==null)return;
        try {
            serverMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection callbacks keep serverMessenger in step with the binding, so sendIPCMessage can
     * tell whether the service is reachable.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so later sendIPCMessage calls return early instead of sending to a dead
            // binder.
            serverMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serverMessenger = new Messenger(service);
        }
    };
    /**
     * BIND_AUTO_CREATE starts the service if needed. The binding is made once in onCreate and
     * released in onDestroy.
     */
    private void connectService() {
        Intent intent=new Intent(this,BackgroundAudioService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    /**
     * unbindService throws IllegalArgumentException when conn is not bound. Call it at most once,
     * and only after connectService.
     */
    private void disconnectService() {
        unbindService(conn);
    }
    /**
     * clientMessenger is created before binding so that any message built after this point carries
     * a valid replyTo.
     */
    private void initBackgroundAudioService() {
        clientMessenger=new Messenger(mMsgHandler);//用于给服务端回发回复
        connectService();
    }


    /**
     * The order matters. initViews must run first because initTabs uses viewPager and the later
     * steps use mAliyunVodPlayerView. initData goes last because its network reply uses imgCover
     * and courseViewModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyvideo);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The background flag is static and may still be true from an earlier screen. Resetting it
        // makes every new screen start in video mode with the matching icons.
        if(GlobalPlayerConfig.PlayConfig.mEnablePlayBackground )
            GlobalPlayerConfig.PlayConfig.mEnablePlayBackground  = false;
        hideTitleBar();
        initViews();
        initTabs();
        initBackgroundAudioService();
        initAliyunPlayerView();
        initPlayerConfig();
        initDataSource();
        initData();
        //刷新离线播放
        OfflinePlayProgressCache.getInstance().refresh();
    }
    /**
     * Pauses only when playing. It has no null check on the player, so it must not be called after
     * onDestroy.
     */
    public void pauseVideo() {
        if (mAliyunVodPlayerView.isPlaying()) {
            mAliyunVodPlayerView.pause();
        }
    }
    /**
     * Creates the ViewModel and its observers, then starts the home data request.
     */
    private void initData() {
        // Using this activity as the owner gives one CourseViewModel per activity instance.
        // NewInstanceFactory needs CourseViewModel to have a no-argument constructor.
        courseViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CourseViewModel.class);
        // observeForever is not tied to the lifecycle, so onDestroy must remove the observer, or
        // the LiveData keeps this activity reachable.
        courseViewModel.videoUpdateEvent.observeForever(observer);
        courseViewModel.triggerAnalectHomeData.observe(this, home -> {
            List<AnalectVideo> videos = home.analectsVideos;
            for (int i=0;i<videos.size();i++){
                if (videos.get(i).isPlaying){
                    break;
                }
            }
        });
        // The reply arrives in onSuccessResultHttpData with HTTP_CODE_HOME.
        refreshMainData();
    }

    /**
     * Request code for the home data. The other codes used here are 111 for the scan exchange and
     * 222 for the play record.
     */
    private static final int HTTP_CODE_HOME = 1;
    public void refreshMainData() {
        // The string key and HTTP_CODE_HOME go to the presenter, and onSuccessResultHttpData
        // branches on the code.
        getPresenter().getData("论语首页数据", null, HTTP_CODE_HOME);
    }

    //删除本次缓存中的视频考试
    public void updateVideoExam(String videoId) {
        AnalectHome value = courseViewModel.triggerAnalectHomeData.getValue();
        if ( Objects.isNull(value) ) return;
        List<AnalectVideo> analectsVideos = value.analectsVideos;
        if ( Objects.isNull(analectsVideos) ) return;
        for (AnalectVideo video : analectsVideos) {
            if (TextUtils.equals(videoId, video.id)) {
                video.passExam = false;
                video.answerOrNot = false;
            }
        }
    }

    /**
     * Handles every videoUpdateEvent. Status "4" diverts to the pay dialog. Otherwise the selected
     * video becomes current and the only one marked isPlaying, the lists are asked to redraw, the
     * player and service switch sources, and a play record is requested.
     */
    private  Observer<AnalectVideo> observer = currentVideo -> {
        String purchaseStatus = currentVideo.purchaseStatus;
        if ("4".equals(purchaseStatus)) {
            showPay(currentVideo.id);
            return;
        }
        this.currentVideo = currentVideo;
        // Assumes home data was already posted. The list loops need no null checks because
        // onSuccessResultHttpData replaces null video and child lists with empty ones.
        AnalectHome analectHome = courseViewModel.triggerAnalectHomeData.getValue();
        List<AnalectVideo> analectsVideos = analectHome.analectsVideos;
        for ( AnalectVideo videos : analectsVideos ) {
            videos.isPlaying = false;
            List<AnalectVideo> childrenVideos = videos.childrenVideos;
            for (AnalectVideo childVideo : childrenVideos) {
                childVideo.isPlaying = false;
            }
        }
        // When the event came from the loaded list, this is the same object the adapters show, so
        // the mark appears in the lists after updateAdapter fires.
        currentVideo.isPlaying = true;
        // postValue delivers to observers later on the main thread, after this method has
        // finished.
        courseViewModel.updateAdapter.postValue(true);
        changePlayLocalSource(currentVideo.playUrl, currentVideo.audioUrl, currentVideo.title);
        Map<String, String> param = new HashMap<>();
        param.put("videoId",this.currentVideo.id);
        // Request code 222 has no branch in onSuccessResultHttpData, so its reply gets only the
        // base class handling.
        getPresenter().getData("论语播放记录", param, 222);
    };
    /**
     * Shows the purchase dialog for videoId, then either pauses a playing video or shows the
     * replay tip on a stopped one, so nothing keeps playing behind the dialog.
     */
    public void showPay(String videoId){
        HomeBuyAudioDialog.showThisDialog(this,videoId);
        if (Objects.nonNull(mAliyunVodPlayerView) && mAliyunVodPlayerView!=null) {
            if (mAliyunVodPlayerView.isPlaying()) {
                mAliyunVodPlayerView.pause();
            }else {
                mAliyunVodPlayerView.showReplay();
            }
        }
    }

    /**
     * The video is stored as a Serializable extra under TAG_VIDEO. initTabs reads it back and
     * hands it to the directory fragment.
     */
    public static void launch(Context context, AnalectVideo video) {
        Intent intent = new Intent(context, LYVideoActivity.class);
        intent.putExtra("TAG_VIDEO", video);
        context.startActivity(intent);
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }
    /**
     * Branches on the request code. HTTP_CODE_HOME loads the cover and normalises and publishes
     * the course data; 111 shows the scan exchange result and reloads.
     */
    @Override
    public void onSuccessResultHttpData(int code, Object data) {
        super.onSuccessResultHttpData(code, data);

        if (HTTP_CODE_HOME == code) {
            AnalectHome analectHome = (AnalectHome) data;
            // A null reply returns before anything is loaded or posted, so the ViewModel keeps its
            // previous data.
            if (Objects.isNull(analectHome)) return;
            GlideApp.with(this)
                    .load(analectHome.coverUrl)
                    .dontAnimate()
                    .dontTransform()
                    .into(imgCover);
            // Null lists are replaced with empty ones at both levels. The observer, onCompletion
            // and the click handlers then iterate without null checks.
            List<AnalectVideo> vides = analectHome.analectsVideos;
            if (Objects.isNull(vides)) vides = new ArrayList<>();
            analectHome.analectsVideos = vides;
            for ( AnalectVideo video : vides ) {
                List<AnalectVideo> childrenVideos = video.childrenVideos;
                if (Objects.isNull(childrenVideos)) childrenVideos = new ArrayList<>();
                video.childrenVideos = childrenVideos;
                for (AnalectVideo childVideo : childrenVideos) {
                    // Children are flagged subVideo here. onCompletion shows replay instead of
                    // advancing for them, and onVideoProgress skips the exam check.
                    childVideo.subVideo = true;
                }
            }
            // Posting triggers the observers of triggerAnalectHomeData, on the main thread.
            courseViewModel.triggerAnalectHomeData.postValue(analectHome);
        } else if (111 == code) {
            //扫码兑换
            ScanCodeResult codeResult = (ScanCodeResult) data;
            // Code 111 answers the scan exchange sent from onActivityResult. After showing the
            // result dialog, the home data is requested again.
            ScanCodeResultDialog dialog = new ScanCodeResultDialog(this);
            dialog.setScanCodeResult(codeResult);
            dialog.show();
            refreshMainData();
        }
    }



    /**
     * Direction used by onCompletion when cycleType is 1: 1 steps forward, -1 steps backward, and
     * both wrap around.
     */
    private int directionFlag = 1 ;//播放方向 1 正序，-1 逆序

    public void updateVideoSort(int direction) {
        // 0 selects forward and any other value selects reverse, so updateVideoSort(2) sets -1.
        directionFlag = direction == 0 ? 1 : -1;
    }

    // initialize the tabs
    private void initTabs() {
        // load all the tabs
        String[] titles = new String[]{"课程目录","看图填字"};
        List<Fragment> fragmentList = Arrays.asList(new Fragment[]{
                new CourseVideoDirFrm(),new CourseVideoExamFrm() });

        // Null when the activity was started without TAG_VIDEO. Then the directory fragment gets
        // no initial video.
        AnalectVideo currentVideo = (AnalectVideo) getIntent().getSerializableExtra("TAG_VIDEO");
        if ( Objects.nonNull(currentVideo) ) {
            CourseVideoDirFrm courseVideoDirFrm = (CourseVideoDirFrm) fragmentList.get(0);
            courseVideoDirFrm.current(currentVideo);
        }

        // The adapter must be set before setViewPager, so the tab host can read the pages and
        // titles.
        TabFragmentPagerAdapter adapterVP = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(adapterVP);
        pageTabs.setViewPager(viewPager);

    }

    /**
     * Copies an AnalectVideo into the VideoInfo shape used by the DLNA and list dialogs.
     * viewNumberStr takes viewNumber unchanged, while durationStr is formatted from duration as
     * seconds. A null argument throws, because its fields are read directly.
     */
    private VideoInfo parseObject(AnalectVideo analectVideo) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.id = analectVideo.id;
        videoInfo.title = analectVideo.title;
        videoInfo.coverUrl  = analectVideo.coverUrl;
        videoInfo.introduction = analectVideo.introduction;
        videoInfo.freeType = analectVideo.freeType;
        videoInfo.viewNumber = analectVideo.viewNumber;
        videoInfo.viewNumberStr = analectVideo.viewNumber;
        videoInfo.duration = analectVideo.duration;
        videoInfo.durationStr = Utils.formatSecondToMMSS(analectVideo.duration);
        videoInfo.playUrl = analectVideo.playUrl;
        videoInfo.purchaseStatus = analectVideo.purchaseStatus;
        videoInfo.isPlaying = analectVideo.isPlaying;
        videoInfo.subVideo = analectVideo.subVideo;
        return videoInfo;
    }
    /**
     * Shown only in landscape: updatePlayerViewMode switches them between GONE/INVISIBLE and
     * VISIBLE with the orientation.
     */
    private TextView tv_videolist ,tv_speed;
    private TextView alivc_title_title;

    private void initViews() {
        pageTabs = findViewById(R.id.tabs_invest_state);
        viewPager = findViewById(R.id.viewpager_commu);
        mAliyunVodPlayerView = findViewById(R.id.video_view);
        tv_backbtn = findViewById(R.id.tv_backbtn);
        iv_sharehz = findViewById(R.id.iv_sharehz);
        iv_sharehz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgCover = findViewById(R.id.imgCourse);
        ImageView iv_tv_dlna = findViewById(R.id.iv_tv_dlna);
        // Sends the current video and all top-level videos to DeviceListActivity, then pauses
        // local playback. Child videos are not in that list. Nothing happens until both the home
        // data and a current video exist.
        iv_tv_dlna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalectHome analectHome = courseViewModel.triggerAnalectHomeData.getValue();
                if (Objects.isNull(analectHome) || Objects.isNull(currentVideo)) return;
                List<AnalectVideo> analectsVideos = analectHome.analectsVideos;
                List<VideoInfo> dataList = new ArrayList<>();

                if (Objects.nonNull(analectsVideos) && !analectsVideos.isEmpty()) {
                    for ( AnalectVideo video : analectsVideos ) {
                        dataList.add(parseObject(video));
                    }
                }

                DeviceListActivity.startSelf(LYVideoActivity.this, parseObject(currentVideo), dataList);
                mAliyunVodPlayerView.pause();
            }
        });

        iv_cycle = findViewById(R.id.iv_cycle);
        ImageView iv_cycle2 = findViewById(R.id.iv_cycle2);
        // Toggles between sequential play (1) and single-video loop (2). The two cycle icons are
        // kept in step on every click.
        iv_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( 1 == cycleType ) {
                    cycleType = 2;
                    iv_cycle.setImageResource(R.drawable.icon_cycle_one_v);
                    iv_cycle2.setImageResource(R.drawable.icon_cycle_one_v);
                    showToast("已切换到单曲循环");
                    // With loop on, the player repeats the video, and onCompletion posts no next
                    // video while cycleType is 2.
                    mAliyunVodPlayerView.setLoop(true);
                }else if (2 == cycleType) {
                    cycleType = 1;
                    iv_cycle.setImageResource(R.drawable.icon_cycle_play);
                    iv_cycle2.setImageResource(R.drawable.icon_cycle_play);
                    showToast("已切换到顺序播放");
                    mAliyunVodPlayerView.setLoop(false);
                }

            }
        });
        tv_videolist = findViewById(R.id.tv_videolist);
        tv_speed = findViewById(R.id.tv_speed);
        alivc_title_title = findViewById(R.id.alivc_title_title);
        // Both controls start hidden for portrait. updatePlayerViewMode shows them in landscape.
        tv_videolist.setVisibility(View.GONE);
        tv_speed.setVisibility(View.GONE);
        findViewById(R.id.iv_backend).setVisibility(View.VISIBLE);
        // Flips the global background flag, which onResume, onStop and onVideoProgress read. On,
        // it switches the player to audio mode and shows the cover and second title bar; off, it
        // reverses each of these. Both background icons are updated together.
        findViewById(R.id.iv_backend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView backend = findViewById(R.id.iv_backend);
                ImageView backend2 = findViewById(R.id.iv_backend2);
                if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground){

                    GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = true;
                    ToastUtils.show(LYVideoActivity.this,"开启后台播放",Gravity.TOP,1);
                    backend.setImageResource(R.drawable.ui_backend_active);
                    backend2.setImageResource(R.drawable.ui_backend_active);
                    mAliyunVodPlayerView.switchToAudioMode();
                    findViewById(R.id.llImgcover).setVisibility(View.VISIBLE);
                    findViewById(R.id.titlebar2).setVisibility(View.VISIBLE);
                }else {
                    GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = false;
                    ToastUtils.show(LYVideoActivity.this,"关闭后台播放",Gravity.TOP,1);
                    backend.setImageResource(R.drawable.ui_backend);
                    backend2.setImageResource(R.drawable.ui_backend);
                    mAliyunVodPlayerView.switchToVideoMode();
                    findViewById(R.id.llImgcover).setVisibility(View.GONE);
                    findViewById(R.id.titlebar2).setVisibility(View.GONE);
                }
            }
        });
        alivc_title_title.setVisibility(View.INVISIBLE);
        // Lists the top-level videos. A pick is matched back by id to its AnalectVideo and posted
        // to videoUpdateEvent, so the observer performs the purchase check and the switch. The
        // first id match wins.
        tv_videolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalectHome analectHome = courseViewModel.triggerAnalectHomeData.getValue();
                if (Objects.isNull(analectHome)) return;
                List<AnalectVideo> analectsVideos = analectHome.analectsVideos;
                List<VideoInfo> dataList = new ArrayList<>();

                if (Objects.nonNull(analectsVideos) && !analectsVideos.isEmpty()) {
                    for ( AnalectVideo video : analectsVideos ) {
                        dataList.add(parseObject(video));
                    }
                }

                VideoListDialog dialog = new VideoListDialog(LYVideoActivity.this, dataList);
                dialog.setOnItemCickedListener(new VideoPlayListDialogAdapter.OnItemCickedListener() {
                    @Override
                    public void onClicked(VideoInfo video) {
                        if ( Objects.nonNull(video) ) {
                            // analectsVideos is captured from the enclosing click. A null list
                            // produces an empty dialog, so this loop only runs over a non-null
                            // list.
                            for ( AnalectVideo analectVideo : analectsVideos ) {
                                if ( TextUtils.equals(analectVideo.id,video.id) ) {
                                    courseViewModel.videoUpdateEvent.postValue(analectVideo);
                                    break;
                                }
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        // Applies the chosen speed and labels the button with it. A float of 1.5 formats as
        // "1.5倍速" and 1.0 as "1.0倍速".
        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedChoiceDialog dialog = new SpeedChoiceDialog(LYVideoActivity.this);
                dialog.setOnItemCickedListener(new SpeedChoiceDialog.OnItemCickedListener() {
                    @Override
                    public void onClicked(float value) {
                        mAliyunVodPlayerView.changeSpeed(value);
                        tv_speed.setText(String.format("%s倍速",value));
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Acts only for URL play type. It clears mCurrentVideoId, and sets a local source only when
     * mLocalVideoPath is non-empty; otherwise playback waits for the observer to pick a video.
     */
    private void initDataSource() {
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL) {
            UrlSource urlSource = new UrlSource();
            mCurrentVideoId = "";
            if (!TextUtils.isEmpty(mLocalVideoPath)) {
                urlSource.setUri(mLocalVideoPath);
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        }
    }

    /**
     * Copies the global buffer, network and SEI settings into the player's config object and
     * applies it with setPlayerConfig, then sets up caching.
     */
    private void initPlayerConfig() {
        if (mAliyunVodPlayerView != null) {

            //硬解码
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            //镜像
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            //旋转角度
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            //播放配置
            PlayerConfig playConfig = mAliyunVodPlayerView.getPlayerConfig();

            playConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            playConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            playConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            playConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            playConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
            playConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            playConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            playConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            playConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;

            // Edits to the PlayerConfig object take effect through this setter, so every field
            // above must be assigned before this call.
            mAliyunVodPlayerView.setPlayerConfig(playConfig);
            //缓存
            initCacheConfig();
        }
    }

    /**
     * Builds the cache settings from the globals. The cache directory is written back into the
     * global first, so onSaveInstanceState saves the same path the player uses.
     */
    private void initCacheConfig() {
        CacheConfig cacheConfig = new CacheConfig();
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(this)+ GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir ;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }


    /**
     * 改变输入源(本地资源)
     *
     * @param videoPath
     */
    private void changePlayLocalSource(String videoPath, String audioPath, String title) {
        // Sets the video source and title first, then tells the service the matching audio path as
        // MSG_URL.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoPath);
        urlSource.setTitle(title);
        mAliyunVodPlayerView.setLocalSource(urlSource);
        // This title view is visible only in landscape.
        alivc_title_title.setText(title);

        //音频
        sendIPCMessage(createObjectMessage(BackgroundAudioService.Constant.MSG_URL,audioPath));
        // The player is muted when onStop muted it during background play. In that case the
        // service also gets MSG_AUTOPLAY.
        if(mAliyunVodPlayerView.isMute()){
            sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_AUTOPLAY));
        }
    }

    /**
     * Sets player behaviour and registers every callback. Each listener holds the activity through
     * a WeakReference, so a callback that arrives after the activity is collected does nothing.
     */
    private void initAliyunPlayerView() {
        //保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);

        mAliyunVodPlayerView.setTheme(Theme.Orange);
        //是否自动播放
        mAliyunVodPlayerView.setAutoPlay(true);

        //设置横屏、竖屏全屏, 不传就可以横竖屏切换
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);

        //播放准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        //网络连接监听
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //播放结束监听
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //首帧显示监听
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        //视频切换清晰度监听
        mAliyunVodPlayerView.setOnTrackChangedListener(new MyOnTrackChangedListener(this));
        //视频停止监听
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //屏幕切换监听
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));
        //开始显示更多弹窗
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        //切换播放点监听
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        //到指定位置完成
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        //开始拉动进度条
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        //双击截屏
        mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new MyOnScreenCostingSingleTagListener(this));
        //屏幕亮度修改
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        //错误信息
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        //返回亮度值
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        //返回单击的切换
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new MyOnTrackInfoClickListener(this));
        //返回需要的信息
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        //sei数据信息主要用于音视频同步
        mAliyunVodPlayerView.setOutOnSeiDataListener(new MyOnSeiDataListener(this));
        //返回tips点击事件，包括开始播放，继续播放，重试，重新加载。
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        //返回当前播放视频的播放进度
        mAliyunVodPlayerView.setOnVideoProgressListener(new MyOnProgressListener(this));

        //开启和禁用log功能
        mAliyunVodPlayerView.enableNativeLog();

        // This later call sets the brightness from BrightnessDialog again, through the field.
        mCurrentBrightValue = BrightnessDialog.getActivityBrightness(this);
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
    }

    /**
     * Forwards prepare events to onPrepared while the activity is still reachable.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {

        private final WeakReference<LYVideoActivity> activityWeakReference;

        public MyPrepareListener(LYVideoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            LYVideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }
    /**
     * Takes the video id from the prepared media info. mCurrentVideoId keeps its value when the
     * player reports no media info.
     */
    private void onPrepared() {
        if (mAliyunVodPlayerView != null) {
            MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
            if (mediaInfo != null) {
                mCurrentVideoId = mediaInfo.getVideoId();
            }
        }
    }

    /**
     * Forwards completion to onCompletion while the activity is still reachable.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {

        private final WeakReference<LYVideoActivity> activityWeakReference;

        public MyCompletionListener(LYVideoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);

        }

        @Override
        public void onCompletion() {
            LYVideoActivity lyVideoActivity = activityWeakReference.get();
            if (lyVideoActivity != null) {
                lyVideoActivity.onCompletion();
            }
        }
    }

    /**
     * Decides what follows a finished video. A child video, an empty list or an entry without an
     * id shows the replay tip. Otherwise, in sequential mode it posts the next top-level video in
     * directionFlag order, wrapping at either end. In loop mode nothing is posted.
     */
    private void onCompletion() {
        hideAllDialog();
        // Assumes home data is loaded and currentVideo is set. parseObject reads the current
        // video's fields and the code below reads its id.
        AnalectHome analectHome = courseViewModel.triggerAnalectHomeData.getValue();
        List<AnalectVideo> analectsVideos = analectHome.analectsVideos;

        VideoInfo currentVideoId = parseObject(this.currentVideo);
        List<VideoInfo> dataList = new ArrayList<>();

        if (Objects.nonNull(analectsVideos) && !analectsVideos.isEmpty()) {
            for ( AnalectVideo video : analectsVideos ) {
                dataList.add(parseObject(video));
            }
        }

        // Stays 0 when the current id is not found among top-level videos. That happens for a
        // child video, which returns through the subVideo branch anyway.
        int currentPosition = 0;
        for ( int i=0;i<dataList.size();i++ ) {
            if ( Objects.nonNull(currentVideoId) ) {
                VideoInfo videoInfo = dataList.get(i);
                if ( currentVideoId.id.equals(videoInfo.id) ) {
                    currentPosition = i;
                    break;
                }
            }
        }
        if (currentVideoId.subVideo) {//播放子视频结束后不播放下一集
            if (Objects.nonNull(mAliyunVodPlayerView) && mAliyunVodPlayerView!=null) {
                mAliyunVodPlayerView.showReplay();
            }
        }else {//播放主视频结束后，播放下一集，若已是最后一集，回到首集播放视频
            if ( ArraysUtils.isNotEmpty(dataList) ) {
                VideoInfo videoInfo = dataList.get(currentPosition);
                // The id checked here belongs to the list entry at currentPosition, which is the
                // current video when it was found.
                if ( TextUtils.isEmpty(videoInfo.id) ) {
                    if (Objects.nonNull(mAliyunVodPlayerView) && mAliyunVodPlayerView!=null) {
                        mAliyunVodPlayerView.showReplay();
                    }
                }else {
                    if (1==cycleType){
                        int position = 0;
                        // Forward with 5 videos: index 2 goes to 3, and index 4 wraps to 0.
                        // Reverse: index 0 wraps to 4, and 3 goes to 2.
                        if ( 1 == directionFlag ) {
                            if ( currentPosition >= dataList.size() - 1 ) {
                                position = 0;
                            } else {
                                position = currentPosition + 1;
                            }
                        } else {
                            if ( currentPosition > 0 ) {
                                position = currentPosition - 1;
                            } else {
                                position = dataList.size() - 1;
                            }
                        }
                        // dataList was built from analectsVideos in the same order, so the same
                        // index picks the matching AnalectVideo. The observer then does the
                        // switch.
                        courseViewModel.videoUpdateEvent.postValue(analectsVideos.get(position));
                    }
                }
            } else {
                if (Objects.nonNull(mAliyunVodPlayerView) && mAliyunVodPlayerView!=null) {
                    mAliyunVodPlayerView.showReplay();
                }
            }
        }
    }

    /**
     * Dismisses each of the three settings dialogs that exists and is showing. It runs at
     * completion so no dialog stays open over the next video.
     */
    private void hideAllDialog() {
        if (danmakuShowMoreDialog != null && danmakuShowMoreDialog.isShowing()) {
            danmakuShowMoreDialog.dismiss();
        }
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * Forwards the rendering-start event to onFirstFrameStart while the activity is still
     * reachable.
     */
    private static class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {

        private final WeakReference<LYVideoActivity> activityWeakReference;

        public MyFrameInfoListener(LYVideoActivity lyVideoActivity) {
            activityWeakReference = new WeakReference<LYVideoActivity>(lyVideoActivity);
        }

        @Override
        public void onRenderingStart() {
            LYVideoActivity lyVideoActivity = activityWeakReference.get();
            if (lyVideoActivity != null) {
                lyVideoActivity.onFirstFrameStart();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // PERMISSION_GRANTED is 0, so a non-zero first result means the first storage
                // permission was denied and the explanatory toast is shown.
                if (0 != grantResults[0]) {
                    Toast.makeText(this, "" + getResources().getString(R.string.alivc_sd_card_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwards track switch success and failure to changeTrackSuccess and changeTrackFail.
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnTrackChangedListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackFail(trackInfo, errorInfo);
            }
        }
    }

    /**
     * Closes the track dialog, then shows the error's code and message in the track-change error
     * text.
     */
    private void changeTrackFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        String string = getString(R.string.alivc_player_track_change_error, errorInfo.getCode(), errorInfo.getMsg());
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing for a null track. Otherwise it closes the track dialog and picks the toast by
     * track type: bitrate for video tracks, definition for VOD tracks, and the description for any
     * other type.
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return;
        }
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            String string = getString(R.string.alivc_player_track_bitrate_change_success, trackInfo.getVideoBitrate() + "");
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            String string = getString(R.string.alivc_player_track_definition_change_success, trackInfo.getVodDefinition());
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        } else {
            String description = trackInfo.getDescription();
            String string = getString(R.string.alivc_player_track_change_success, description);
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards the stopped event to onStopped, which shows a toast.
     */
    private static class MyStoppedListener implements OnStoppedListener {
        private final WeakReference<LYVideoActivity> activityWeakReference;

        public MyStoppedListener(LYVideoActivity lyVideoActivity) {
            activityWeakReference = new WeakReference<LYVideoActivity>(lyVideoActivity);
        }

        @Override
        public void onStop() {
            LYVideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private void onStopped() {
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVideoFront = true;
        // Unmuting comes first and is unconditional, because onStop mutes the player when leaving
        // in background mode.
        mAliyunVodPlayerView.setMute(false);
        if(!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground){
            Log.e("TAG","======>>>>>>>>>返回播放！！！！！！");
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
            // Restores the play type saved in onStop, so another screen's change to the global
            // does not carry over here.
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;
        }
        Log.e("TAG",String.format("当前播放状态:%s",mAliyunVodPlayerView.getPlayerState()));
        // In background mode the service always gets MSG_STOP. If the player is already playing,
        // MSG_QUERY_SEEK follows at once.
        if (GlobalPlayerConfig.PlayConfig.mEnablePlayBackground&&mAliyunVodPlayerView.isPlaying()) {
            Log.e("TAG","从后台恢复");
            sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_STOP));
            sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_QUERY_SEEK));
        }else if (GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_STOP));
            // States 1 and 2 may still turn into playback. The player is checked every 500 ms, at
            // most 5 times (last check about 2.5 s in). MSG_QUERY_SEEK is sent on the first check that
            // finds it playing; after the fifth failed check a toast reports the sync failure.
            if (mAliyunVodPlayerView.getPlayerState()==1
                    ||mAliyunVodPlayerView.getPlayerState()==2) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    // retryTimes is a field of this Runnable instance. Reposting the same instance
                    // keeps the count, and each failed check lowers it by one.
                    int retryTimes=5;
                    @Override
                    public void run() {
                        // The activity may have been destroyed during the delays, so the check
                        // stops as soon as the player is gone.
                        if (mAliyunVodPlayerView == null) return;
                        if(mAliyunVodPlayerView.isPlaying()){
                            sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_QUERY_SEEK));
                        }
                        else if(--retryTimes<=0){
                            ToastUtils.show(LYVideoActivity.this,"进度同步失败");
                        }
                        else
                            ThreadUtils.runOnUiThread(this,500);
                    }
                },500);
            }
        }
    }

    /**
     * Outside background mode, it turns autoplay off and stops the player, and saves the global
     * play type for onResume. In background mode with playback running, the player keeps going
     * muted while the service gets the progress as MSG_SEEK. Offline progress is saved in every
     * case.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsFromDownloadActivity = false;
        isVideoFront = false;
        if(!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground){
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
        }
        else if(mAliyunVodPlayerView.isPlaying()){
            mAliyunVodPlayerView.setMute(true);
            // currentVideoProgress is the latest value from onVideoProgress, in milliseconds, sent
            // as a boxed Integer.
            sendIPCMessage(createObjectMessage(BackgroundAudioService.Constant.MSG_SEEK,currentVideoProgress));//发送当前进度消息
        }
        savaCurrProgress();
    }
    /**
     * Writes the offline progress that onVideoProgress has been updating.
     */
    private void savaCurrProgress() {
        OfflinePlayProgressCache.getInstance().save();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Re-lays out the player for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * 如果对于全屏、半屏有区别化需求的开发者，请看这里
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //设置view的布局，宽高之类
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (AutoSizeUtils.dp2px(this,200));
                aliVcVideoViewLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

                // Guards the case where tv_videolist is not yet set. tv_speed and
                // alivc_title_title are assigned together with it in initViews.
                if (tv_videolist !=null){
                    tv_videolist.setVisibility(View.GONE);
                    tv_speed.setVisibility(View.GONE);
                    alivc_title_title.setVisibility(View.INVISIBLE);
                }
                // The redraw request is delayed 50 ms and goes through the base class's handler,
                // instead of running in the middle of the configuration change.
                getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseViewModel.updateAdapter.postValue(true);
                    }
                }, 50);

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置全屏
                if (!isStrangePhone()) {
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // These flags hide the status and navigation bars, keep the layout stable
                    // under them, and let a swipe show the bars briefly without leaving immersive
                    // mode.
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            //布局位于状态栏下方
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            //全屏
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            //隐藏导航栏
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                if (tv_videolist !=null){
                    tv_videolist.setVisibility(View.VISIBLE);
                    tv_speed.setVisibility(View.VISIBLE);
                    alivc_title_title.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Releases the player first and clears the field, so the weakly held listeners' null checks
     * see it gone. It also resets the global background flag, removes the observeForever
     * registration, and unbinds before the base class finishes.
     */
    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = false;
        // videoUpdateEvent could be null here, so it is checked before the observer is removed.
        if ( Objects.nonNull(courseViewModel.videoUpdateEvent) ) {
            courseViewModel.videoUpdateEvent.removeObserver(observer);
        }
        disconnectService();
        super.onDestroy();
    }

    /**
     * The player view sees each key first. When it returns false, the key is reported as unhandled
     * and the activity's own handling is skipped. When there is no player, default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null &&
                !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each focus change, such as a dialog closing, applies the orientation layout and system UI
     * flags again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Forwards player errors to onError while the activity is still reachable.
     */
    private static class MyOnErrorListener implements IPlayer.OnErrorListener {

        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnErrorListener(LYVideoActivity aliyunVodPlayerViewActivity) {
            weakReference = new WeakReference<LYVideoActivity>(aliyunVodPlayerViewActivity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * A brightness gesture sets the window brightness and stores the same 0–100 value in the
     * player view. For example, 40 becomes a window brightness of 0.4.
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnScreenBrightnessListener(LYVideoActivity aliyunVodPlayerViewActivity) {
            weakReference = new WeakReference<LYVideoActivity>(aliyunVodPlayerViewActivity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.setWindowBrightness(brightness);
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }

            }
        }
    }

    /**
     * Forwards the single-tap event, which dismisses the screen settings dialog.
     */
    private static class MyOnScreenCostingSingleTagListener implements OnScreenCostingSingleTagListener {

        private final WeakReference<LYVideoActivity> weakReference;

        private MyOnScreenCostingSingleTagListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onScreenCostingSingleTag() {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.screenCostingSingleTag();
            }
        }
    }

    private void screenCostingSingleTag() {
        if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * The hide methods run unless the mode is Small with URL play type and a non-empty local path.
     * For example, Full mode always reaches them, but each one dismisses only when the mode is
     * Small.
     */
    private static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {

        private final WeakReference<LYVideoActivity> weakReference;

        public MyOrientationChangeListener(LYVideoActivity aliyunVodPlayerViewActivity) {
            weakReference = new WeakReference<LYVideoActivity>(aliyunVodPlayerViewActivity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {

            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                if (currentMode != AliyunScreenMode.Small || GlobalPlayerConfig.mCurrentPlayType != GlobalPlayerConfig.PLAYTYPE.URL || TextUtils.isEmpty(activity.mLocalVideoPath)) {
                    activity.hideShowMoreDialog(from, currentMode);
                    activity.hideDanmakuSettingDialog(from, currentMode);
                    activity.hideScreenSostDialog(from, currentMode);
                }
            }
        }
    }

    /**
     * Dismisses the dialog only when returning to Small mode, and records that mode. The same rule
     * applies to the two methods below.
     */
    private void hideShowMoreDialog(boolean from, AliyunScreenMode currentMode) {
        if (showMoreDialog != null &&
                currentMode == AliyunScreenMode.Small) {
            showMoreDialog.dismiss();
            currentScreenMode = currentMode;
        }
    }

    private void hideDanmakuSettingDialog(boolean from, AliyunScreenMode currentMode) {
        if (danmakuShowMoreDialog != null &&
                currentMode == AliyunScreenMode.Small) {
            danmakuShowMoreDialog.dismiss();
            currentScreenMode = currentMode;
        }
    }

    private void hideScreenSostDialog(boolean from, AliyunScreenMode currentMode) {
        if (screenShowMoreDialog != null &&
                currentMode == AliyunScreenMode.Small) {
            screenShowMoreDialog.dismiss();
            currentScreenMode = currentMode;
        }
    }

    /**
     * Forwards network loss and recovery, which switch currentError between UnConnectInternet and
     * Normal.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<LYVideoActivity> weakReference;

        public MyNetConnectedListener(LYVideoActivity lyVideoActivity) {
            this.weakReference = new WeakReference<LYVideoActivity>(lyVideoActivity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {

            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {

            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }

        }
    }

    //网络断开提示
    private void onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet;
    }

    //网络恢复提示
    private void onReNetConnected(boolean isReconnect) {
        currentError = ErrorInfo.Normal;
    }

    /**
     * Debounced with FastClickUtil, so a quick second tap does not open a second dialog.
     */
    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<LYVideoActivity> weakReference;

        MyShowMoreClickLisener(LYVideoActivity activity) {

            weakReference = new WeakReference<LYVideoActivity>(activity);

        }

        @Override
        public void showMore() {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {

                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }

    /**
     * Creates a new dialog each time and stores it in showMoreDialog, seeded from the player's
     * current speed, volume, scale mode, loop flag and brightness. Each control writes straight
     * back to the player. The volume value is cast to int for the seed.
     */
    private void showMore(LYVideoActivity aliyunPlayerSkinActivity) {
        showMoreDialog = new AlivcShowMoreDialog(aliyunPlayerSkinActivity);
        AliyunShowMoreValue aliyunShowMoreValue = new AliyunShowMoreValue();
        aliyunShowMoreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        aliyunShowMoreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        aliyunShowMoreValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        aliyunShowMoreValue.setLoop(mAliyunVodPlayerView.isLoop());
        ShowMoreView showMoreView = new ShowMoreView(aliyunPlayerSkinActivity, aliyunShowMoreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();
        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
            }
        });
        // Closes this dialog before opening the danmaku settings, so only one of them is shown at
        // a time.
        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }

                showDanmakuSettingView();

            }
        });
        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one SpeedValue. An unknown id leaves the speed unchanged.
                if (checkedId == R.id.rb_speed_normal) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
                } else if (checkedId == R.id.rb_speed_onequartern) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
                }
            }
        });
        showMoreView.setOnScaleModeCheckedChangedListener(new ShowMoreView.OnScaleModeCheckedChangedListener() {
            @Override
            public void onScaleModeChanged(RadioGroup group, int checkedId) {
                // Starts at aspect fit, so an unknown radio id applies aspect fit.
                IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                if (checkedId == R.id.rb_scale_aspect_fit) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                } else if (checkedId == R.id.rb_scale_aspect_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                } else if (checkedId == R.id.rb_scale_to_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                }
                mAliyunVodPlayerView.setScaleMode(scaleMode);
            }
        });
        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                // Any radio id other than rb_loop_open turns the loop off.
                boolean isLoop = false;
                if (checkedId == R.id.rb_loop_open) {
                    isLoop = true;
                }
                mAliyunVodPlayerView.setLoop(isLoop);
            }
        });
        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The brightness bar's 0–100 progress is applied to the window, with 75 becoming
                // 0.75, and is also stored in the player view.
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);

                }
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onStart(SeekBar seekBar) {
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts the 0–100 volume bar to the player's 0.0–1.0 scale, so 35 becomes 0.35.
                mAliyunVodPlayerView.setCurrentVolume((float) progress / 100);
            }

            @Override
            public void onStop(SeekBar seekBar) {
            }
        });
    }

    /**
     * Opens a new danmaku dialog seeded with the stored alpha, speed and region. Each seek bar
     * change is stored in its field and applied to the player. The default button resets the
     * player's danmaku settings and leaves the stored fields as they are.
     */
    private void showDanmakuSettingView() {
        danmakuShowMoreDialog = new AlivcShowMoreDialog(this);
        mDanmakuSettingView = new DanmakuSettingView(this);
        mDanmakuSettingView.setAlphaProgress(mAlphProgress);
        mDanmakuSettingView.setSpeedProgress(mSpeedProgress);
        mDanmakuSettingView.setRegionProgress(mRegionProgress);
        danmakuShowMoreDialog.setContentView(mDanmakuSettingView);
        danmakuShowMoreDialog.show();
        mDanmakuSettingView.setOnAlphaSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAlphProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuAlpha(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDanmakuSettingView.setOnRegionSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mRegionProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuRegion(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDanmakuSettingView.setOnSpeedSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSpeedProgress = progress;
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mDanmakuSettingView.setOnDefaultListener(new DanmakuSettingView.OnDefaultClickListener() {
            @Override
            public void onDefaultClick() {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setDanmakuDefault();
                }
            }
        });
    }

    private String getUrlScheme(String url) {
        String scheme = "";
        Uri uri = Uri.parse(url);
        scheme = uri.getScheme();
        return scheme;
    }

    /**
     * Forwards the four track-list buttons to onSubtitleClick, onAudioClick, onBitrateClick and
     * onDefinitionClick.
     */
    private static class MyOnTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {
        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnTrackInfoClickListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onSubtitleClick(List<TrackInfo> subtitleTrack) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSubtitleClick(subtitleTrack);
            }
        }

        @Override
        public void onAudioClick(List<TrackInfo> audioTrack) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onAudioClick(audioTrack);
            }
        }

        @Override
        public void onBitrateClick(List<TrackInfo> bitrateTrack) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onBitrateClick(bitrateTrack);
            }
        }

        @Override
        public void onDefinitionClick(List<TrackInfo> definitionTrack) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onDefinitionClick(definitionTrack);
            }
        }
    }

    /**
     * Replaces showMoreDialog with a track list that preselects the current subtitle track. A
     * choice is applied with selectTrack; cancelling only shows a toast.
     */
    private void onSubtitleClick(List<TrackInfo> subtitleTrack) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView bitrateView = new TrackInfoView(this);
        bitrateView.setTrackInfoLists(subtitleTrack);
        bitrateView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        showMoreDialog.setContentView(bitrateView);
        showMoreDialog.show();

        bitrateView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {

            @Override
            public void onSubtitleChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }

            @Override
            public void onSubtitleCancel() {
                Toast.makeText(LYVideoActivity.this, R.string.alivc_player_cancel_subtitle, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern for audio tracks, preselecting the current audio track.
     */
    private void onAudioClick(List<TrackInfo> audioTrack) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView bitrateView = new TrackInfoView(this);
        bitrateView.setTrackInfoLists(audioTrack);
        bitrateView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        showMoreDialog.setContentView(bitrateView);
        showMoreDialog.show();
        bitrateView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    /**
     * Same pattern for bitrates. The bitrate value is compared with the auto_bitrate view id: a
     * match selects automatic bitrate, and anything else selects that exact track.
     */
    private void onBitrateClick(List<TrackInfo> bitrateTrack) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView bitrateView = new TrackInfoView(this);
        bitrateView.setTrackInfoLists(bitrateTrack);
        bitrateView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        showMoreDialog.setContentView(bitrateView);
        showMoreDialog.show();
        bitrateView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {

            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int bitrate) {
                if (mAliyunVodPlayerView != null) {
                    if (bitrate == R.id.auto_bitrate) {
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    } else {
                        mAliyunVodPlayerView.selectTrack(trackInfo);
                    }
                }
            }
        });
    }

    /**
     * Same pattern for definitions, preselecting the current VOD track.
     */
    private void onDefinitionClick(List<TrackInfo> definitionTrack) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView definitionView = new TrackInfoView(this);
        definitionView.setTrackInfoLists(definitionTrack);
        definitionView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD));
        showMoreDialog.setContentView(definitionView);
        showMoreDialog.show();
        definitionView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {

            @Override
            public void onDefinitionChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }


    /**
     * Forwards info events to onInfo while the activity is still reachable.
     */
    private static class MyOnInfoListener implements IPlayer.OnInfoListener {
        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnInfoListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onInfo(infoBean);
            }
        }
    }

    /**
     * Forwards SEI data to onSeiData while the activity is still reachable.
     */
    private static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnSeiDataListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeiData(type, data);
            }
        }
    }

    /**
     * Forwards the seek start position to onSeekStart, which logs it.
     */
    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<LYVideoActivity> weakReference;

        MySeekStartListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(position);
            }
        }
    }

    /**
     * Forwards seek completion to onSeekComplete while the activity is still reachable.
     */
    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<LYVideoActivity> weakReference;

        MySeekCompleteListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    /**
     * Forwards play-button clicks with the player state to onPlayStateSwitch.
     */
    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<LYVideoActivity> weakReference;

        MyPlayStateBtnClickListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
    }

    private void onFirstFrameStart() {

    }

    private void onSeiData(int type, byte[] data) {

    }

    private void onSeekStart(int position) {
        Log.e("TAG", "pos:" + position);
    }

    private void onSeekComplete() {

    }

    private void onPlayStateSwitch(int playerState) {

    }

    /**
     * Shows a toast for cache success, cache error (with its extra message) or a switch to
     * software decoding. CurrentPosition events are handled separately and store their extra value
     * in mCurrentPosition.
     */
    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CacheSuccess) {
            Toast.makeText(this, R.string.alivc_player_cache_success, Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.CacheError) {
            Toast.makeText(this, infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            Toast.makeText(this, R.string.alivc_player_switch_to_software_video_decoder, Toast.LENGTH_SHORT).show();
        }

        if(infoBean.getCode() == InfoCode.CurrentPosition){
            mCurrentPosition = infoBean.getExtraValue();
            mAliyunVodPlayerView.isPlaying();
        }

    }

    long mCurrentPosition = 0;

    /**
     * Maps a 0–100 value to the window's 0.0–1.0 brightness, so 50 becomes 0.5. Only this window
     * changes; the system setting does not.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 100.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    /**
     * Reads the system brightness setting, which defaults to 255 when it is absent. If reading
     * throws, 0 is returned and the exception is printed.
     */
    private int getCurrentBrightValue() {
        ContentResolver cr = getContentResolver();
        int brightnessValue = 0;
        try {
            brightnessValue = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightnessValue;
    }

    /**
     * Writing system settings needs the WRITE_SETTINGS permission. Without it the exception is
     * caught and printed, and the mode stays unchanged.
     */
    public void setManualBright() {
        try {
            Settings.System.putInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards playback progress in milliseconds to onVideoProgress.
     */
    private static class MyOnProgressListener implements ControlView.OnPlayerProgressListener {

        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnProgressListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onVideoProgress(int progress) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onVideoProgress(progress);
            }
        }
    }

    /**
     * Latest progress in milliseconds, updated even while the screen is in the background. onStop
     * sends it to the service.
     */
    private int currentVideoProgress;

    /**
     * Records progress, caches it in seconds, and triggers the exam. For titleTime 90, progress
     * from 90000 to 90500 launches the exam once, unless passExam, answerOrNot or background mode
     * prevent it. passExam stays true while progress is within 89000 to 91000, which blocks a
     * relaunch. At 95000 it is set back to false.
     */
    public void onVideoProgress(int progress) {
        currentVideoProgress = progress;
        if ( Objects.isNull(currentVideo) || !isVideoFront )
            return;

        //记录离线视频进度
        OfflinePlayProgressCache.getInstance().update(currentVideo.id, String.valueOf(progress/1000));

        int titleTime = currentVideo.titleTime;//标题时间
        boolean passExam = currentVideo.passExam;
        boolean answerOrNot = currentVideo.answerOrNot;

        // Child videos are cached above but never reach the exam check.
        if ( currentVideo.subVideo ) return;
        if( MILLIS_PER_SECOND*titleTime<=progress && progress<=MILLIS_PER_SECOND*titleTime+500
                && !passExam && !answerOrNot && !GlobalPlayerConfig.PlayConfig.mEnablePlayBackground ) {
            // Set before launching so later callbacks inside the one-second window do not launch a
            // second exam. Playback stays paused until the exam result arrives in
            // onActivityResult.
            currentVideo.passExam = true;
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.pause();
            LYExamActivity.launch(this, currentVideo.id, REQUEST_CODE_EXAM);
        }
        if (MILLIS_PER_SECOND*titleTime-MILLIS_PER_SECOND<=progress && progress<=MILLIS_PER_SECOND*titleTime+MILLIS_PER_SECOND) {
            return;
        }
        currentVideo.passExam = false;
    }

    /**
     * Retries the current source when a player exists. The cover argument does not change
     * anything.
     */
    private void refresh(boolean cover) {
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.reTry();
        }
    }

    /**
     * Converts titleTime seconds to the millisecond scale of progress.
     */
    private static final int MILLIS_PER_SECOND = 1000;//毫秒

    /**
     * Handles taps on the player's tip overlays. A retry after a loading timeout calls reTry
     * directly, and other errors go through refresh. Exit finishes the activity.
     */
    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {

        private final WeakReference<LYVideoActivity> weakReference;

        public MyOnTipClickListener(LYVideoActivity activity) {
            weakReference = new WeakReference<LYVideoActivity>(activity);
        }

        @Override
        public void onContinuePlay() {
        }

        @Override
        public void onRetryPlay(int currtError) {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                if (currtError == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }
        }

        @Override
        public void onStopPlay() {
        }

        @Override
        public void onRefreshSts() {
        }

        @Override
        public void onReplay() {
        }

        @Override
        public void onExit() {
            LYVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onWait() {

        }
    }

    /**
     * Builds a VidSts from VidStsUtil for the given vid, applying the quality and title. A null
     * result is passed through unchanged, and format and encript are not used.
     */
    private static class MyRefreshStsCallback implements RefreshStsCallback {

        @Override
        public VidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
            VidSts vidSts = VidStsUtil.getVidSts(vid);
            if (vidSts == null){
                return null;
            }
            vidSts.setVid(vid);
            vidSts.setQuality(quality, true);
            vidSts.setTitle(title);
            return vidSts;
        }
    }

    /**
     * Request code 1 only sets the flag. Code 156 with a non-empty scan result either opens
     * QRCodeLoginAc when it starts with "90", or sends the scan exchange request with code 111.
     * The exam code resumes playback whatever resultCode says.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            mIsFromDownloadActivity = true;
        } else if (requestCode == 156 && Objects.nonNull(intent)) {
            //扫码兑换
            String scanResult =  intent.getStringExtra("qr_scan_result");
            if (TextUtils.isEmpty(scanResult)) return ;

            if (scanResult.startsWith("90")) {
                Bundle bundle = new Bundle();
                bundle.putString("code",scanResult);
                startAc(QRCodeLoginAc.class,bundle);
            } else {
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("code", scanResult);
                getPresenter().getData("扫码兑换", params, 111);
            }
        } else if (requestCode == REQUEST_CODE_EXAM) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
        }
    }

    /**
     * Saves the play-type ordinal with the credentials for that type, then the player and cache
     * settings. restoreSaveInstance reads the same keys, so key names must match in both.
     * Reordering PLAYTYPE would change the meaning of saved ordinals.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存参数
        outState.putInt("mCurrentPlayType", mCurrentPlayType.ordinal());
        if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH) {
            outState.putString("mVid", GlobalPlayerConfig.mVid);
            outState.putString("mRegion", GlobalPlayerConfig.mRegion);
            outState.putString("mPlayAuth", GlobalPlayerConfig.mPlayAuth);
            outState.putInt("mPreviewTime", GlobalPlayerConfig.mPreviewTime);
        } else if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            outState.putString("mVid", GlobalPlayerConfig.mVid);
            outState.putString("mRegion", GlobalPlayerConfig.mRegion);
            outState.putString("mStsAccessKeyId", GlobalPlayerConfig.mStsAccessKeyId);
            outState.putString("mStsAccessKeySecret", GlobalPlayerConfig.mStsAccessKeySecret);
            outState.putString("mStsSecurityToken", GlobalPlayerConfig.mStsSecurityToken);
            outState.putInt("mPreviewTime", GlobalPlayerConfig.mPreviewTime);
        } else if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.MPS) {
            outState.putString("mVid", GlobalPlayerConfig.mVid);
            outState.putString("mRegion", GlobalPlayerConfig.mRegion);
            outState.putString("mMpsAccessKeyId", GlobalPlayerConfig.mMpsAccessKeyId);
            outState.putString("mMpsAccessKeySecret", GlobalPlayerConfig.mMpsAccessKeySecret);
            outState.putString("mMpsSecurityToken", GlobalPlayerConfig.mMpsSecurityToken);
            outState.putString("mMpsHlsUriToken", GlobalPlayerConfig.mMpsHlsUriToken);
            outState.putString("mMpsAuthInfo", GlobalPlayerConfig.mMpsAuthInfo);
            outState.putInt("mPreviewTime", GlobalPlayerConfig.mPreviewTime);
        } else if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.LIVE_STS) {
            outState.putString("mLiveStsUrl", GlobalPlayerConfig.mLiveStsUrl);
            outState.putString("mRegion", GlobalPlayerConfig.mRegion);
            outState.putString("mLiveStsAccessKeyId", GlobalPlayerConfig.mLiveStsAccessKeyId);
            outState.putString("mLiveStsAccessKeySecret", GlobalPlayerConfig.mLiveStsAccessKeySecret);
            outState.putString("mLiveStsSecurityToken", GlobalPlayerConfig.mLiveStsSecurityToken);
            outState.putString("mLiveStsDomain", GlobalPlayerConfig.mLiveStsDomain);
            outState.putString("mLiveStsApp", GlobalPlayerConfig.mLiveStsApp);
            outState.putString("mLiveStsStream", GlobalPlayerConfig.mLiveStsStream);
        } else if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL){
            outState.putString("mUrlPath", GlobalPlayerConfig.mUrlPath);
        }else {
            outState.putString("mVid", GlobalPlayerConfig.mVid);
            outState.putString("mRegion", GlobalPlayerConfig.mRegion);
            outState.putString("mStsAccessKeyId", GlobalPlayerConfig.mStsAccessKeyId);
            outState.putString("mStsAccessKeySecret", GlobalPlayerConfig.mStsAccessKeySecret);
            outState.putString("mStsSecurityToken", GlobalPlayerConfig.mStsSecurityToken);
        }

        outState.putInt("mStartBufferDuration", GlobalPlayerConfig.PlayConfig.mStartBufferDuration);
        outState.putInt("mHighBufferDuration", GlobalPlayerConfig.PlayConfig.mHighBufferDuration);
        outState.putInt("mMaxBufferDuration", GlobalPlayerConfig.PlayConfig.mMaxBufferDuration);
        outState.putInt("mMaxDelayTime", GlobalPlayerConfig.PlayConfig.mMaxDelayTime);
        outState.putInt("mMaxProbeSize", GlobalPlayerConfig.PlayConfig.mMaxProbeSize);
        outState.putString("mReferrer", GlobalPlayerConfig.PlayConfig.mReferrer);
        outState.putString("mHttpProxy", GlobalPlayerConfig.PlayConfig.mHttpProxy);
        outState.putInt("mNetworkTimeout", GlobalPlayerConfig.PlayConfig.mNetworkTimeout);
        outState.putInt("mNetworkRetryCount", GlobalPlayerConfig.PlayConfig.mNetworkRetryCount);
        outState.putBoolean("mEnableSei", GlobalPlayerConfig.PlayConfig.mEnableSei);
        outState.putBoolean("mEnableClearWhenStop", GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop);
        outState.putBoolean("mAutoSwitchOpen", GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen);
        outState.putBoolean("mEnableAccurateSeekModule", GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule);
        outState.putBoolean("mEnablePlayBackground", GlobalPlayerConfig.PlayConfig.mEnablePlayBackground);
        outState.putBoolean("mEnableHardDecodeType", GlobalPlayerConfig.mEnableHardDecodeType);

        outState.putBoolean("mEnableCache", GlobalPlayerConfig.PlayCacheConfig.mEnableCache);
        outState.putString("mDir", GlobalPlayerConfig.PlayCacheConfig.mDir);
        outState.putInt("mMaxDurationS", GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS);
        outState.putInt("mMaxSizeMB", GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
    }

    /**
     * 恢复
     */
    private void restoreSaveInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int current_play_type_ordinal = savedInstanceState.getInt("mCurrentPlayType");
            int auth_play_type_ordinal = GlobalPlayerConfig.PLAYTYPE.AUTH.ordinal();
            int sts_play_type_ordinal = GlobalPlayerConfig.PLAYTYPE.STS.ordinal();
            int mps_play_type_ordinal = GlobalPlayerConfig.PLAYTYPE.MPS.ordinal();
            int url_play_type_ordinal = GlobalPlayerConfig.PLAYTYPE.URL.ordinal();
            int live_sts_play_type_ordinal = GlobalPlayerConfig.PLAYTYPE.LIVE_STS.ordinal();
            if (current_play_type_ordinal == auth_play_type_ordinal) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                GlobalPlayerConfig.mVid = savedInstanceState.getString("mVid");
                GlobalPlayerConfig.mRegion = savedInstanceState.getString("mRegion");
                GlobalPlayerConfig.mPlayAuth = savedInstanceState.getString("mPlayAuth");
                GlobalPlayerConfig.mPreviewTime = savedInstanceState.getInt("mPreviewTime");
            } else if (current_play_type_ordinal == sts_play_type_ordinal) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.STS;
                GlobalPlayerConfig.mVid = savedInstanceState.getString("mVid");
                GlobalPlayerConfig.mRegion = savedInstanceState.getString("mRegion");
                GlobalPlayerConfig.mStsAccessKeyId = savedInstanceState.getString("mStsAccessKeyId");
                GlobalPlayerConfig.mStsAccessKeySecret = savedInstanceState.getString("mStsAccessKeySecret");
                GlobalPlayerConfig.mStsSecurityToken = savedInstanceState.getString("mStsSecurityToken");
                GlobalPlayerConfig.mPreviewTime = savedInstanceState.getInt("mPreviewTime");
            } else if (current_play_type_ordinal == mps_play_type_ordinal) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.MPS;
                GlobalPlayerConfig.mVid = savedInstanceState.getString("mVid");
                GlobalPlayerConfig.mRegion = savedInstanceState.getString("mRegion");
                GlobalPlayerConfig.mMpsAccessKeyId = savedInstanceState.getString("mMpsAccessKeyId");
                GlobalPlayerConfig.mMpsAccessKeySecret = savedInstanceState.getString("mMpsAccessKeySecret");
                GlobalPlayerConfig.mMpsSecurityToken = savedInstanceState.getString("mMpsSecurityToken");
                GlobalPlayerConfig.mMpsHlsUriToken = savedInstanceState.getString("mMpsHlsUriToken");
                GlobalPlayerConfig.mMpsAuthInfo = savedInstanceState.getString("mMpsAuthInfo");
                GlobalPlayerConfig.mPreviewTime = savedInstanceState.getInt("mPreviewTime");
            } else if (current_play_type_ordinal == url_play_type_ordinal) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
                GlobalPlayerConfig.mUrlPath = savedInstanceState.getString("mUrlPath");
            } else if (current_play_type_ordinal == live_sts_play_type_ordinal) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.LIVE_STS;
                GlobalPlayerConfig.mLiveStsUrl = savedInstanceState.getString("mLiveStsUrl");
                GlobalPlayerConfig.mRegion = savedInstanceState.getString("mRegion");
                GlobalPlayerConfig.mLiveStsAccessKeyId = savedInstanceState.getString("mLiveStsAccessKeyId");
                GlobalPlayerConfig.mLiveStsAccessKeySecret = savedInstanceState.getString("mLiveStsAccessKeySecret");
                GlobalPlayerConfig.mLiveStsSecurityToken = savedInstanceState.getString("mLiveStsSecurityToken");
                GlobalPlayerConfig.mLiveStsDomain = savedInstanceState.getString("mLiveStsDomain");
                GlobalPlayerConfig.mLiveStsApp = savedInstanceState.getString("mLiveStsApp");
                GlobalPlayerConfig.mLiveStsStream = savedInstanceState.getString("mLiveStsStream");
            } else {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.DEFAULT;
                GlobalPlayerConfig.mVid = savedInstanceState.getString("mVid");
                GlobalPlayerConfig.mRegion = savedInstanceState.getString("mRegion");
                GlobalPlayerConfig.mStsAccessKeyId = savedInstanceState.getString("mStsAccessKeyId");
                GlobalPlayerConfig.mStsAccessKeySecret = savedInstanceState.getString("mStsAccessKeySecret");
                GlobalPlayerConfig.mStsSecurityToken = savedInstanceState.getString("mStsSecurityToken");
            }
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;

            GlobalPlayerConfig.PlayConfig.mStartBufferDuration = savedInstanceState.getInt("mStartBufferDuration");
            GlobalPlayerConfig.PlayConfig.mHighBufferDuration = savedInstanceState.getInt("mHighBufferDuration");
            GlobalPlayerConfig.PlayConfig.mMaxBufferDuration = savedInstanceState.getInt("mMaxBufferDuration");
            GlobalPlayerConfig.PlayConfig.mMaxDelayTime = savedInstanceState.getInt("mMaxDelayTime");
            GlobalPlayerConfig.PlayConfig.mMaxProbeSize = savedInstanceState.getInt("mMaxProbeSize");
            GlobalPlayerConfig.PlayConfig.mReferrer = savedInstanceState.getString("mReferrer");
            GlobalPlayerConfig.PlayConfig.mHttpProxy = savedInstanceState.getString("mHttpProxy");
            GlobalPlayerConfig.PlayConfig.mNetworkTimeout = savedInstanceState.getInt("mNetworkTimeout");
            GlobalPlayerConfig.PlayConfig.mNetworkRetryCount = savedInstanceState.getInt("mNetworkRetryCount");
            GlobalPlayerConfig.PlayConfig.mEnableSei = savedInstanceState.getBoolean("mEnableSei");
            GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop = savedInstanceState.getBoolean("mEnableClearWhenStop");
            GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen = savedInstanceState.getBoolean("mAutoSwitchOpen");
            GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = savedInstanceState.getBoolean("mEnableAccurateSeekModule");
            GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = savedInstanceState.getBoolean("mEnablePlayBackground");

            GlobalPlayerConfig.PlayCacheConfig.mEnableCache = savedInstanceState.getBoolean("mEnableCache");
            GlobalPlayerConfig.PlayCacheConfig.mDir = savedInstanceState.getString("mDir");
            GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS = savedInstanceState.getInt("mMaxDurationS");
            GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB = savedInstanceState.getInt("mMaxSizeMB");

            GlobalPlayerConfig.mEnableHardDecodeType = savedInstanceState.getBoolean("mEnableHardDecodeType");
        }
    }

}
