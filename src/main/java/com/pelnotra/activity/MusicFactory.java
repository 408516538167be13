/*
 * Keeps one shared controller that drives playback by sending "action" command intents to
 * AudioPlayService and mirrors the service's state from two local broadcasts. Play, pause, next,
 * seek and mode changes go out as startService calls, while the AUDIO_PLAYER_EVENT receiver
 * updates the playing flag and the loop and shuffle mode, and picks the next track itself through
 * musicChange. The current track index, the shuffle order and the position within it are shared by
 * playAudio, musicChange and shuffleAudioIndex. registerReceiver must run before events can be
 * tracked, and onDestroy pauses, stops the service and unregisters. Loop way and shuffle flag
 * persist in SharedPreferences.
 */
package com.pelnotra.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.component.application.App;
import com.pelnotra.entity.Audio;
import com.pelnotra.service.AudioPlayService;
import com.pelnotra.util.AudioList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频播放工具类，主要用来向AudioPlayService发送指令控制播放音频
 */
public class MusicFactory {

    /**
     * Callback that receives every AUDIO_PLAYER_PLAYING broadcast intent unchanged, forwarded by
     * updateUI.
     */
    public interface MusicLinsenter{
        void update(Intent intent);
    }


    private static final String[] permissionArray = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String SHARED_PREFERENCES_NAME = "music_player";
    private static MusicFactory musicFactory;
    private final Object mLock = new Object();
    private MusicLinsenter musicLinsenter;

    /**
     * Creates the instance on first call; because the constructor reads SharedPreferences through
     * App.appContext, that context must already be set.
     */
    public static MusicFactory getInstance(){
        if(musicFactory == null)
            musicFactory = new MusicFactory();
        return musicFactory;
    }

    private MusicFactory(){
        readStatus();
    }


    /* 上一首音频索引 */
    private int mLastPlay  = -1;
    /* 上一次音频索引在mShuffleIndex中的位置 */
    private int mLastIndex = -1;
    /* 音乐是否正在播放 */
    private boolean mIsPlaying = false;
    /* 顺序/随机播放 */
    private boolean mIsShuffle = false;
    /* 用来存放随机音频的索引 */
    private List<Integer> mShuffleIndex;
    /* 循环方式 */
    private int mLoopWay;
    /* 用来接收播放状态 */
    private BroadcastReceiver mPlayingReceiver;
    /* 用来接收播放事件 */
    private BroadcastReceiver mPlayEventReceiver;








    /**
     * Copies the track's metadata into extras with current set to 0 so the service starts from the
     * beginning; callers add the action and target class.
     */
    private Intent getAudioIntent(Audio audio){
        Intent intent = new Intent();
        intent.putExtra("path", audio.getPath());
        intent.putExtra("title", audio.getTitle());
        intent.putExtra("artist", audio.getArtist());
        intent.putExtra("albumId", audio.getAlbumId());
        intent.putExtra("duration", audio.getDuration());
        intent.putExtra("current", 0);
        return intent;
    }

    /**
     * Forces index 0 to load and play at once, even if it was already the last track.
     */
    public void start(){
        playAudio(0, true, false, true);
    }

    public void stop(){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "stop");
        App.appContext.startService(intent);
    }

    /**
     * Before any track has been loaded (mLastPlay is -1) this loads index 0 without starting it;
     * afterwards it toggles pause and replay.
     */
    public void playAudio(){
        if(mLastPlay < 0) {
            playAudio(0, true, false, false);
        }else {
            pauseMusic();
        }
    }

    /**
     * @描述 传递播放音频信息到AudioPlayService，用来准备并播放音乐
     *
     * @param audioIndex 音频在List<Audio>的索引值
     * @param playNow 是否加载完立即播放
     * @param isShuffle 如果是，则重新随机播放列表
     * @param force 如果是，则强制播放
     */
    private void playAudio(int audioIndex, boolean playNow, boolean isShuffle, boolean force){
        // Without force, asking for the track already loaded does nothing.
        if(force || audioIndex != mLastPlay) {
            List<Audio> audioList = AudioList.getAudioList(App.appContext);
            if (audioList != null && !audioList.isEmpty()) {
                // audioIndex must lie within the list, otherwise get throws.
                Audio audio = audioList.get(audioIndex);
                if (isShuffle) {
                    shuffleAudioIndex(audioList, audioIndex);
                    // The new shuffle order starts with this track, so position 0 is where next
                    // and previous count from.
                    mLastIndex = 0;
                }
                Intent intent = getAudioIntent(audio);
                intent.putExtra("action", "play");
                intent.putExtra("playNow", playNow);
                intent.setClass(App.appContext, AudioPlayService.class);
                // Recorded before the service answers so that pauseMusic and musicChange see the
                // new track immediately.
                mLastPlay = audioIndex;
                App.appContext.startService(intent);
            }
        }
    }

    /**
     * Only sends the command; the track actually changes when a next_event broadcast reaches the
     * receiver and calls musicChange.
     */
    public void nextMusic(){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "next");
        App.appContext.startService(intent);
    }

    public void previousMusic(){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "previous");
        App.appContext.startService(intent);
    }

    public void seekMusic(int seekPos){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "seek");
        intent.putExtra("seekPos", seekPos);
        App.appContext.startService(intent);
    }

    /**
     * Whether to pause or replay depends on mIsPlaying, which changes only through the event
     * broadcasts, not here.
     */
    public void pauseMusic(){
        if(mLastPlay >= 0) {
            Intent intent = new Intent(App.appContext, AudioPlayService.class);
            if(mIsPlaying) {
                intent.putExtra("action", "pause");
            }else {
                intent.putExtra("action", "replay");
            }
            App.appContext.startService(intent);
        }
    }

    public boolean isPlaying(){
        return mIsPlaying;
    }

    public int getlastPlay() {
        return mLastPlay;
    }

    private void changeListOrder(){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "list_shuffle");
        intent.putExtra("list_is_order", mIsShuffle ^= true);
        App.appContext.startService(intent);
    }

    /**
     * Cycles 0, 1, 2 and back to 0. Per musicChange, 2 repeats the track when it finishes and 0
     * stops after wrapping to the first track. The value is saved only when the change_loop_event
     * comes back.
     */
    public void changeLoopWay(){
        Intent intent = new Intent(App.appContext, AudioPlayService.class);
        intent.putExtra("action", "loop_way");
        if(mLoopWay == 0)
            mLoopWay = 1;
        else if(mLoopWay == 1)
            mLoopWay = 2;
        else
            mLoopWay = 0;
        intent.putExtra("loop_way", mLoopWay);
        App.appContext.startService(intent);
    }

    /**
     * Both receivers are kept in fields so unregisterReceiver can remove the same objects.
     */
    public void registerReceiver(){

        LocalBroadcastManager.getInstance(App.appContext).registerReceiver(mPlayingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateUI(intent);
            }
        }, new IntentFilter("AUDIO_PLAYER_PLAYING"));


        LocalBroadcastManager.getInstance(App.appContext).registerReceiver(mPlayEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String event = intent.getStringExtra("event");
                // Broadcasts without an event extra are ignored.
                if(event == null)
                    return;
                switch (event){
                    case "play_event":{
                        boolean playNow = intent.getBooleanExtra("playNow", false);
                        // A play event only counts as playing if the service started the track
                        // immediately.
                        mIsPlaying = playNow ? true : false;
                    } break;
                    case "pause_event":{
                        mIsPlaying = false;
                    } break;
                    case "replay_event":{
                        mIsPlaying = true;
                    } break;
                    case "next_event":{
                        musicChange(true, true);
                    } break;
                    case "previous_event":{
                        musicChange(false, true);
                    } break;
                    case "finished":{
                        // A natural end of track passes isClick false so the loop rules in
                        // musicChange apply.
                        musicChange(true, false);
                    } break;
                    case "change_loop_event":{
                        mLoopWay = intent.getIntExtra("loop_way", 0);
                        saveStatus();
                    } break;
                    case "list_order_event":{
                        // A missing extra is read as shuffle on.
                        mIsShuffle = intent.getBooleanExtra("list_is_order", true);
                        if(mIsShuffle){
                            // Puts the current track first in the new order; with mLastPlay at -1
                            // nothing is swapped and the order stays fully random.
                            shuffleAudioIndex(AudioList.getAudioList(App.appContext), mLastPlay);
                            mLastIndex = 0;
                        }
                        saveStatus();
                    } break;
                }
            }
        }, new IntentFilter("AUDIO_PLAYER_EVENT"));
    }

    public void unregisterReceiver(){
        LocalBroadcastManager.getInstance(App.appContext).unregisterReceiver(mPlayingReceiver);
        LocalBroadcastManager.getInstance(App.appContext).unregisterReceiver(mPlayEventReceiver);
    }



    /**
     * @描述 在音乐播放完毕或用户点击了上下首后切换音乐，音乐切换分顺序和随机两种方式
     *
     * @param isNext 下一首/上一首
     * @param isClick 是否为用户点击了上下首
     */
    private void musicChange(boolean isNext, boolean isClick){
        List<Audio> audioList = AudioList.getAudioList(App.appContext);
        if (audioList == null || audioList.isEmpty()) {
            return;
        }

        int index;
        boolean playNow = true;
        // Repeat-one mode reloads the same track only on natural finish; user clicks still move to
        // another track.
        if(mLoopWay == 2 && !isClick){
            playAudio(mLastPlay, true, false, true);
        }else{
            if (mIsShuffle) {
                // Shuffle mode restored by readStatus has no order yet, so one is built here from
                // the current track.
                if (mShuffleIndex == null) {
                    shuffleAudioIndex(AudioList.getAudioList(App.appContext), mLastPlay);
                    mLastIndex = 0;
                }
                int size = mShuffleIndex.size();
                if (isNext) {
                    // Positions wrap within the shuffle order: with size 5 and mLastIndex 4, next
                    // gives position 0; with mLastIndex 0, previous gives (-1 + 5) % 5 = 4.
                    index = mShuffleIndex.get(mLastIndex = ++mLastIndex % size);
                } else {
                    index = mShuffleIndex.get(mLastIndex = (--mLastIndex + size) % size);
                }
            } else {
                int size = AudioList.getAudioList(App.appContext).size();
                if (isNext) {
                    // Sequential wrap: from track 4 of 5, next is 0; from track 0, previous is (-1
                    // + 5) % 5 = 4.
                    index = mLastPlay + 1;
                    index %= size;
                } else {
                    index = mLastPlay - 1;
                    index = (index + size) % size;
                }
            }
            // In loop way 0, reaching track index 0 at natural finish loads it without playing;
            // passing mIsShuffle also builds a fresh shuffle order starting there.
            if (index == 0 && isNext && !isClick && mLoopWay == 0) {
                playNow = false;
                playAudio(index, playNow, mIsShuffle, true);
            } else {
                // Keeps the current state: if playback was paused, the new track is loaded but not
                // started.
                playAudio(index, mIsPlaying, false, true);
            }

        }
    }

    /**
     * @描述 随机重定向List<Audio>的索引值
     *
     * @param list List<Audio>
     * @param firstIndex 重定向后列表中第一个音频的索引
     */
    private void shuffleAudioIndex(List<?> list, int firstIndex){
        // The identity list 0..n-1 is rebuilt only when the track count changed; otherwise the
        // existing order is reshuffled.
        if(mShuffleIndex == null)
            mShuffleIndex = new ArrayList<>();
        if(mShuffleIndex.size() != list.size()){
            mShuffleIndex.clear();
            for(int i = 0; i < list.size(); i++) {
                mShuffleIndex.add(i);
            }
        }
        Collections.shuffle(mShuffleIndex);
        // Moves firstIndex to the front, e.g. [3, 0, 2, 1] with firstIndex 2 becomes [2, 0, 3, 1].
        for(int i = 0; i < mShuffleIndex.size(); i++){
            if(mShuffleIndex.get(i) == firstIndex){
                Collections.swap(mShuffleIndex, i, 0);
                break;
            }
        }
    }

    /**
     * @描述 保存循环方式和播放方式
     */
    private void saveStatus(){
        // Keys must match those read in readStatus; apply writes in the background.
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("loop_way", mLoopWay);
        editor.putBoolean("list_is_order", mIsShuffle);
        editor.apply();
    }

    /**
     * @描述 读取循环方式和播放方式
     */
    private void readStatus(){
        SharedPreferences sharedPreferences = App.appContext.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // First run defaults to loop way 0 and sequential order; the shuffle order itself is not
        // saved and is rebuilt in musicChange.
        mLoopWay = sharedPreferences.getInt("loop_way", 0);
        mIsShuffle = sharedPreferences.getBoolean("list_is_order", false);
    }

    /**
     * Pausing first lets the service act on the pause before it is stopped; afterwards no further
     * broadcasts update this object.
     */
    public void onDestroy(){
        if(mIsPlaying)
            pauseMusic();
        App.appContext.stopService(new Intent(App.appContext, AudioPlayService.class));
        unregisterReceiver();
    }

    /**
     * The lock covers reading and calling the listener, so each broadcast is delivered to one
     * listener at a time.
     */
    private void updateUI(Intent intent){
        synchronized (mLock){
            if(musicLinsenter != null){
                musicLinsenter.update(intent);
            }
        }
    }

    public void setListener(MusicLinsenter musicLinsenter) {
        this.musicLinsenter = musicLinsenter;
    }
}
