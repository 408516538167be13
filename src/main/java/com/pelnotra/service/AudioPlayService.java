/*
 * Keeps at most one MediaPlayer: play releases the old player before building a new one from the
 * intent's path. It keeps that intent as current so that progress broadcasts can repeat its title,
 * artist and album id. The progress runnable reposts itself every second on the main looper only
 * while the player reports playing, so a pause ends the loop and replay restarts it. The next,
 * previous, loop mode and shuffle commands are echoed back as events without touching the player.
 */
package com.pelnotra.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.utils.LogManager;

import java.io.IOException;

/**
 * Plays one audio file with a MediaPlayer on the commands MusicFactory sends in the "action"
 * extra. State changes go out as "AUDIO_PLAYER_EVENT" broadcasts ("event" extra) and the position
 * as "AUDIO_PLAYER_PLAYING" once a second while playing. Track choice stays with MusicFactory.
 */
public class AudioPlayService extends Service {
    private final String TAG = "AudioPlayService";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * The last play intent. progress reads its extras, so it must be set before progress is first
     * posted, and play sets it before posting.
     */
    private Intent current;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Intent intent = new Intent("AUDIO_PLAYER_PLAYING");
                intent.putExtra("title", current.getStringExtra("title"));
                intent.putExtra("artist", current.getStringExtra("artist"));
                intent.putExtra("albumId", current.getLongExtra("albumId", 0));
                intent.putExtra("duration", mediaPlayer.getDuration());
                intent.putExtra("current", mediaPlayer.getCurrentPosition());
                LocalBroadcastManager.getInstance(AudioPlayService.this).sendBroadcast(intent);
                // Rescheduled only inside the playing check, so once the player is paused or done
                // the chain stops until replay or play posts it again.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A switch on a String throws on null, so every start intent needs an action extra; an
        // unknown action matches no case and does nothing.
        String action = intent.getStringExtra("action");
        LogManager.i(TAG, "onStartCommand   action:" + action);
        switch (action) {
            case "play":
                play(intent);
                break;
            case "pause":
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // The pause event is sent even when nothing was playing.
                sendEvent(new Intent().putExtra("event", "pause_event"));
                break;
            case "replay":
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    // Removing the callback before posting keeps a single progress chain when
                    // replay arrives while one is already running.
                    handler.removeCallbacks(progress);
                    handler.post(progress);
                }
                sendEvent(new Intent().putExtra("event", "replay_event"));
                break;
            case "seek":
                if (mediaPlayer != null) {
                    // The position is in milliseconds, as MediaPlayer.seekTo takes it, and no
                    // event is sent for a seek.
                    mediaPlayer.seekTo(intent.getIntExtra("seekPos", 0));
                }
                break;
            case "next":
                sendEvent(new Intent().putExtra("event", "next_event"));
                break;
            case "previous":
                sendEvent(new Intent().putExtra("event", "previous_event"));
                break;
            case "loop_way":
                sendEvent(new Intent().putExtra("event", "change_loop_event")
                        .putExtra("loop_way", intent.getIntExtra("loop_way", 0)));
                break;
            case "list_shuffle":
                sendEvent(new Intent().putExtra("event", "list_order_event")
                        .putExtra("list_is_order", intent.getBooleanExtra("list_is_order", false)));
                break;
            case "stop":
                release();
                stopSelf();
                break;
        }
        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing the process.
        return START_NOT_STICKY;
    }

    private void play(Intent intent) {
        // Stops the progress chain and frees the previous player before the new one is built.
        release();
        current = intent;
        final boolean playNow = intent.getBooleanExtra("playNow", false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                sendEvent(new Intent().putExtra("event", "finished"));
            }
        });
        try {
            mediaPlayer.setDataSource(intent.getStringExtra("path"));
            // A synchronous prepare blocks until the file is ready, and onStartCommand runs on the
            // main thread.
            mediaPlayer.prepare();
            // Resumes from the position in the current extra, or from 0 when the extra is missing.
            mediaPlayer.seekTo(intent.getIntExtra("current", 0));
            // With playNow false the track is only loaded and positioned, and the event's playNow
            // flag tells listeners that nothing is playing.
            if (playNow) {
                mediaPlayer.start();
                handler.post(progress);
            }
        } catch (IOException e) {
            // On failure the player is released and no play_event is sent.
            LogManager.e(TAG, "play failed: " + e.getMessage());
            release();
            return;
        }
        sendEvent(new Intent().putExtra("event", "play_event").putExtra("playNow", playNow));
    }

    private void sendEvent(Intent intent) {
        // Every event shares this one action and is told apart by its event extra.
        intent.setAction("AUDIO_PLAYER_EVENT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player when the service is destroyed by something other than the stop action.
        release();
        super.onDestroy();
    }
}
