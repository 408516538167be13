/*
 * Plays one audio stream for clients that bind to the service and send it Messenger messages. The
 * handler maps each code in Constant onto the one shared MediaPlayer: MSG_URL loads a new source,
 * MSG_SEEK seeks and plays, MSG_STOP pauses and MSG_QUERY_SEEK replies with the current position.
 * The player exists from onCreate until onDestroy. isAutoPlay decides whether a freshly prepared
 * source starts on its own.
 */
package com.app.hunzhi.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

public class BackgroundAudioService extends Service {

    private MediaPlayer mediaPlayer;
    /**
     * Looper.myLooper() is the looper of the thread that creates the service, so all client
     * messages are handled on that thread, one at a time.
     */
    private Handler mMsgHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case Constant.MSG_URL:
                    String str = (String) msg.obj;
                    if(TextUtils.isEmpty(str)){
                        return;
                    }
                    // Loading a new source clears isAutoPlay, so the source stays silent once
                    // prepared unless MSG_AUTOPLAY or MSG_SEEK arrives before that.
                    isAutoPlay = false;
                    initPlayer(str);
                    break;
                case Constant.MSG_SEEK:
                    // The client must put the position, in milliseconds, in obj as an Integer.
                    int pos= (int) msg.obj;
                    mediaPlayer.seekTo(pos);
                    mediaPlayer.start();
                    Log.e("TAG","seek:"+pos);
                    // Set after start(), so a source that is still preparing will also start as
                    // soon as it is ready.
                    isAutoPlay = true ;
                    break;

                case Constant.MSG_STOP:
                    mediaPlayer.pause();
                    Log.e("TAG","stop");
                    break;
                case Constant.MSG_AUTOPLAY:
                    isAutoPlay = true;
                    break;
                case Constant.MSG_QUERY_SEEK:
                    // The position goes back in obj of an MSG_REPLY_SEEK message sent to
                    // msg.replyTo; any exception from the send is caught and only printed.
                    int position = mediaPlayer.getCurrentPosition();
                    Message reply = Message.obtain();
                    reply.what=Constant.MSG_REPLY_SEEK;
                    reply.obj=position;
                    try {
                        msg.replyTo.send(reply);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Values for Message.what; clients must send exactly these numbers.
     */
    public interface Constant{

        int MSG_URL = 0;
        int MSG_SEEK = 1;
        int MSG_STOP = 2;
        int MSG_AUTOPLAY = 3;
        int MSG_QUERY_SEEK = 4;
        int MSG_REPLY_SEEK = 5;
    }

    private boolean isAutoPlay=false;

    private void initPlayer(String url){
        Log.e("TAG","initPlayer:"+url);
        try {
            // reset puts the player back in the idle state, which setDataSource requires even when
            // a source was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.e("TAG","onprepared");
                    if(isAutoPlay){
                        // Cleared before starting, so one MSG_AUTOPLAY or MSG_SEEK leads to at
                        // most one automatic start.
                        isAutoPlay=false;
                        mediaPlayer.start();
                    }
                }
            });
        }catch (Exception e){
            // A bad URL or an IO failure is only printed, and the player stays unprepared.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer=new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        Log.e("TAG","ondestory:"+(mediaPlayer!=null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Messenger over the same handler, so every client drives the same
        // player.
        return new Messenger(mMsgHandler).getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
