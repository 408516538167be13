/*
 * Runs an audio lesson player screen. It takes a VideoInfo from the launching intent, plays its
 * playUrl in an AliyunVodPlayerView switched to audio mode, and mirrors play state, position and
 * favourite state onto two parallel sets of controls. The "_t" variants forward their clicks to
 * the plain ones. Track changes are sent to the track-list fragment, and the loaded VideoInfo
 * returns through onReceiveMessage, which refreshes the header and calls playAudio. A bound
 * BackgroundAudioService is kept in step over a pair of Messengers while the screen goes to and
 * from the background. onSaveInstanceState and restoreSaveInstance round-trip the static
 * GlobalPlayerConfig, so a recreated screen rebuilds the same player settings.
 */
package com.app.hunzhi.homepage.play;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.listener.RefreshStsCallback;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.util.VidStsUtil;
import com.aliyun.player.alivcplayerexpand.util.download.AliyunDownloadManager;
import com.aliyun.player.alivcplayerexpand.view.choice.AlivcShowMoreDialog;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog;
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue;
import com.aliyun.player.alivcplayerexpand.view.more.DanmakuSettingView;
import com.aliyun.player.alivcplayerexpand.view.more.ScreenCostView;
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
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.adapter.viewpage.TabFragmentPagerAdapter;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.service.BackgroundAudioService;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.kit.NumberUtil;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.app.widgets.dialog.ShareDialog;
import com.app.widgets.tabhost.PagerSlidingTabHost;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AliyunPlayerSkinActivityAudio extends BaseMvpAc<BaseNetWorkPresenter> {
    private static final String TAG = "AliyunPlayerSkinActivit";

    /**
     * Set to an empty string for URL sources in initDataSource, then overwritten with
     * MediaInfo.getVideoId() each time onPrepared finds media info.
     */
    private String mCurrentVideoId;

    private int currentVidItemPosition;


    /**
     * Set true in onActivityResult for request code 1 and reset to false in every onStop. While it
     * is true, onResume resumes the player itself even when background play is enabled.
     */
    private boolean mIsFromDownloadActivity;
    /**
     * URL currently loaded into the player. It starts as the intent's local_video_path. playAudio
     * compares each new URL against it and skips reloading on a match, so whoever wants the same
     * URL played again must null it first, as onCompletion does.
     */
    private String mLocalVideoPath;
    /**
     * Read from the need_only_full_screen extra, which start always sets to true, and handed to
     * needOnlyFullScreenPlay in initAliyunPlayerView; it defaults to false when the extra is
     * absent.
     */
    private boolean mNeedOnlyFullScreen;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * result; any other code goes to the superclass.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean inRequest;

    /**
     * Shared by the more-settings panel and all four track pickers. Each opener assigns a new
     * dialog here, so hideAllDialog and the track-change callbacks can only dismiss the most
     * recently opened one.
     */
    private AlivcShowMoreDialog showMoreDialog;
    private AlivcShowMoreDialog danmakuShowMoreDialog;
    private DanmakuSettingView mDanmakuSettingView;
    private AliyunDownloadManager mAliyunDownloadManager;
    private ProgressBar mDownloadProgressBar;

    /**
     * System brightness read in onCreate before the layout is set. initAliyunPlayerView pushes it
     * into the player view as its last brightness call, after the activity-brightness value
     * applied earlier in that method.
     */
    private int mCurrentBrightValue;
    private TextView tv_titletop;
    private TextView tv_titletop_t;
    private TextView tv_shiting;
    private TextView tv_shiting_t;
    private TextView tv_listsize;
    private TextView tv_time;
    private TextView tv_time_all;
    private SeekBar seekBar;
    private ImageView iv_pic;
    private TextView tv_play_amount;
    private ImageView iv_playbg;
    private ImageView iv_play;
    private ImageView iv_music_left;
    private ImageView iv_music_right;
    private ImageView iv_cycle;
    private ImageView iv_like;
    /**
     * Starts as the intent extra and is replaced by each VideoInfo delivered to onReceiveMessage.
     * Prev/next, completion and the favourite button all look up the current track through its id.
     */
    private VideoInfo audioInfo;
    /**
     * Assigned together with audioInfo in onReceiveMessage, so both refer to the same object once
     * a track has been delivered; the favourite icon there is chosen from this one.
     */
    private VideoInfo videoInfo;
    /**
     * Track list delivered by AudioListFm through onReceiveMessage. While it is null, previous
     * reports the first track, next reports the last track, and completion shows the replay view.
     */
    private List<VideoInfo> audioList;
    private PagerSlidingTabHost pageTabs;
    private ViewPager viewPager;
    /**
     * Built by createFragments. Its order must match tabTitles(), because the pager adapter pairs
     * titles with fragments by index.
     */
    private List<Fragment> fragmentsList;
    /**
     * Must be set before any prev/next click or track completion, because getPlayData sends its
     * play request to this fragment's handler.
     */
    private AudioListFm audioListFm;
    /** Set by the video screen (AliyunPlayerSkinActivityHZ), which shows the lesson's comments. */
    protected CommentListFm commentListFm;
    /**
     * The "_t" views are a second copy of the controls. Their click handlers only performClick()
     * the plain view, and every icon change is applied to both copies.
     */
    private ImageView iv_play_t;
    private ImageView iv_cycle_t;
    private ImageView iv_music_right_t;
    private ImageView iv_music_left_t;
    private ImageView iv_like_t;
    private ImageView iv_titlebg_t;
    private View rl_title;
    private View ll_audiobtns;
    private AudioDetailFm audioDetailFm;

    private AlivcShowMoreDialog screenShowMoreDialog;

    /**
     * Network state tracked from the player view's callbacks: onNetUnConnected sets
     * UnConnectInternet and onReNetConnected resets it to Normal.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    // 弹幕透明度、显示区域、速度
    private int mAlphProgress = 0;
    private int mRegionProgress = 0;
    /**
     * Speed starts at 30, while alpha and region start at 0. showDanmakuSettingView seeds its
     * sliders from these three fields, and each slider writes back on change, so reopening the
     * dialog shows the last values chosen.
     */
    private int mSpeedProgress = 30;
    /**
     * Copied from the global play type when the activity is constructed, then saved to and
     * restored from the instance-state bundle. onResume writes it back to the global when the
     * player itself resumes, and onStop refreshes it from the global when background play is off.
     */
    private GlobalPlayerConfig.PLAYTYPE mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;

    /**
     * 循环/连播方式  1顺序 2随机 3单曲循环 默认1
     */
    private int cycleType = 1;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. sendIPCMessage drops any
     * message sent while it is null, for example one sent before the bind from onCreate completes.
     */
    private Messenger serverMessenger;
    //这个handler就是负责接收serverMessenger发来的消息的
    private Handler mMsgHandler = new Handler() {
        //在handleMessage函数中获取服务端传送过来的数据
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_REPLY_SEEK is handled; any other message code from the service is ignored.
            switch (msg.what) {
                case BackgroundAudioService.Constant.MSG_REPLY_SEEK:
                    {
                        // MSG_REPLY_SEEK carries an int position in milliseconds. A position of 0 is
                        // ignored, so nothing seeks back to the start. Any other value is shifted
                        // forward 200 ms, so 15000 seeks to 15200.
                        int currpos = (int) msg.obj;
                        if (currpos != 0) {
                            mAliyunVodPlayerView.seekTo(currpos+200);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set as replyTo on every outgoing message, so the service can answer MSG_QUERY_SEEK into
     * mMsgHandler.
     */
    private Messenger clientMessenger = new Messenger(mMsgHandler);

    /**
     * Latest position in milliseconds from the player's CurrentPosition info event. It updates
     * even while paused, although onInfo moves the seek bar only while playing.
     */
    long mCurrentPosition = 0L;

    /**
     * Message.obtain reuses a pooled Message. replyTo is filled in so that any answer routes back
     * to mMsgHandler.
     */
    private Message createEmptyMessage(int type) {
        Message msg = Message.obtain();
        msg.replyTo = clientMessenger;
        msg.what = type;
        return msg;
    }

    /**
     * Same as createEmptyMessage but also carries a payload; this class sends the new URL string
     * with MSG_URL and the seek-bar progress integer with MSG_SEEK.
     */
    private Message createObjectMessage(int type,Object obj) {
        Message msg = Message.obtain();
        msg.replyTo = clientMessenger;
        msg.what = type;
        msg.obj=obj;
        return msg;
    }

    /**
     * 发送消息给服务端，未连接时忽略
     */
    private void sendIPCMessage(Message msg) {
        if (serverMessenger == null) {
            return;
        }
        // A RemoteException is only logged, and the message is lost.
        try {
            serverMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Destroyed in onDestroy when it has been set.
     */
    private ScreenCostView mScreenCostView;

    /**
     * Opens this audio screen through start, so the same purchase-status and empty-id checks
     * apply.
     */
    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context,VideoInfo audioInfo) {
        start(context, audioInfo, AliyunPlayerSkinActivityAudio.class);
    }

    /** Opens the given player screen (this one, or the video screen AliyunPlayerSkinActivityHZ) on audioInfo. */
    static void start(Context context, VideoInfo audioInfo, Class<? extends AliyunPlayerSkinActivityAudio> screen) {
        // A null audioInfo does nothing. Purchase status "4" shows the buy dialog for the course
        // instead of opening a player, and an empty id shows an error toast. Otherwise the intent
        // carries the info, its playUrl as local_video_path, and need_only_full_screen=true.
        if (audioInfo!=null){
            if ("4".equals(audioInfo.purchaseStatus)){
                HomeBuyAudioDialog.showThisDialog((Activity)context,audioInfo.courseId);
            }else {
                if (TextUtils.isEmpty(audioInfo.id)){
                    Toast.makeText(context, "数据异常,请重试", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(context, screen);
                    intent.putExtra("audioInfo", audioInfo);
                    intent.putExtra("local_video_path", audioInfo.playUrl);
                    intent.putExtra("need_only_full_screen",
                            true);
                    // Forces the global play type to URL before launch, because initDataSource
                    // loads a source only for that type.
                    GlobalPlayerConfig.mCurrentPlayType =
                            GlobalPlayerConfig.PLAYTYPE.URL;
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 后台播放服务的连接
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in a Messenger; from here on, sendIPCMessage stops dropping
            // messages.
            serverMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serverMessenger = null;
        }
    };

    private void connectService() {
        Intent intent = new Intent(this, BackgroundAudioService.class);
        // BIND_AUTO_CREATE creates the service if needed and keeps it alive at least while this
        // binding exists.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void disconnectService() {
        // Releases the binding made by connectService in onCreate; onDestroy is its only caller.
        unbindService(conn);
    }

    private void initBackgroundAudioService() {
        connectService();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置后台播放开关为true,才能支持后台播放
        GlobalPlayerConfig.PlayConfig.mEnablePlayBackground = true;
        initBackgroundAudioService();

        // Runs before any view or player setup, so restored GlobalPlayerConfig values feed
        // initAliyunPlayerView and initPlayerConfig. With a saved bundle it also sets
        // mEnablePlayBackground from the stored value, replacing the true assigned just above.
        restoreSaveInstance(savedInstanceState);

        // Switches the system brightness mode to manual before the current level is read.
        // setManualBright catches and prints the exception that writing system settings can raise.
        setManualBright();
        //获取当前的亮度值
        mCurrentBrightValue = getCurrentBrightValue();
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.alivc_player_layout_skin_audio);

        //拿到正在播放的那条数据
        audioInfo = (VideoInfo) getIntent().getSerializableExtra("audioInfo");


        // This initial path is both what initDataSource loads and what playAudio compares against.
        // When the fragment later delivers the same track, it is not loaded a second time.
        mLocalVideoPath = getIntent().getStringExtra("local_video_path");
        mNeedOnlyFullScreen = getIntent().getBooleanExtra("need_only_full_screen",
                false);

        // Order matters. initView finds the player view and builds the fragments,
        // initAliyunPlayerView attaches listeners and enables autoplay, initPlayerConfig applies
        // buffer and cache settings, and only then does initDataSource hand over the first source.
        initView();
        initAliyunPlayerView();
        initPlayerConfig();
        initDataSource();
        //隐藏状态栏
        hideTitleBar();
    }

    @Override
    protected void onDestroy() {
        // The player view is released and nulled first, so the null checks in later callbacks see
        // it as gone. The service is unbound before super.onDestroy.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        if (mScreenCostView != null) {
            mScreenCostView.destroy();
        }
        disconnectService();
        super.onDestroy();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    // 存储权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here, and grantResults[0] is checked, which is the
        // result for READ_EXTERNAL_STORAGE. A denial only shows a toast.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,
                        "" + getResources().getString(R.string.alivc_sd_card_permission),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks up views and wires click handlers. It then builds the tab fragments from the intent's
     * audioInfo and installs the pager adapter through showData.
     */
    private void initView() {
        mAliyunVodPlayerView = findViewById(R.id.video_view);

        iv_titlebg_t = findViewById(R.id.iv_titlebg_t);

        ImageButton ib_back = findViewById(R.id.ib_backbtn);
        ImageButton ib_back_t = findViewById(R.id.ib_backbtn_t);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib_back_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_back.performClick();
            }
        });

        ImageView iv_sharehz = findViewById(R.id.iv_sharehz);
        ImageView iv_sharehz_t = findViewById(R.id.iv_sharehz_t);
        iv_sharehz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares courseInfo, which stays null until onReceiveMessage receives
                // MSG_WHAT_COUESE_INFO. courseType() picks the course type sent with it.
                ShareDialog shareDialog=new ShareDialog(AliyunPlayerSkinActivityAudio.this);
                shareDialog.setCourse(courseInfo,courseType());
                shareDialog.show();
            }
        });
        iv_sharehz_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sharehz.performClick();
            }
        });





        tv_titletop = findViewById(R.id.tv_titletop);
        tv_titletop_t = findViewById(R.id.tv_titletop_t);
        tv_shiting = findViewById(R.id.tv_shiting);
        tv_shiting_t = findViewById(R.id.tv_shiting_t);
        tv_listsize = findViewById(R.id.tv_listsize);
        tv_time = findViewById(R.id.tv_time);
        tv_time_all = findViewById(R.id.tv_time_all);
        seekBar = findViewById(R.id.seekBar);
        // onPrepared sets the seek bar's max to the duration in milliseconds, so its progress is a
        // position in milliseconds. It is passed unchanged to seekTo when the drag ends, while
        // onInfo moves it during playback.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogManager.i("TEST", "setOnSeekBarChangeListener  onStartTrackingTouch  progress:"+seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogManager.i("TEST", "setOnSeekBarChangeListener  onStopTrackingTouch  progress:"+seekBar.getProgress());
                mAliyunVodPlayerView.seekTo(seekBar.getProgress());
            }
        });



        iv_pic = findViewById(R.id.iv_pic);
        tv_play_amount = findViewById(R.id.tv_play_amount);


        rl_title = findViewById(R.id.rl_title);
        ll_audiobtns = findViewById(R.id.ll_audiobtns);

        iv_music_left = findViewById(R.id.iv_music_left);
        iv_music_left_t = findViewById(R.id.iv_music_left_t);
        iv_music_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the current track's index by comparing ids. If audioInfo is not in the
                // list, the index stays 0, which this handler treats as the first track.
                int currPosition = 0;
                for (int i = 0; audioList != null && i < audioList.size(); i++) {
                    if (audioInfo != null){
                        if (audioInfo.id.equals(audioList.get(i).id)) {
                            currPosition = i;
                            break;
                        }
                    }
                }
                LogManager.i(TAG,"iv_music_left   currPosition:"+currPosition+"  audioInfo:"+audioInfo.id);
                // Example: with three tracks and the current one at index 2, the track at index 1
                // is requested through getPlayData; at index 0 the first-track toast shows. A
                // neighbour with an empty id gets its own toast instead.
                if (audioList != null && ArraysUtils.isNotEmpty(audioList) && currPosition > 0) {
                    if (!TextUtils.isEmpty(audioList.get(currPosition - 1).id)){
                        getPlayData(audioList.get(currPosition-1).id);
                    }else {
                        showToast("上一首为空");
                    }
                } else {
                    showToast("已是第一首");
                }
            }
        });
        iv_music_left_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_music_left.performClick();
            }
        });

        iv_music_right = findViewById(R.id.iv_music_right);
        iv_music_right_t = findViewById(R.id.iv_music_right_t);
        iv_music_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same index search as the previous button. If the current id is not found, the
                // index is 0, so next asks for index 1.
                int currPosition = 0;
                for (int i = 0; audioList != null && i < audioList.size(); i++) {
                    if (audioInfo != null){
                        if (audioInfo.id.equals(audioList.get(i).id)) {
                            currPosition = i;
                            break;
                        }
                    }
                }
                LogManager.i(TAG,"iv_music_right   currPosition:"+currPosition+"  audioInfo:"+audioInfo.id);
                // Example: with three tracks, index 0 or 1 requests the following entry, and index
                // 2 shows the last-track toast.
                if (audioList != null && ArraysUtils.isNotEmpty(audioList) && currPosition < audioList.size() - 1) {
                    if (!TextUtils.isEmpty(audioList.get(currPosition + 1).id)){
                        getPlayData(audioList.get(currPosition+1).id);
                    }else {
                        showToast("下一首为空");
                    }
                } else {
                    showToast("已是最后一首");
                }

            }
        });
        iv_music_right_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_music_right.performClick();
            }
        });

        iv_playbg = findViewById(R.id.iv_playbg);
        iv_play = findViewById(R.id.iv_play);
        iv_play_t = findViewById(R.id.iv_play_t);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the player's own isPlaying() rather than a stored flag. Both icon
                // sets show the play symbol while paused and the pause symbol while playing.
                if (mAliyunVodPlayerView.isPlaying()){
                    mAliyunVodPlayerView.pause();
                    iv_play.setImageResource(R.drawable.icon_music_play_white);
                    iv_play_t.setImageResource(R.drawable.icon_music_play_red);
                }else {
                    mAliyunVodPlayerView.start();
                    iv_play.setImageResource(R.drawable.icon_music_pause_white);
                    iv_play_t.setImageResource(R.drawable.icon_music_pause_red);
                }
            }
        });

        iv_play_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_play.performClick();
            }
        });

        iv_cycle = findViewById(R.id.iv_cycle);
        iv_cycle_t = findViewById(R.id.iv_cycle_t);
        iv_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在顺序播放(1)和单曲循环(3)之间切换
                if (1 == cycleType) {
                    // This button cycles only between 1 and 3. onCompletion reads cycleType when a
                    // track ends to choose the next index.
                    cycleType = 3;
                    iv_cycle.setImageResource(R.drawable.icon_cycle_one_red);
                    iv_cycle_t.setImageResource(R.drawable.icon_cycle_one_red);
                    showToast("已切换到单曲循环");
                } else if (3 == cycleType) {
                    cycleType = 1;
                    iv_cycle.setImageResource(R.drawable.icon_cycle_all_grey);
                    iv_cycle_t.setImageResource(R.drawable.icon_cycle_all_white);
                    showToast("已切换到顺序播放");
                }
            }
        });

        iv_cycle_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_cycle.performClick();
            }
        });




        iv_like = findViewById(R.id.iv_like);
        iv_like_t = findViewById(R.id.iv_like_t);
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current track id. With favoriteStatus "1" it issues request 500, whose
                // success sets the status to "0" with red icons; any other status issues request
                // 600, which sets it back to "1". State and icons change only in
                // onSuccessResultHttpData, after the reply.
                TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
                stringStringTreeMap.put("id", audioInfo.id);
                if ("1".equals(audioInfo.favoriteStatus)) {
                    getPresenter().getData("收藏视频", stringStringTreeMap, 500);
                } else {
                    getPresenter().getData("取消收藏视频", stringStringTreeMap, 600);
                }
            }
        });
        iv_like_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_like.performClick();
            }
        });

        pageTabs = findViewById(R.id.tabs_invest_state);
        viewPager = findViewById(R.id.viewpager_commu);
        // Keeps up to two pages on each side of the current one alive. With three or fewer tabs no
        // page is destroyed, and every fragment's message handler stays usable while another tab
        // shows.
        viewPager.setOffscreenPageLimit(2);

        //给fragment 把当前video数据传过去
        // 初始化fragment列表
        fragmentsList = createFragments(audioInfo);

        // showData installs the adapter only when audioInfo is non-null; a missing intent extra
        // leaves the pager without pages.
        showData(audioInfo);
        /**
         * 颜色渐变计算器
         */
        final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    }

    /** The tab pages; the order must match tabTitles(). */
    protected List<Fragment> createFragments(VideoInfo audioInfo) {
        // Both fields are read later: getPlayData sends track requests through audioListFm, and
        // onReceiveMessage forwards each loaded VideoInfo to audioDetailFm when it is set.
        audioListFm = AudioListFm.create(audioInfo);
        audioDetailFm = AudioDetailFm.create(audioInfo);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(audioListFm);
        fragments.add(audioDetailFm);
        return fragments;
    }

    /** The course type of the shared course link: "2" audio (the video screen shares "1"). */
    protected String courseType() {
        return "2";
    }

    /**
     * Tab labels index-aligned with createFragments: the track list first, then the introduction.
     */
    protected String[] tabTitles() {
        return new String[]{"选集","简介"};
    }

    /**
     * The adapter pairs titles and fragments by index. The tab strip is bound only after the pager
     * has its adapter, because it reads the pages from the pager.
     */
    private void showData(VideoInfo videoInfo) {
        if (videoInfo != null) {
            String[] titles = tabTitles();
            TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentsList);
            viewPager.setAdapter(tabFragmentPagerAdapter);
            pageTabs.setViewPager(viewPager);

        }
    }

    /**
     * Filled from MSG_WHAT_COUESE_INFO in onReceiveMessage and passed to ShareDialog; until then
     * the share dialog gets null.
     */
    private CourseInfo courseInfo;
    @Override
    public void onReceiveMessage(int msgWhat, Object msg) {
        super.onReceiveMessage(msgWhat, msg);
        LogManager.i(TAG,"onReceiveMessage   msgWhat:"+msgWhat+"  msg:"+msg);
        // Any VideoInfo payload counts as a newly loaded track, whatever msgWhat is. Both info
        // fields are replaced, the headers and controls are refreshed, and playAudio loads its
        // URL, which is skipped if the URL equals the loaded path.
        if (msg instanceof VideoInfo){
            VideoInfo videoInfo = (VideoInfo) msg;
            this.videoInfo = videoInfo;
            this.audioInfo = videoInfo;
            tv_titletop.setText(videoInfo.title);
            tv_titletop_t.setText(audioInfo.title);
            // Purchase status "2" shows the trial labels in both headers; any other value hides
            // them.
            if ("2".equals(audioInfo.purchaseStatus)){
                tv_shiting.setVisibility(View.VISIBLE);
                tv_shiting_t.setVisibility(View.VISIBLE);
            }else {
                tv_shiting.setVisibility(View.GONE);
                tv_shiting_t.setVisibility(View.GONE);
            }
            // Status "0" shows red icons and anything else shows grey and white, matching the
            // values onSuccessResultHttpData stores after a favourite request.
            if ("0".equals(this.videoInfo.favoriteStatus)){
                iv_like.setImageResource(R.drawable.icon_audio_like_red);
                iv_like_t.setImageResource(R.drawable.icon_audio_like_red);
            }else {
                iv_like.setImageResource(R.drawable.icon_audio_like_grey);
                iv_like_t.setImageResource(R.drawable.icon_audio_like_white);
            }
            // Loads the same cover twice: once with 6 dp rounded corners for the artwork, falling
            // back to a grey rectangle on error, and once blurred with radius 25 and sampling 4 as
            // the header background.
            GlideApp.with(this).load(audioInfo.coverUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6.0F)))).error(R.drawable.rectangle_grey).into(iv_pic);
            GlideApp.with(this).load(audioInfo.coverUrl).transform(new BlurTransformation(25, 4)).into(iv_titlebg_t);

            tv_play_amount.setText(audioInfo.viewNumber);
            String url = audioInfo.playUrl;

            playAudio(url);
            // Builds a fresh Message for each fragment, because a Message that is already queued
            // cannot be sent again. Both carry the original what and the VideoInfo.
            if (audioDetailFm != null) {
                Message message = new Message();
                message.what = msgWhat;
                message.obj = msg;
                audioDetailFm.getMessageHandler().sendMessage(message);
            }

            if (commentListFm != null) {
                Message message2 = new Message();
                message2.what = msgWhat;
                message2.obj = msg;
                commentListFm.getMessageHandler().sendMessage(message2);
            }
        }

        // In this callback MSG_WHAT_AUDIO_LIST carries the track list, MSG_WHAT_COMMENT_LIST the list
        // size text and MSG_WHAT_COUESE_INFO the course info used by sharing. They are distinct from
        // the HTTP request codes of the same value in onSuccessResultHttpData.
        if (msgWhat == AudioListFm.MSG_WHAT_AUDIO_LIST && msg != null) {
            // Unchecked cast. Each delivery replaces the previous list, so prev/next and
            // completion always work on the latest one.
            audioList = (List<VideoInfo>) msg;
        } else if (msgWhat == CommentListFm.MSG_WHAT_COMMENT_LIST) {
            tv_listsize.setText((String) msg);
        } else if (msgWhat == VideoListFm.MSG_WHAT_COUESE_INFO&&msg!=null) {
            courseInfo = (CourseInfo) msg;
        }


    }

    private void playAudio(String url) {
        // Returns early when the URL equals the loaded path, so a second delivery of the current
        // track neither restarts playback nor sends the URL to the service again.
        if (TextUtils.equals(url,mLocalVideoPath)){
            return;
        }
        LogManager.i(TAG,"playAudio    playUrl:"+url);
        if (!TextUtils.isEmpty(url)){
            // Recorded before switching sources, so a repeated delivery of this URL hits the early
            // return above.
            mLocalVideoPath = url;
            changePlayLocalSource(
                    url,
                    "");
            // The bound service is sent every new URL, whether or not the screen is in the
            // foreground.
            sendIPCMessage(createObjectMessage(BackgroundAudioService.Constant.MSG_URL,url));
            // A muted player is the state onStop leaves when background play is on and the player
            // state is neither 4 nor 5. In that state the service is also sent MSG_AUTOPLAY after
            // the URL.
            if (mAliyunVodPlayerView.isMute()){
                sendIPCMessage(createEmptyMessage(BackgroundAudioService.Constant.MSG_AUTOPLAY));
            }
        }else {
            showToast("地址为空");
        }

    }

    protected void getPlayData(String id) {
        // Called by the previous and next buttons and by onCompletion; a new Message is built for
        // each call.
        Message message = new Message();
        message.what = AudioListFm.MSG_WHAT_AUDIO_PLAY;
        message.obj = id;
        // Track changes are routed through audioListFm's handler with MSG_WHAT_AUDIO_PLAY and the target id,
        // instead of loading the track here.
        audioListFm.getMessageHandler().sendMessage(message);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object object) {
        super.onSuccessResultHttpData(requestCode, object);
        // These request codes match the ones passed to getPresenter().getData: 500 and 600 from
        // the favourite button, and 111 from the scan in onActivityResult.
        if (500 == requestCode) {
            showToast("已收藏");
            audioInfo.favoriteStatus = "0";
            iv_like.setImageResource(R.drawable.icon_audio_like_red);
            iv_like_t.setImageResource(R.drawable.icon_audio_like_red);
        } else if (600 == requestCode) {
            showToast("已取消");
            audioInfo.favoriteStatus = "1";
            iv_like.setImageResource(R.drawable.icon_audio_like_grey);
            iv_like_t.setImageResource(R.drawable.icon_audio_like_white);
        } else if (requestCode == 111) {
            // The 111 reply is a ScanCodeResult, shown in a dialog. The track list is then
            // reloaded through refreshVideoList.
            ScanCodeResult scanCodeResult = (ScanCodeResult) object;
            ScanCodeResultDialog scanCodeResultDialog = new ScanCodeResultDialog(this);
            scanCodeResultDialog.setScanCodeResult(scanCodeResult);
            scanCodeResultDialog.show();
            refreshVideoList();
        }

    }

    /**
     * Public and a no-op until createFragments has assigned audioListFm.
     */
    public void refreshVideoList() {
        if (audioListFm != null) {
            audioListFm.refreshData();
        }
    }

    /**
     * 初始化阿里云播放器
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
        mAliyunVodPlayerView.setTheme(Theme.Blue);
        // With autoplay on, each source handed to setLocalSource, by initDataSource or
        // changePlayLocalSource, starts playing once prepared; onPrepared sets the pause icons on
        // that basis.
        mAliyunVodPlayerView.setAutoPlay(true);
        // 是否只使用全屏
        mAliyunVodPlayerView.needOnlyFullScreenPlay(mNeedOnlyFullScreen);
        mAliyunVodPlayerView.switchToAudioMode();
        // Each listener reaches the activity through a WeakReference and does nothing once that
        // reference has been cleared.
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.setOnTrackChangedListener(new MyOnTrackChangedListener(this));
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(
                new MyPlayStateBtnClickListener(this));
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        mAliyunVodPlayerView.setOnScreenCostingSingleTagListener(new MyOnScreenCostingSingleTagListener(this));
        // 亮度调节
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        // This activity-brightness value is applied first, and the system value read in onCreate
        // is applied after it at the end of this method.
        mAliyunVodPlayerView.setScreenBrightness(
                BrightnessDialog.getActivityBrightness(AliyunPlayerSkinActivityAudio.this));
        mAliyunVodPlayerView.setOnTrackInfoClickListener(new MyOnTrackInfoClickListener(this));
        mAliyunVodPlayerView.setOnInfoListener(new MyOnInfoListener(this));
        mAliyunVodPlayerView.setOutOnSeiDataListener(new MyOnSeiDataListener(this));
        // 错误和Tips事件监听接口
        mAliyunVodPlayerView.setOnTipClickListener(new MyOnTipClickListener(this));
        mAliyunVodPlayerView.enableNativeLog();
        mAliyunVodPlayerView.setScreenBrightness(mCurrentBrightValue);
        // 开启网络监测
        mAliyunVodPlayerView.startNetWatch();
    }

    /**
     * 初始化播放数据源
     */
    private void initDataSource() {
        // Only the URL play type loads a source here. An empty mLocalVideoPath leaves the player
        // without a source until playAudio supplies one.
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
     * 初始化播放器配置
     */
    private void initPlayerConfig() {
        // Copies the global render, buffer, timeout, retry, SEI and clear-on-stop settings into
        // the player's config object, writes it back, and then applies the cache settings.
        if (mAliyunVodPlayerView != null) {
            //设置硬件解码
            mAliyunVodPlayerView.setEnableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
            //设置镜像模式
            mAliyunVodPlayerView.setRenderMirrorMode(GlobalPlayerConfig.mMirrorMode);
            //设置旋转
            mAliyunVodPlayerView.setRenderRotate(GlobalPlayerConfig.mRotateMode);
            PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
            //缓冲相关时长
            playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
            playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
            playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
            //最大延迟
            playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
            //网络超时
            playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
            //最大探测大小
            playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
            //referer地址
            playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;

            //Http代理服务器地址
            playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
            //重试次数
            playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
            //SEI信息开关
            playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
            //在stop后是否清空当前播放的最后一帧
            playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
            mAliyunVodPlayerView.setPlayerConfig(playerConfig);

            initCacheConfig();

            LogManager.i(TAG,"cache dir : " + GlobalPlayerConfig.PlayCacheConfig.mDir
                    + " startBufferDuration = " + GlobalPlayerConfig.PlayConfig.mStartBufferDuration
                    + " highBufferDuration = " + GlobalPlayerConfig.PlayConfig.mHighBufferDuration
                    + " maxBufferDuration = " + GlobalPlayerConfig.PlayConfig.mMaxBufferDuration
                    + " maxDelayTime = " + GlobalPlayerConfig.PlayConfig.mMaxDelayTime
                    + " enableCache = " + GlobalPlayerConfig.PlayCacheConfig.mEnableCache
                    + " --- mMaxDurationS = " + GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS
                    + " --- mMaxSizeMB = " + GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
        }
    }

    private void initCacheConfig() {
        CacheConfig cacheConfig = new CacheConfig();
        //缓存目录的位置
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils
                .getDir(AliyunPlayerSkinActivityAudio.this) + GlobalPlayerConfig.CACHE_DIR_PATH;
        cacheConfig.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        cacheConfig.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        cacheConfig.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        cacheConfig.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);
    }

    /**
     * Wraps the path in a UrlSource and hands it to the player; playAudio always passes an empty
     * title.
     */
    private void changePlayLocalSource(String dir, String title) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(dir);
        urlSource.setTitle(title);
        mAliyunVodPlayerView.setLocalSource(urlSource);
    }

    /**
     * prepare成功回调
     */
    private void onPrepared() {
        if (mAliyunVodPlayerView != null) {
            MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
            if (mediaInfo != null) {
                mCurrentVideoId = mediaInfo.getVideoId();
            }
            // Missing media info gives a duration of 0, so the total time shows zero and the seek
            // bar's max is 0. Example: a 185000 ms track sets max 185000, so a seek-bar progress
            // of 92500 seeks halfway.
            int duration = mediaInfo != null ? mediaInfo.getDuration() : 0;

            tv_time_all.setText(TimeFormater.formatMs(duration));
            tv_time.setText("00:00");
            seekBar.setMax(duration);

            // Autoplay is on, so a prepared track is treated as playing and both sets of controls
            // show the pause icon.
            iv_play.setImageResource(R.drawable.icon_music_pause_white);
            iv_play_t.setImageResource(R.drawable.icon_music_pause_red);
        }

    }

    /**
     * 视频播放结束回调
     */
    private void onCompletion() {
        hideAllDialog();
        // Same id search as the prev/next buttons; an unknown current id resolves to index 0.
        int currPosition = 0;
        for (int i = 0; audioList != null && i < audioList.size(); i++) {
            if (audioInfo != null){
                if (audioInfo.id.equals(audioList.get(i).id)) {
                    currPosition = i;
                    break;
                }
            }
        }
        LogManager.i(TAG,"iv_music_right   currPosition:"+currPosition+"  audioInfo:"+audioInfo.id);
        if (audioList != null && ArraysUtils.isNotEmpty(audioList)) {
            // Checks the finished entry's id, not the next one. An empty id shows the replay view
            // instead of advancing.
            if (!TextUtils.isEmpty(audioList.get(currPosition).id)){
                // Example with four tracks and the current one at index 3: type 1 leaves
                // nextPosition at its initial 0, wrapping to the first track, while index 1 moves
                // to 2. Type 2 draws NumberUtil.getRandomInt(0, size - 1) until the result differs
                // from the current index. Type 3 and any other value replay the same index.
                int nextPosition = 0;
                switch (cycleType) {
                    case 1://顺序 播完最后一首回到第一首
                        if (currPosition < audioList.size() - 1) {
                            nextPosition = currPosition + 1;
                        }
                        break;
                    case 2://随机，不与当前相同
                        do {
                            nextPosition = NumberUtil.getRandomInt(0, audioList.size() - 1);
                        } while (currPosition == nextPosition);
                        break;
                    case 3:// 单曲循环
                    default:
                        nextPosition = currPosition;
                        break;
                }
                //切源
                mLocalVideoPath = null;
                getPlayData(audioList.get(nextPosition).id);
            }else {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.showReplay();
                }
            }
        }else {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.showReplay();
            }
        }
    }

    /**
     * 隐藏所有Dialog
     */
    private void hideAllDialog() {
        // Each dialog is dismissed only if it exists and is showing. onCompletion calls this
        // before requesting the next track, so no settings panel stays over it.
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
     * 切换音轨时，弹窗提示
     *
     * @param trackInfo 切换的音轨
     * @param errorInfo 切换时错误信息
     */
    private void changeTrackFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {

        // Closes the picker and then shows the error code and message in a toast; trackInfo is not
        // used here.
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }
        Toast.makeText(this,
                getString(R.string.alivc_player_track_change_error, errorInfo.getCode(),
                        errorInfo.getMsg()), Toast.LENGTH_SHORT).show();
    }

    /**
     * 切换音轨成功
     *
     * @param trackInfo 需要切换的音轨信息
     */
    private void changeTrackSuccess(TrackInfo trackInfo) {
        // A null track is ignored. Otherwise the picker is closed and the toast text depends on
        // the type: video tracks report the bitrate, VOD tracks the definition, and all others the
        // description.
        if (trackInfo == null) {
            return;
        }
        if (showMoreDialog != null && showMoreDialog.isShowing()) {
            showMoreDialog.dismiss();
        }

        if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO) {
            Toast.makeText(this, getString(R.string.alivc_player_track_bitrate_change_success,
                    "" + trackInfo.getVideoBitrate()), Toast.LENGTH_SHORT).show();
        } else if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
            Toast.makeText(this, getString(R.string.alivc_player_track_definition_change_success,
                    trackInfo.getVodDefinition()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,
                    getString(R.string.alivc_player_track_change_success, trackInfo.getDescription()),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止
     */
    private void onStopped() {
        // Called through MyStoppedListener when the player view reports a stop.
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新播放view的样式
     */
    private void updatePlayerViewMode() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
        // With background play off, or right after request code 1 returns, the player itself
        // resumes with autoplay on, and the remembered play type is written back to the global.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground
                || mIsFromDownloadActivity) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.onResume();
            }
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;
        }
        //恢复到前台取消静音，通知后台服务
        if (GlobalPlayerConfig.PlayConfig.mEnablePlayBackground){
            // Runs only while the player is still playing. The player is unmuted, the service is
            // sent MSG_STOP, and then MSG_QUERY_SEEK. Its MSG_REPLY_SEEK answer lands in
            // mMsgHandler and seeks the player.
            if (mAliyunVodPlayerView.isPlaying()) {
                mAliyunVodPlayerView.setMute(false);
                sendIPCMessage((createEmptyMessage(BackgroundAudioService.Constant.MSG_STOP)));
                sendIPCMessage((createEmptyMessage(BackgroundAudioService.Constant.MSG_QUERY_SEEK)));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on every stop, so the forced resume it triggers in onResume applies only to the
        // first resume after request code 1.
        mIsFromDownloadActivity = false;
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            // With background play off, the player is stopped with autoplay disabled, and the
            // current global play type is kept for onResume.
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
                mAliyunVodPlayerView.onStop();
            }
            mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType;
        }else {
            // With background play on and a player state other than 4 or 5, the player keeps
            // running but is muted. The seek-bar progress in milliseconds is sent to the service
            // with MSG_SEEK.
            if (!Arrays.asList(4,5).contains(mAliyunVodPlayerView.getPlayerState())){
                mAliyunVodPlayerView.setMute(true);
                sendIPCMessage((createObjectMessage(BackgroundAudioService.Constant.MSG_SEEK,seekBar.getProgress())));
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view sees key events first. When it returns false, the activity also returns
        // false and skips the default handling in super.onKeyDown.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    private void screenCostingSingleTag() {
        // Closes the cast dialog when the player view reports a single-tag screen-cast event.
        if (screenShowMoreDialog != null && screenShowMoreDialog.isShowing()) {
            screenShowMoreDialog.dismiss();
        }
    }

    /**
     * 小屏时隐藏更多设置框
     */
    private void hideShowMoreDialog(boolean isStrictMode, AliyunScreenMode currentScreenMode) {
        // Acts only when switching to Small mode, recording the new mode in currentScreenMode; the
        // strict-mode flag is not read.
        if (showMoreDialog != null && AliyunScreenMode.Small == currentScreenMode) {
            showMoreDialog.dismiss();
            this.currentScreenMode = currentScreenMode;
        }
    }

    /**
     * 取消弹幕设置框
     */

    private void hideDanmakuSettingDialog(boolean isStrictMode, AliyunScreenMode currentScreenMode) {
        // Same Small-mode rule as hideShowMoreDialog, applied to the danmaku settings dialog.
        if (danmakuShowMoreDialog != null && AliyunScreenMode.Small == currentScreenMode) {
            danmakuShowMoreDialog.dismiss();
            this.currentScreenMode = currentScreenMode;
        }
    }

    /**
     * 隐藏截屏对话框
     */
    private void hideScreenSostDialog(boolean isStrictMode, AliyunScreenMode currentScreenMode) {
        // Same Small-mode rule again, applied to the screen-cast dialog.
        if (screenShowMoreDialog != null && AliyunScreenMode.Small == currentScreenMode) {
            screenShowMoreDialog.dismiss();
            this.currentScreenMode = currentScreenMode;
        }
    }

    private void onNetUnConnected() {
        currentError = ErrorInfo.UnConnectInternet;
    }

    private void onReNetConnected(boolean isReconnect) {
        currentError = ErrorInfo.Normal;
    }

    /**
     * 显示更多设置框
     */
    private void showMore(final AliyunPlayerSkinActivityAudio activity) {
        // Builds a new dialog each time and seeds it from the player's current speed, volume
        // (truncated to int), scale mode and loop flag, so the panel opens showing live values.
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue moreValue = new AliyunShowMoreValue();
        moreValue.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        moreValue.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        moreValue.setScaleMode(mAliyunVodPlayerView.getScaleMode());
        moreValue.setLoop(mAliyunVodPlayerView.isLoop());

        ShowMoreView showMoreView = new ShowMoreView(activity, moreValue);
        showMoreDialog.setContentView(showMoreView);
        showMoreDialog.show();

        showMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {

            }
        });

        showMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                if (showMoreDialog != null && showMoreDialog.isShowing()) {
                    showMoreDialog.dismiss();
                }
                // The more panel is closed before the danmaku dialog opens, so only one settings
                // dialog shows at a time.
                showDanmakuSettingView();
            }
        });

        showMoreView.setOnSpeedCheckedChangedListener(new ShowMoreView.OnSpeedCheckedChangedListener() {
            @Override
            public void onSpeedChanged(RadioGroup group, int checkedId) {
                // Maps each speed radio id to a SpeedValue; an id not listed here leaves the speed
                // unchanged.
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
                IPlayer.ScaleMode scaleMode;
                // Any unrecognised radio id falls back to SCALE_ASPECT_FIT, the same as the fit
                // button.
                if (checkedId == R.id.rb_scale_aspect_fit) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                } else if (checkedId == R.id.rb_scale_aspect_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL;
                } else if (checkedId == R.id.rb_scale_to_fill) {
                    scaleMode = IPlayer.ScaleMode.SCALE_TO_FILL;
                } else {
                    scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
                }
                mAliyunVodPlayerView.setScaleMode(scaleMode);
            }
        });

        showMoreView.setOnLoopCheckedChangedListener(new ShowMoreView.OnLoopCheckedChangedListener() {
            @Override
            public void onLoopChanged(RadioGroup group, int checkedId) {
                // Loop is on only when the open button is checked; any other id turns it off.
                boolean isLoop = checkedId == R.id.rb_loop_open;
                mAliyunVodPlayerView.setLoop(isLoop);
            }
        });

        if (mAliyunVodPlayerView != null) {
            showMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        // 亮度调节
        showMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100 for the window, so 60 gives 0.6. The player view also
                // stores the raw 60 so both stay in step.
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });

        if (mAliyunVodPlayerView != null) {
            showMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        // 音量调节
        showMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100 to get the player's volume, so 75 gives 0.75.
                mAliyunVodPlayerView.setCurrentVolume(progress / 100.0f);
            }

            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
    }

    /**
     * 显示弹幕设置框
     */
    private void showDanmakuSettingView() {
        // A new dialog and view are built on each opening; the three remembered progress fields
        // seed its sliders.
        danmakuShowMoreDialog = new AlivcShowMoreDialog(this);
        mDanmakuSettingView = new DanmakuSettingView(this);
        mDanmakuSettingView.setAlphaProgress(mAlphProgress);
        mDanmakuSettingView.setSpeedProgress(mSpeedProgress);
        mDanmakuSettingView.setRegionProgress(mRegionProgress);
        danmakuShowMoreDialog.setContentView(mDanmakuSettingView);
        danmakuShowMoreDialog.show();

        // 透明度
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

        // 显示区域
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

        // 速率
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

        // 恢复默认
        mDanmakuSettingView.setOnDefaultListener(new DanmakuSettingView.OnDefaultClickListener() {
            @Override
            public void onDefaultClick() {
                if (mAliyunVodPlayerView != null) {
                    // Resets only the player's danmaku settings. The three progress fields are
                    // left as they were, so the next dialog opens with the earlier slider values.
                    mAliyunVodPlayerView.setDanmakuDefault();
                }
            }
        });
    }

    private String getUrlScheme(String url) {
        // Uses Uri.parse, so a string without a scheme part gives null.
        return Uri.parse(url).getScheme();
    }

    /**
     * 字幕选择
     */
    private void onSubtitleClick(List<TrackInfo> trackInfos) {
        // Each track picker builds a new showMoreDialog, marks the player's current track of the
        // matching type, and applies a choice through selectTrack. The result arrives later in
        // changeTrackSuccess or changeTrackFail.
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_SUBTITLE));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();

        trackInfoView.setOnSubtitleChangedListener(new TrackInfoView.OnSubtitleChangedListener() {
            @Override
            public void onSubtitleChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }

            @Override
            public void onSubtitleCancel() {
                Toast.makeText(AliyunPlayerSkinActivityAudio.this, R.string.alivc_player_cancel_subtitle, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 音轨选择
     */
    private void onAudioClick(List<TrackInfo> trackInfos) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_AUDIO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();

        trackInfoView.setOnAudioChangedListener(new TrackInfoView.OnAudioChangedListener() {
            @Override
            public void onAudioChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    /**
     * 码率选择
     */
    private void onBitrateClick(List<TrackInfo> trackInfos) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VIDEO));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();

        trackInfoView.setOnBitrateChangedListener(new TrackInfoView.OnBitrateChangedListener() {
            @Override
            public void onBitrateChanged(TrackInfo trackInfo, int checkedId) {
                if (mAliyunVodPlayerView != null) {
                    // The auto-bitrate radio switches the player to automatic bitrate selection
                    // instead of fixing one track.
                    if (checkedId == R.id.auto_bitrate) {
                        mAliyunVodPlayerView.selectAutoBitrateTrack();
                    } else {
                        mAliyunVodPlayerView.selectTrack(trackInfo);
                    }
                }
            }
        });
    }

    /**
     * 清晰度选择
     */
    private void onDefinitionClick(List<TrackInfo> trackInfos) {
        showMoreDialog = new AlivcShowMoreDialog(this);
        TrackInfoView trackInfoView = new TrackInfoView(this);
        trackInfoView.setTrackInfoLists(trackInfos);
        trackInfoView.setCurrentTrackInfo(mAliyunVodPlayerView.currentTrack(TrackInfo.Type.TYPE_VOD));
        showMoreDialog.setContentView(trackInfoView);
        showMoreDialog.show();

        trackInfoView.setOnDefinitionChangedListener(new TrackInfoView.OnDefinitionChangedListrener() {
            @Override
            public void onDefinitionChanged(TrackInfo trackInfo) {
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.selectTrack(trackInfo);
                }
            }
        });
    }

    private void onInfo(InfoBean infoBean) {
        // Only the cache and decoder-switch codes produce toasts; other codes fall through to the
        // position check below.
        if (infoBean.getCode() == InfoCode.CacheSuccess) {
            Toast.makeText(this, R.string.alivc_player_cache_success, Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.CacheError) {
            Toast.makeText(this, infoBean.getExtraMsg(), Toast.LENGTH_SHORT).show();
        } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            Toast.makeText(this, R.string.alivc_player_switch_to_software_video_decoder, Toast.LENGTH_SHORT).show();
        }
        // 播放进度同步到进度条和时间
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The extra value is the position in milliseconds, stored as a long and cast to int
            // for the seek bar. Example: 90500 sets progress 90500 while playing.
            mCurrentPosition = infoBean.getExtraValue();
            if (mAliyunVodPlayerView.isPlaying()) {
                seekBar.setProgress((int) mCurrentPosition);
                tv_time.setText(TimeFormater.formatMs(mCurrentPosition));
            }
        }
    }

    private void onSeiData(int type, byte[] data) {
        // Decodes the SEI bytes with the platform default charset, for the log only.
        LogManager.i(TAG, "onSeiData: type = " + type + " data = " + new String(data));
    }

    private void refresh(boolean isDownload) {
        if (mAliyunVodPlayerView != null) {
            // Retries the current source on the player view; both branches of onRetryPlay end in
            // reTry.
            mAliyunVodPlayerView.reTry();
        }
    }

    /**
     * 设置窗口亮度
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Affects only this window's brightness. The 0–100 slider value is divided by 100, so 40
        // gives 0.4.
        lp.screenBrightness = brightness / 100.0f;
        window.setAttributes(lp);
    }

    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
    }

    private void onPlayStateSwitch(int playerState) {
    }

    private void onSeekComplete() {
    }

    private void onSeekStart(int position) {
    }

    /**
     * Starts as Small and is updated by the three hide methods when they close a dialog.
     */
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;
    /**
     * Assigned in initView and nulled in onDestroy, after which the null-checked callbacks do
     * nothing.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView = null;


    /**
     * Forwards player completion to onCompletion, which picks and requests the next track.
     */
    private static class MyCompletionListener implements IPlayer.OnCompletionListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> activityWeakReference;

        public MyCompletionListener(AliyunPlayerSkinActivityAudio activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            AliyunPlayerSkinActivityAudio activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Forwards prepared to onPrepared, which sets the duration, the seek-bar range and the icons.
     */
    private static class MyPrepareListener implements IPlayer.OnPreparedListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> activityWeakReference;

        public MyPrepareListener(AliyunPlayerSkinActivityAudio activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            AliyunPlayerSkinActivityAudio activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Forwards the result of a track selection to changeTrackSuccess or changeTrackFail.
     */
    private static class MyOnTrackChangedListener implements IPlayer.OnTrackChangedListener {
        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnTrackChangedListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, com.aliyun.player.bean.ErrorInfo errorInfo) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.changeTrackFail(trackInfo, errorInfo);
            }
        }
    }

    private static class MyStoppedListener implements OnStoppedListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> activityWeakReference;

        public MyStoppedListener(AliyunPlayerSkinActivityAudio activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onStop() {
            AliyunPlayerSkinActivityAudio activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private static class MyOnErrorListener implements IPlayer.OnErrorListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnErrorListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * Builds STS credentials for a vid with VidStsUtil, copying the vid, quality and title into
     * them, and returns null when none could be obtained.
     */
    private static class MyRefreshStsCallback implements RefreshStsCallback {

        @Override
        public VidSts refreshSts(String vid, String quality, String format, String title,
                                 boolean encript) {
            VidSts vidSts = VidStsUtil.getVidSts(vid);
            if (vidSts == null) {
                return null;
            }

            vidSts.setVid(vid);
            vidSts.setQuality(quality, true);
            vidSts.setTitle(title);
            return vidSts;
        }
    }

    private static class MyOnScreenCostingSingleTagListener
            implements OnScreenCostingSingleTagListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        private MyOnScreenCostingSingleTagListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenCostingSingleTag() {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.screenCostingSingleTag();
            }
        }
    }

    /**
     * Unlike the other listeners this is a non-static inner class, but it still reaches the
     * activity through its weak reference.
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyNetConnectedListener(AliyunPlayerSkinActivityAudio activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();

            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();

            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    private static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        MyShowMoreClickLisener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<AliyunPlayerSkinActivityAudio>(activity);
        }

        @Override
        public void showMore() {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                // FastClickUtil suppresses rapid repeat taps, so a double tap does not open two
                // more-settings dialogs.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }

    private static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        MyPlayStateBtnClickListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<AliyunPlayerSkinActivityAudio>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    private static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        MySeekCompleteListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<AliyunPlayerSkinActivityAudio>(activity);
        }

        @Override
        public void onSeekComplete() {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        MySeekStartListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<AliyunPlayerSkinActivityAudio>(activity);
        }

        @Override
        public void onSeekStart(int position) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onSeekStart(position);
            }
        }
    }

    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnScreenBrightnessListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                //系统亮度
                activity.setWindowBrightness(brightness);
                //播放器内部亮度
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    private static class MyOnTrackInfoClickListener implements ControlView.OnTrackInfoClickListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnTrackInfoClickListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSubtitleClick(List<TrackInfo> trackInfos) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onSubtitleClick(trackInfos);
            }
        }

        @Override
        public void onAudioClick(List<TrackInfo> trackInfos) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onAudioClick(trackInfos);
            }
        }

        @Override
        public void onBitrateClick(List<TrackInfo> trackInfos) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onBitrateClick(trackInfos);
            }
        }

        @Override
        public void onDefinitionClick(List<TrackInfo> trackInfos) {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                activity.onDefinitionClick(trackInfos);
            }
        }
    }

    private static class MyOnInfoListener implements IPlayer.OnInfoListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnInfoListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliyunPlayerSkinActivityAudio aliyunVodPlayerViewAudioActivity = weakReference.get();
            if (aliyunVodPlayerViewAudioActivity != null) {
                aliyunVodPlayerViewAudioActivity.onInfo(infoBean);
            }
        }
    }

    private static class MyOnTipClickListener implements TipsView.OnTipClickListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnTipClickListener(AliyunPlayerSkinActivityAudio aliyunVodPlayerViewAudioActivity) {
            weakReference = new WeakReference<AliyunPlayerSkinActivityAudio>(aliyunVodPlayerViewAudioActivity);
        }

        @Override
        public void onContinuePlay() {

        }

        @Override
        public void onStopPlay() {

        }

        @Override
        public void onRetryPlay(int code) {
            // Only retry and exit act; the other tip callbacks are left empty.
            AliyunPlayerSkinActivityAudio activity = weakReference.get();
            if (activity != null) {
                //出现点播加载超时用reTry(),其它情况直接用refresh()
                if (code == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    activity.mAliyunVodPlayerView.reTry();
                } else {
                    activity.refresh(false);
                }
            }
        }

        @Override
        public void onExit() {
            AliyunPlayerSkinActivityAudio activity = weakReference.get();

            if (activity != null) {
                // Closes the screen, which unbinds the service and releases the player in
                // onDestroy.
                activity.finish();
            }

        }

        @Override
        public void onRefreshSts() {

        }

        @Override
        public void onReplay() {

        }

        @Override
        public void onWait() {
        }
    }

    private static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {

        private final WeakReference<AliyunPlayerSkinActivityAudio> weakReference;

        public MyOnSeiDataListener(AliyunPlayerSkinActivityAudio activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeiData(int type, byte[] data) {
            // Forwards SEI data to onSeiData, which only logs it.
            AliyunPlayerSkinActivityAudio activity = weakReference.get();

            if (activity != null) {
                activity.onSeiData(type, data);
            }

        }
    }

    public void setManualBright() {
        // Writing system settings needs the write-settings permission. Without it, the exception
        // is printed and the brightness mode stays as it was.
        try {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统亮度值
     *
     * @return 系统亮度值
     */
    private int getCurrentBrightValue() {
        ContentResolver contentResolver = this.getContentResolver();
        // Returns 255 when the setting is absent, and 0 only if reading it throws.
        int defVal = 0;
        try {
            defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The play type is stored as its enum ordinal, followed by the fields for that type: AUTH,
        // STS and MPS save a vid and region with their credentials, LIVE_STS saves its stream
        // fields, URL saves only mUrlPath, and any other type saves the STS set. The shared
        // buffer, network and cache settings follow.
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
            outState.putString("mLiveStsAccessKeySecret",
                    GlobalPlayerConfig.mLiveStsAccessKeySecret);
            outState.putString("mLiveStsSecurityToken", GlobalPlayerConfig.mLiveStsSecurityToken);
            outState.putString("mLiveStsDomain", GlobalPlayerConfig.mLiveStsDomain);
            outState.putString("mLiveStsApp", GlobalPlayerConfig.mLiveStsApp);
            outState.putString("mLiveStsStream", GlobalPlayerConfig.mLiveStsStream);
        } else if (mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL) {
            outState.putString("mUrlPath", GlobalPlayerConfig.mUrlPath);
        } else {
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
        outState.putBoolean("mEnableClearWhenStop",
                GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop);
        outState.putBoolean("mAutoSwitchOpen", GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen);
        outState.putBoolean("mEnableAccurateSeekModule",
                (GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule));
        outState.putBoolean("mEnablePlayBackground",
                GlobalPlayerConfig.PlayConfig.mEnablePlayBackground);
        outState.putBoolean("mEnableHardDecodeType",
                GlobalPlayerConfig.mEnableHardDecodeType);
        outState.putBoolean("mEnableCache", GlobalPlayerConfig.PlayCacheConfig.mEnableCache);
        outState.putString("mDir", GlobalPlayerConfig.PlayCacheConfig.mDir);
        outState.putInt("mMaxDurationS", GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS);
        outState.putInt("mMaxSizeMB", GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB);
    }

    private void restoreSaveInstance(Bundle bundle) {
        if (bundle != null) {
            // Matches the saved ordinal against the current PLAYTYPE ordinals. An unmatched value
            // becomes DEFAULT and reads the STS fields, mirroring the last branch of
            // onSaveInstanceState.
            int tmpPlayType = bundle.getInt("mCurrentPlayType");
            int AUTH = GlobalPlayerConfig.PLAYTYPE.AUTH.ordinal();
            int STS = GlobalPlayerConfig.PLAYTYPE.STS.ordinal();
            int MPS = GlobalPlayerConfig.PLAYTYPE.MPS.ordinal();
            int URL = GlobalPlayerConfig.PLAYTYPE.URL.ordinal();
            int LIVE_STS = GlobalPlayerConfig.PLAYTYPE.LIVE_STS.ordinal();
            if (tmpPlayType == AUTH) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                GlobalPlayerConfig.mVid = bundle.getString("mVid");
                GlobalPlayerConfig.mRegion = bundle.getString("mRegion");
                GlobalPlayerConfig.mPlayAuth = bundle.getString("mPlayAuth");
                GlobalPlayerConfig.mPreviewTime = bundle.getInt("mPreviewTime");
            } else if (tmpPlayType == STS) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.STS;
                GlobalPlayerConfig.mVid = bundle.getString("mVid");
                GlobalPlayerConfig.mRegion = bundle.getString("mRegion");
                GlobalPlayerConfig.mStsAccessKeyId = bundle.getString("mStsAccessKeyId");
                GlobalPlayerConfig.mStsAccessKeySecret = bundle.getString("mStsAccessKeySecret");
                GlobalPlayerConfig.mStsSecurityToken = bundle.getString("mStsSecurityToken");
                GlobalPlayerConfig.mPreviewTime = bundle.getInt("mPreviewTime");
            } else if (tmpPlayType == MPS) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.MPS;
                GlobalPlayerConfig.mVid = bundle.getString("mVid");
                GlobalPlayerConfig.mRegion = bundle.getString("mRegion");
                GlobalPlayerConfig.mMpsAccessKeyId = bundle.getString("mMpsAccessKeyId");
                GlobalPlayerConfig.mMpsAccessKeySecret = bundle.getString("mMpsAccessKeySecret");
                GlobalPlayerConfig.mMpsSecurityToken = bundle.getString("mMpsSecurityToken");
                GlobalPlayerConfig.mMpsHlsUriToken = bundle.getString("mMpsHlsUriToken");
                GlobalPlayerConfig.mMpsAuthInfo = bundle.getString("mMpsAuthInfo");
                GlobalPlayerConfig.mPreviewTime = bundle.getInt("mPreviewTime");
            } else if (tmpPlayType == URL) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
                GlobalPlayerConfig.mUrlPath = bundle.getString("mUrlPath");
            } else if (tmpPlayType == LIVE_STS) {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.LIVE_STS;
                GlobalPlayerConfig.mLiveStsUrl = bundle.getString("mLiveStsUrl");
                GlobalPlayerConfig.mRegion = bundle.getString("mRegion");
                GlobalPlayerConfig.mLiveStsAccessKeyId = bundle.getString("mLiveStsAccessKeyId");
                GlobalPlayerConfig.mLiveStsAccessKeySecret = bundle.getString(
                        "mLiveStsAccessKeySecret");
                GlobalPlayerConfig.mLiveStsSecurityToken = bundle.getString("mLiveStsSecurityToken");
                GlobalPlayerConfig.mLiveStsDomain = bundle.getString("mLiveStsDomain");
                GlobalPlayerConfig.mLiveStsApp = bundle.getString("mLiveStsApp");
                GlobalPlayerConfig.mLiveStsStream = bundle.getString("mLiveStsStream");
            } else {
                mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.DEFAULT;
                GlobalPlayerConfig.mVid = bundle.getString("mVid");
                GlobalPlayerConfig.mRegion = bundle.getString("mRegion");
                GlobalPlayerConfig.mStsAccessKeyId = bundle.getString("mStsAccessKeyId");
                GlobalPlayerConfig.mStsAccessKeySecret = bundle.getString("mStsAccessKeySecret");
                GlobalPlayerConfig.mStsSecurityToken = bundle.getString("mStsSecurityToken");
            }
            // The global is updated too, so initDataSource in this same onCreate sees the restored
            // type.
            GlobalPlayerConfig.mCurrentPlayType = mCurrentPlayType;

            // Keys missing from the bundle read as 0, false or null, which would then replace the
            // global defaults.
            GlobalPlayerConfig.PlayConfig.mStartBufferDuration = bundle.getInt("mStartBufferDuration");
            GlobalPlayerConfig.PlayConfig.mHighBufferDuration = bundle.getInt("mHighBufferDuration");
            GlobalPlayerConfig.PlayConfig.mMaxBufferDuration = bundle.getInt("mMaxBufferDuration");
            GlobalPlayerConfig.PlayConfig.mMaxDelayTime = bundle.getInt("mMaxDelayTime");
            GlobalPlayerConfig.PlayConfig.mMaxProbeSize = bundle.getInt("mMaxProbeSize");
            GlobalPlayerConfig.PlayConfig.mReferrer = bundle.getString("mReferrer");
            GlobalPlayerConfig.PlayConfig.mHttpProxy = bundle.getString("mHttpProxy");
            GlobalPlayerConfig.PlayConfig.mNetworkTimeout = bundle.getInt("mNetworkTimeout");
            GlobalPlayerConfig.PlayConfig.mNetworkRetryCount = bundle.getInt("mNetworkRetryCount");
            GlobalPlayerConfig.PlayConfig.mEnableSei = bundle.getBoolean("mEnableSei");
            GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop = bundle.getBoolean(
                    "mEnableClearWhenStop");
            GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen = bundle.getBoolean("mAutoSwitchOpen");
            GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule =
                    bundle.getBoolean("mEnableAccurateSeekModule");
            GlobalPlayerConfig.PlayConfig.mEnablePlayBackground =
                    bundle.getBoolean("mEnablePlayBackground");
            GlobalPlayerConfig.PlayCacheConfig.mEnableCache = bundle.getBoolean("mEnableCache");
            GlobalPlayerConfig.PlayCacheConfig.mDir = bundle.getString("mDir");
            GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS =
                    bundle.getInt("mMaxDurationS");
            GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB =
                    bundle.getInt("mMaxSizeMB");
            GlobalPlayerConfig.mEnableHardDecodeType = bundle.getBoolean("mEnableHardDecodeType");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only sets the flag that makes the next onResume resume the player itself.
        if (requestCode == 1) {
            mIsFromDownloadActivity = true;
        }else if (requestCode == 156 && data != null){
            String result = data.getStringExtra("qr_scan_result");
            if (!TextUtils.isEmpty(result)) {
                //登录
                if (result.startsWith("90")){
                    Bundle bundle = new Bundle();
                    bundle.putString("code", result);
                    startAc(QRCodeLoginAc.class, bundle);
                }else {//校验二维码
                    TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
                    stringStringTreeMap.put("code", result);
                    getPresenter().getData("扫码兑换", stringStringTreeMap, 111);
                }
            }
        }
    }
}
