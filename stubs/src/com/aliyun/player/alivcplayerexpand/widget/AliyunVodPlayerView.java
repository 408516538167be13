// Stand-in for the Aliyun player demo's player view over the Aliyun player SDK (commercial native
// player and its demo UI module; not served by any registry).
// There is no decoder here: the view keeps the state the app reads back (source, position, speed,
// loop, mute, volume, brightness, scale mode, player config) and runs a play clock. Setting a
// source prepares it on the main looper (duration read with MediaMetadataRetriever, 0 when
// unknown) and calls onPrepared, then starts when auto play is on. While playing, the position
// moves with the clock times the speed and is reported every 250 ms (OnInfoListener
// CurrentPosition and the progress listener); at the end of a known duration it loops or calls
// onCompletion. seekTo calls onSeekComplete. A URL source brings no tracks.
// The view itself is a FrameLayout built in code: a title, a replay tip and a bar with play/pause,
// time, a seek bar and a "more" button.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnScreenCostingSingleTagListener;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.view.control.ControlView;
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;

/**
 * Playback position is derived while playing rather than stored: basePosition holds the ms reached
 * at baseUptime, and currentPosition adds the elapsed uptime times speed, capped at a known
 * duration, so pause and changeSpeed fold the elapsed time into basePosition before the state or
 * speed changes, and seekTo replaces both values. All timed work runs on one main-looper handler,
 * and prepareTask and tickTask are removed before being posted again, so a new source or reTry
 * leaves no old clock running. A start call made before preparation only sets startWhenPrepared,
 * which prepare uses once after onPrepared; start and reTry do nothing without a source.
 */
public class AliyunVodPlayerView extends FrameLayout {

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    // player states as getPlayerState() reports them
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETION = 6;

    private static final long TICK_MS = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UrlSource source;
    private MediaInfo mediaInfo;
    private int state = STATE_IDLE;
    private long basePosition;
    private long baseUptime;
    private boolean autoPlay;
    private boolean startWhenPrepared;
    private boolean firstFrameShown;
    private boolean loop;
    private boolean mute;
    private float volume = 1.0f;
    private float speed = 1.0f;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private int screenBrightness;
    private PlayerConfig playerConfig = new PlayerConfig();
    private Theme theme = Theme.Blue;
    private ConnectivityManager.NetworkCallback netCallback;

    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnRenderingStartListener firstFrameListener;
    private NetConnectedListener netConnectedListener;
    private OnPlayStateBtnClickListener playStateBtnClickListener;
    private OnSeekStartListener seekStartListener;
    private ControlView.OnShowMoreClickListener showMoreClickListener;
    private ControlView.OnPlayerProgressListener progressListener;
    private TipsView.OnTipClickListener tipClickListener;

    private TextView titleView;
    private TextView replayView;
    private TextView playButton;
    private TextView timeView;
    private SeekBar seekBar;
    private boolean seekBarTouched;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepare();
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        replayView = new TextView(context);
        replayView.setText("重播");
        replayView.setTextColor(Color.WHITE);
        replayView.setPadding(pad, pad, pad, pad);
        replayView.setVisibility(GONE);
        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });
        addView(replayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        playButton = new TextView(context);
        playButton.setPadding(0, 0, pad, 0);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playStateBtnClickListener != null) {
                    playStateBtnClickListener.onPlayBtnClick(state);
                }
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        bar.addView(playButton);
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bar.addView(timeView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seekBarTouched = true;
                if (seekStartListener != null) {
                    seekStartListener.onSeekStart(bar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seekBarTouched = false;
                seekTo(bar.getProgress());
            }
        });
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView moreButton = new TextView(context);
        moreButton.setText("更多");
        moreButton.setTextColor(Color.WHITE);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showMoreClickListener != null) {
                    showMoreClickListener.showMore();
                }
            }
        });
        bar.addView(moreButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateControls();
    }

    // ---- source and playback ----

    public void setLocalSource(UrlSource urlSource) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(tickTask);
        source = urlSource;
        mediaInfo = null;
        state = STATE_INITIALIZED;
        basePosition = 0;
        startWhenPrepared = false;
        firstFrameShown = false;
        titleView.setText(urlSource.getTitle());
        replayView.setVisibility(GONE);
        updateControls();
        handler.post(prepareTask);
    }

    private void prepare() {
        mediaInfo = new MediaInfo(readDuration(source.getUri()));
        state = STATE_PREPARED;
        updateControls();
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (state == STATE_PREPARED && (autoPlay || startWhenPrepared)) {
            start();
        }
        startWhenPrepared = false;
    }

    /** Duration in ms from the media's metadata, 0 when it cannot be read. */
    private static int readDuration(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                retriever.setDataSource(uri, new HashMap<String, String>());
            } else {
                retriever.setDataSource(uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    public void start() {
        if (source == null || state == STATE_STARTED) {
            return;
        }
        if (state == STATE_INITIALIZED) {
            startWhenPrepared = true;
            return;
        }
        if (state == STATE_COMPLETION) {
            basePosition = 0;
        }
        replayView.setVisibility(GONE);
        state = STATE_STARTED;
        baseUptime = SystemClock.uptimeMillis();
        updateControls();
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (firstFrameListener != null) {
                firstFrameListener.onRenderingStart();
            }
        }
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, TICK_MS);
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        basePosition = currentPosition();
        state = STATE_PAUSED;
        handler.removeCallbacks(tickTask);
        updateControls();
    }

    public void seekTo(int position) {
        long target = Math.max(0, position);
        long duration = duration();
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        baseUptime = SystemClock.uptimeMillis();
        if (state == STATE_COMPLETION) {
            state = STATE_PAUSED;
        }
        updateControls();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /** Prepares the current source again from the current position. */
    public void reTry() {
        if (source == null) {
            return;
        }
        long position = currentPosition();
        boolean wasPlaying = isPlaying();
        handler.removeCallbacks(tickTask);
        handler.removeCallbacks(prepareTask);
        state = STATE_INITIALIZED;
        basePosition = position;
        startWhenPrepared = wasPlaying;
        replayView.setVisibility(GONE);
        updateControls();
        handler.post(prepareTask);
    }

    /** Shows the replay tip; tapping it plays from the start. */
    public void showReplay() {
        replayView.setVisibility(VISIBLE);
    }

    private void replay() {
        replayView.setVisibility(GONE);
        if (tipClickListener != null) {
            tipClickListener.onReplay();
        }
        basePosition = 0;
        if (state == STATE_STARTED) {
            baseUptime = SystemClock.uptimeMillis();
        } else {
            start();
        }
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getPlayerState() {
        return state;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    private long duration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    private long currentPosition() {
        if (state != STATE_STARTED) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - baseUptime) * speed);
        long duration = duration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    private void tick() {
        if (state != STATE_STARTED) {
            return;
        }
        long position = currentPosition();
        long duration = duration();
        boolean ended = duration > 0 && position >= duration;
        report(position);
        if (ended) {
            if (loop) {
                basePosition = 0;
                baseUptime = SystemClock.uptimeMillis();
            } else {
                basePosition = duration;
                state = STATE_COMPLETION;
                updateControls();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                return;
            }
        }
        handler.postDelayed(tickTask, TICK_MS);
    }

    private void report(long position) {
        updateProgress(position);
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        }
        if (progressListener != null) {
            progressListener.onVideoProgress((int) position);
        }
    }

    // ---- activity lifecycle ----

    /** With auto play on, a prepared or paused source plays on. */
    public void onResume() {
        if (autoPlay && (state == STATE_PREPARED || state == STATE_PAUSED)) {
            start();
        }
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopNetWatch();
        state = STATE_IDLE;
        source = null;
    }

    /** Returns true when the key is left to the activity: always, as there is no full screen mode to leave. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    // ---- state kept as set ----

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void changeSpeed(SpeedValue speedValue) {
        changeSpeed(speedValue.getSpeed());
    }

    public void changeSpeed(float newSpeed) {
        basePosition = currentPosition();
        baseUptime = SystemClock.uptimeMillis();
        speed = newSpeed;
    }

    public float getCurrentSpeed() {
        return speed;
    }

    /** volume: 0..1. */
    public void setCurrentVolume(float volume) {
        this.volume = volume;
    }

    public float getCurrentVolume() {
        return volume;
    }

    /** brightness: 0..100. */
    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setCacheConfig(CacheConfig config) {
    }

    public void setEnableHardwareDecoder(boolean enable) {
    }

    public void setRenderMirrorMode(int mode) {
    }

    public void setRenderRotate(int mode) {
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        updateControls();
    }

    public void needOnlyFullScreenPlay(boolean onlyFullScreen) {
    }

    public void switchToAudioMode() {
    }

    public void switchToVideoMode() {
    }

    public void enableNativeLog() {
    }

    public void setDanmakuAlpha(int alpha) {
    }

    public void setDanmakuRegion(int region) {
    }

    public void setDanmakuSpeed(int speed) {
    }

    public void setDanmakuDefault() {
    }

    // ---- tracks: a URL source brings none ----

    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    public void selectTrack(TrackInfo trackInfo) {
    }

    public void selectAutoBitrateTrack() {
    }

    // ---- network watch ----

    /** Reports losing the network and getting it back to the NetConnectedListener. */
    public void startNetWatch() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        netCallback = new ConnectivityManager.NetworkCallback() {
            private boolean lost;

            @Override
            public void onAvailable(Network network) {
                if (lost && netConnectedListener != null) {
                    netConnectedListener.onReNetConnected(true);
                }
                lost = false;
            }

            @Override
            public void onLost(Network network) {
                lost = true;
                if (netConnectedListener != null) {
                    netConnectedListener.onNetUnConnected();
                }
            }
        };
        cm.registerDefaultNetworkCallback(netCallback, handler);
    }

    private void stopNetWatch() {
        if (netCallback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(netCallback);
        netCallback = null;
    }

    // ---- controls ----

    private void updateControls() {
        playButton.setText(isPlaying() ? "暂停" : "播放");
        playButton.setTextColor(theme.getColor());
        updateProgress(basePosition);
    }

    private void updateProgress(long position) {
        long duration = duration();
        timeView.setText(TimeFormater.formatMs(position) + "/" + TimeFormater.formatMs(duration));
        if (!seekBarTouched) {
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
        }
    }

    // ---- listeners ----

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
    }

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        firstFrameListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        playStateBtnClickListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        seekStartListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        showMoreClickListener = listener;
    }

    public void setOnTrackInfoClickListener(ControlView.OnTrackInfoClickListener listener) {
    }

    public void setOnVideoProgressListener(ControlView.OnPlayerProgressListener listener) {
        progressListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        tipClickListener = listener;
    }

    public void setOnScreenCostingSingleTagListener(OnScreenCostingSingleTagListener listener) {
    }
}
