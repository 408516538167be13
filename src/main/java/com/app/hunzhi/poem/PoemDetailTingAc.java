/*
 * Plays a poem's recording and shows the poem's title, dynasty and poet, star rating and lines.
 * The poem arrives as a serialized intent extra, and a separate audio URL may come with it to
 * replace the poem's own. initData fills the views and starts asynchronous preparation, and
 * playback begins once the player reports it is prepared. refreshPlayUI1 polls progress by
 * reposting itself every 200 ms while audio plays, updating the seek bar, both time labels and the
 * play/pause icon. The centre button, the seek bar and the restart action each start that polling
 * again, and onDestroy releases the player.
 */
package com.app.hunzhi.poem;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemLineAdapter;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 这首诗 的详情
 */
public class PoemDetailTingAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "PoemDetailTingAc";
    /**
     * Lines shown in the list; null until initData copies them from the poem.
     */
    public List<PoetryPoetry.PoetryLine> poemlineList;
    private PoetryPoetry poetryPoetry;
    private PoemLineAdapter poemLineAdapter;
    private TextView tv_title;
    private TextView tv_name;
    private RecyclerView rv_display01;
    private ImageView iv_btn_center;
    private SeekBar seekbar;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private TextView tv_time;
    /**
     * One player for the activity's whole life; it is created with the activity and released in
     * onDestroy, so nothing may use it after that.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_detail_ting);
        hideTitleBar();

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        rv_display01 = findViewById(R.id.rv_display01);
        // poemlineList is still null here; refreshList later swaps in a new adapter holding the
        // poem's lines.
        poemLineAdapter = new PoemLineAdapter(this, poemlineList);
        rv_display01.setAdapter(poemLineAdapter);
        LinearLayoutManager wrapHeightLinearLayoutManager = new WrapHeightLinearLayoutManager(this);
        wrapHeightLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(wrapHeightLinearLayoutManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

        iv_btn_center = (ImageView) findViewById(R.id.iv_btn_center);
        iv_btn_center.setOnClickListener(this);

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);

        tv_time = findViewById(R.id.tv_time);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onPrepared sets the bar's maximum to the
                // duration, so it goes straight to seekTo; seeking only on release avoids a seek
                // for every drag step.
                mediaPlayer.seekTo(seekBar.getProgress());
                // Restarts polling so the labels and the icon follow the new position.
                refreshPlayUI1();
            }
        });
    }

    private void initData() {

        poetryPoetry = (PoetryPoetry) getIntent().getSerializableExtra("poetryPoetry");
        String myplayUrl = getIntent().getStringExtra("myplayUrl");
        // Without the poem nothing is filled in and no audio is prepared, so the screen stays as
        // laid out.
        if (poetryPoetry == null) {
            return;
        }
        // A non-empty myplayUrl extra overrides the poem's own playUrl; an empty or absent one
        // keeps it.
        if (!TextUtils.isEmpty(myplayUrl)) {
            poetryPoetry.playUrl = myplayUrl;
        }
        tv_title.setText(poetryPoetry.name);
        tv_name.setText(poetryPoetry.dynastyName + "-" + poetryPoetry.poetName);

        ImageView star1 = (ImageView) findViewById(R.id.star1);
        ImageView star2 = (ImageView) findViewById(R.id.star2);
        ImageView star3 = (ImageView) findViewById(R.id.star3);
        // All three stars are reset to white first, so a star value other than 1, 2 or 3 lights
        // none; for example, 2 lights star1 and star2 only.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        /**
         *  “star”“:”1”表示1颗星，“2”表示2颗星，“3”表示3颗星
         */
        switch (poetryPoetry.star) {
            case 1:
                star1.setImageResource(R.drawable.poen_star_orange);
                break;
            case 2:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);

                break;
            case 3:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);
                star3.setImageResource(R.drawable.poen_star_orange);
                break;

        }

        poemlineList = poetryPoetry.poetryLineList();
        refreshList(poemlineList);
        // Audio is set up only when a URL is present; otherwise the player stays idle and the
        // end-time label is never filled.
        if (!TextUtils.isEmpty(poetryPoetry.playUrl)) {
            try {
                // reset returns the player to idle so setDataSource is accepted. Preparation is
                // asynchronous, so the duration is read once the player reports it is prepared.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(poetryPoetry.playUrl);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts automatically once prepared, and the duration in
                        // milliseconds becomes the seek bar range and the end label; for example,
                        // 125000 shows as 02:05.
                        mp.start();
                        seekbar.setMax(mp.getDuration());
                        tv_time_end.setText(toTimeString(mp.getDuration()));
                        refreshPlayUI1();
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A failure from setDataSource or an illegal player state is only logged, and the
                // screen stays usable without audio.
                e.printStackTrace();
            }

        }

    }

    /**
     * Formats milliseconds as mm:ss by integer division: 125000 gives 125 s, so minute 2 and
     * second 5, "02:05". Minutes are taken modulo 60, so hours are not shown.
     */
    public static String toTimeString(long millis) {
        long second = (long) (millis / 1000) % 60;
        long minute = (long) (millis / 1000 / 60) % 60;

        return String.format("%02d:%02d", minute, second);
    }

    /**
     * A null list is ignored; otherwise a new adapter replaces the one set in initView.
     */
    private void refreshList(List<PoetryPoetry.PoetryLine> poetryLine) {
        if (poetryLine == null) {
            return;
        }
        LogManager.i(TAG, "refreshList    PoetryLine :" + poetryLine.size());
        poemLineAdapter = new PoemLineAdapter(this, poetryLine);
        rv_display01.setAdapter(poemLineAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_center:
                if (mediaPlayer != null) {
                    try {
                        // Calling start or pause on a player that is not yet prepared can throw
                        // IllegalStateException; it is caught and logged, and the icon is left
                        // unchanged.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            iv_btn_center.setImageResource(R.drawable.icon_poem_start);
                        } else {
                            mediaPlayer.start();
                            iv_btn_center.setImageResource(R.drawable.icon_poem_pause);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogManager.i(" mediaPlayer   getDuration:" + mediaPlayer.getDuration());

                }
                // Runs after a pause as well, so the icon and position settle; polling carries on
                // only while playback is running.
                refreshPlayUI1();
                break;
            case R.id.tv_btn_again:
                try {

                    // Restarts from the beginning and resumes polling, which stops once a track
                    // has finished.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    refreshPlayUI1();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_btn_finish:
                finish();
                break;
        }
    }

    private void refreshPlayUI1() {
        try {
            // No update is scheduled once the activity is finishing.
            if (!isFinishing()) {
                getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy releases the player, so a runnable that fires after
                        // destruction must return before touching it.
                        if (isDestroyed()) {
                            return;
                        }
                        // The seek bar and both labels use the same millisecond position, since
                        // the bar's range was set to the duration.
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        tv_time_start.setText(toTimeString(mediaPlayer.getCurrentPosition()));
                        tv_time.setText(toTimeString(mediaPlayer.getCurrentPosition()));
                        // Once playback is no longer running (ended or paused), show the start
                        // icon and stop polling.
                        if (!mediaPlayer.isPlaying()) {
                            //播放完成结束
                            iv_btn_center.setImageResource(R.drawable.icon_poem_start);
                        } else if (mediaPlayer.isPlaying()) {
                            //播放中，继续刷新进度
                            iv_btn_center.setImageResource(R.drawable.icon_poem_pause);
                            // Reposts itself so progress refreshes every 200 ms for as long as
                            // audio plays.
                            refreshPlayUI1();
                            LogManager.i(" mediaPlayer1   getCurrentPosition:" + mediaPlayer.getCurrentPosition());

                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Stops the player and releases its native resources when the screen goes away; this
            // is why the pending progress runnable checks isDestroyed.
            mediaPlayer.stop();
            mediaPlayer.release();//释放掉mediaPlayer所占用的资源
        }
    }
}
