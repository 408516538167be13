/*
 * Shows one poem fetched by id, scores the user's spoken recitation of it with a speech evaluator,
 * and plays back either the user's own recording or the poem's reference audio. onCreate builds
 * the views, requests the poem with request code 100, then creates the evaluator and configures
 * it; server replies return through onSuccessResultHttpData, routed by request code (100 for the
 * poem, 201 for the user's saved recitation record). A single onClick dispatches every button by
 * view id and swaps the bottom area between the listen/recite menu panel and the recitation button
 * row. Evaluator results write a per-word state ("1" right, "0" wrong) into poemlineList, redraw
 * the list, show a result dialog and pass the record to the upload factory. Two MediaPlayers, one
 * for each audio source, each drive their own seek bar through a self-reposting 200 ms refresh.
 */
package com.app.rsfy.poem;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.rsfy.model.adapter.recyclerview.PoemLineAdapter;
import com.app.rsfy.model.bean.PoetryPoetry;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.widgets.ThumbClickSeekbar;
import com.app.widgets.dialog.SharePoemDialog;
import com.hunzhi.app.R;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.iflytek.ise.result.xml.XmlResultParser;

import java.util.List;
import java.util.TreeMap;

public class PoemDetailsAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "PoemDetailsAc";
    private ImageView iv_btn_micphone;
    private View iv_btn_again;
    private View iv_btn_share;
    private View ll_btn_micphone;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_btn_micphone;
    private View ll_btn_center;
    private ImageView iv_btn_center;
    private RecyclerView rv_display01;
    private View rl_bottom_btns;
    private View rl_bottom;
    private ImageView iv_bei;
    private View ll_beimenu;
    private ThumbClickSeekbar seekbar01;
    private View ll_bei;
    private View ll_ting;
    private ImageView iv_ting;
    private View ll_tingmenu;
    private ThumbClickSeekbar seekbar02;
    private String poetryId;
    private PoetryPoetry poetryPoetry;
    private PoemLineAdapter poemLineAdapter;
    /**
     * Poem lines whose word objects are shared with the adapter; the evaluator callback and the
     * again button write word states into these same objects in place.
     */
    public List<PoetryPoetry.PoetryLine> poemlineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_details);
        setTitle("混知背诗词");
        hideTitleBarLine();
        initView();
        initData();
        // Every button in onClick checks mIse for null first, so if creation gives no evaluator
        // the whole screen stays inert apart from the message.
        mIse = SpeechEvaluator.createEvaluator(this, null);
        // setParams dereferences mIse, so it must run after the evaluator is created.
        setParams();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        rv_display01 = findViewById(R.id.rv_display01);
        // The poem has not arrived yet, so this adapter starts with the still-unset list;
        // refreshList replaces it once request 100 answers.
        poemLineAdapter = new PoemLineAdapter(this, poemlineList);
        rv_display01.setAdapter(poemLineAdapter);
        WrapHeightLinearLayoutManager wrapLayout = new WrapHeightLinearLayoutManager(this);
        wrapLayout.setOrientation(RecyclerView.VERTICAL);
        rv_display01.setLayoutManager(wrapLayout);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);

        rl_bottom_btns = findViewById(R.id.rl_bottom_btns);
        iv_btn_micphone = findViewById(R.id.iv_btn_micphone);
        tv_btn_micphone = findViewById(R.id.tv_btn_micphone);
        ll_btn_micphone = findViewById(R.id.ll_btn_micphone);
        iv_btn_again = findViewById(R.id.iv_btn_again);
        ll_btn_center = findViewById(R.id.ll_btn_center);
        iv_btn_center = findViewById(R.id.iv_btn_center);
        iv_btn_share = findViewById(R.id.iv_btn_share);
        iv_btn_micphone.setOnClickListener(this);
        iv_btn_again.setOnClickListener(this);
        iv_btn_center.setOnClickListener(this);
        iv_btn_share.setOnClickListener(this);

        rl_bottom = findViewById(R.id.rl_bottom);
        ll_bei = findViewById(R.id.ll_bei);
        ll_ting = findViewById(R.id.ll_ting);
        iv_bei = findViewById(R.id.iv_bei);
        iv_bei.setOnClickListener(this);
        ll_beimenu = findViewById(R.id.ll_beimenu);
        ll_beimenu.setVisibility(View.GONE);
        seekbar01 = findViewById(R.id.seekbar01);
        seekbar02 = findViewById(R.id.seekbar02);
        // Tapping the thumb toggles pause/play on the recording player, then refreshPlayUI1 swaps
        // the thumb icon and restarts or ends the progress loop to match the new state.
        seekbar01.setOnThumbClickLisener(new ThumbClickSeekbar.OnThumbClickLisener() {
            @Override
            public void onClickThumb() {
                if (mediaPlayer1 != null) {
                    try {
                        if (mediaPlayer1.isPlaying()) {//点击暂停
                            mediaPlayer1.pause();
                        } else {
                            mediaPlayer1.start();
                        }
                        refreshPlayUI1();
                        LogManager.i(" mediaPlayer" + "   getDuration:" + mediaPlayer1.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Same toggle for the reference-audio player; refreshPlayUI2 stops its loop once that
        // player is paused.
        seekbar02.setOnThumbClickLisener(new ThumbClickSeekbar.OnThumbClickLisener() {
            @Override
            public void onClickThumb() {
                if (mediaPlayer2 != null) {
                    try {
                        if (mediaPlayer2.isPlaying()) {
                            mediaPlayer2.pause();
                        } else {
                            mediaPlayer2.start();
                        }
                        refreshPlayUI2();
                        LogManager.i(" mediaPlayer" + "   getDuration:" + mediaPlayer2.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        iv_ting = findViewById(R.id.iv_ting);
        iv_ting.setOnClickListener(this);
        ll_tingmenu = findViewById(R.id.ll_tingmenu);
        ll_tingmenu.setVisibility(View.GONE);

        // Starting layout: both menu sections collapsed, both seek bars hidden, the recitation
        // button row hidden.
        resetBottom();
    }

    private void initData() {
        // The id from the launching intent is kept in poetryId because the recitation record
        // request (getMineBei) also sends it.
        poetryId = getIntent().getStringExtra("id");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", poetryId);
        getPresenter().getData("获取诗词", params, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object data) {
        super.onSuccessResultHttpData(requestCode, data);
        // Code 100 answers initData, code 201 answers getMineBei; other codes are ignored here
        // after the base class handles them.
        if (100 == requestCode) {
            if (data == null) {
                return;
            }
            poetryPoetry = (PoetryPoetry) data;
            // poemText is the reference text handed to startEvaluating, so the microphone button
            // scores against nothing until this reply arrives.
            poemText = poetryPoetry.text;
            tv_title.setText(poetryPoetry.name);
            tv_name.setText(poetryPoetry.dynastyName + " · " + poetryPoetry.poetName);

            ImageView star1 = findViewById(R.id.star1);
            ImageView star2 = findViewById(R.id.star2);
            ImageView star3 = findViewById(R.id.star3);
            // All three stars are reset to white before the switch fills them, so for star 2 the
            // first two turn orange and the third stays white; values outside 1 to 3 leave all
            // three white.
            star1.setImageResource(R.drawable.poen_star_white);
            star2.setImageResource(R.drawable.poen_star_white);
            star3.setImageResource(R.drawable.poen_star_white);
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
                default:

            }

            // The list is kept in the field, not only in the adapter, so later evaluation and the
            // again button mutate the objects the adapter draws.
            poemlineList = poetryPoetry.poetryLineList();
            refreshList(poemlineList);
        } else if (201 == requestCode) {
            if (data == null) {
                showToast("暂无内容，快去背诵吧");
                return;
            }
            // The 201 reply is read as a TreeMap whose playUrl entry points to the user's stored
            // recitation audio.
            TreeMap<String, String> params = (TreeMap<String, String>) data;
            String playUrl = params.get("playUrl");
            if (!TextUtils.isEmpty(playUrl)) {
                try {
                    // reset returns the player to the idle state, the only state in which
                    // setDataSource is accepted; prepare is synchronous, so getDuration is valid
                    // right after it and the seek bar range is in milliseconds like
                    // getCurrentPosition.
                    mediaPlayer1.reset();
                    mediaPlayer1.setDataSource(playUrl);
                    mediaPlayer1.prepare();
                    mediaPlayer1.start();
                    seekbar01.setMax(mediaPlayer1.getDuration());
                    seekbar01.setVisibility(View.VISIBLE);
                    // Only one seek bar is shown at a time, the one belonging to the player now
                    // running.
                    seekbar02.setVisibility(View.GONE);
                    refreshPlayUI1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("暂无内容，快去背诵吧");
            }
        }
    }

    /**
     * A null list is ignored; otherwise a new adapter is built over the given list instead of
     * notifying the old one.
     */
    private void refreshList(List<PoetryPoetry.PoetryLine> poetryLines) {
        if (poetryLines == null) {
            return;
        }
        LogManager.i("PoemDetailsAc", "refreshList" + "    PoetryLine :" + poetryLines.size());
        poemLineAdapter = new PoemLineAdapter(this, poetryLines);
        rv_display01.setAdapter(poemLineAdapter);
    }

    private String poemText;

    private SpeechEvaluator mIse;
    @Override
    public void onClick(View v) {
        // This guard covers every button, including the playback ones that do not use the
        // evaluator.
        if (null == mIse) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        switch (v.getId()) {
            case R.id.iv_bei :
                // Tapping the recite icon opens its menu and hides the listen section; tapping
                // again while the menu shows restores the starting layout.
                if (ll_beimenu.isShown()) {
                    resetBottom();
                } else {
                    ll_beimenu.setVisibility(View.VISIBLE);
                    ll_ting.setVisibility(View.GONE);
                }
                break;
            // The three recite options set difficulty currStar to "3", "2" and "1" in that order;
            // the value is shown by the adapter and later becomes the star count sent to the
            // success dialog and the upload.
            case R.id.ll_beimenu_01 :
                currStar = "3";
                showMicPhone();
                poemLineAdapter.setStar(currStar);
                poemLineAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_beimenu_02 :
                currStar = "2";
                showMicPhone();
                poemLineAdapter.setStar(currStar);
                poemLineAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_beimenu_03 :
                currStar = "1";
                showMicPhone();
                poemLineAdapter.setStar(currStar);
                poemLineAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_ting :
                if (ll_tingmenu.isShown()) {
                    resetBottom();
                } else {
                    ll_tingmenu.setVisibility(View.VISIBLE);
                    ll_bei.setVisibility(View.GONE);
                }
                break;
            // Plays the user's own saved recitation: the reference player is stopped and reset
            // first, and if the recording player is idle a 201 request is sent, whose reply starts
            // playback.
            case R.id.ll_tingmenu_01 :
                if (mediaPlayer1 != null) {
                    try {
                        if (mediaPlayer2 != null) {
                            mediaPlayer2.stop();
                            mediaPlayer2.reset();
                        }
                        if (mediaPlayer1.isPlaying()) {
                            mediaPlayer1.pause();
                        } else {
                            getMineBei();
                        }

                        LogManager.i(" mediaPlayer" + "   getDuration:" + mediaPlayer1.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_tingmenu_02 :
                // Plays the poem's reference audio from poetryPoetry.playUrl after stopping the
                // recording player; a second tap while it plays pauses it.
                if (mediaPlayer2 != null) {
                    try {
                        if (mediaPlayer1 != null) {
                            mediaPlayer1.stop();
                        }
                        if (mediaPlayer2.isPlaying()) {
                            mediaPlayer2.pause();
                        } else {
                            mediaPlayer2.reset();
                            mediaPlayer2.setDataSource(poetryPoetry.playUrl);
                            mediaPlayer2.prepare();
                            mediaPlayer2.start();
                            seekbar02.setMax(mediaPlayer2.getDuration());
                            seekbar02.setVisibility(View.VISIBLE);
                            seekbar01.setVisibility(View.GONE);
                            refreshPlayUI2();
                        }
                        LogManager.i(" mediaPlayer" + "   getDuration:" + mediaPlayer2.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_btn_micphone :
                // When the evaluator is running the tap stops it, and the final result then
                // arrives in mEvaluatorListener; otherwise recording starts only with RECORD_AUDIO
                // granted.
                if (null == mIse) {
                    return;
                }
                if (mIse.isEvaluating()) {//当前正在录音中
                    mIse.stopEvaluating();
                    GlideApp.with(this).load(R.drawable.icon_poem_micphone).into(iv_btn_micphone);
                    tv_btn_micphone.setText("开始背诵");
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        mIse.startEvaluating(poemText, null, mEvaluatorListener);
                        GlideApp.with(this).load(R.drawable.icon_poem_stop).into(iv_btn_micphone);
                        tv_btn_micphone.setText("录音中");
                    } else {
                        // After the permission dialog nothing restarts the recording, so the user
                        // has to tap the microphone again.
                        requestPermissions();
                    }
                }
                break;
            case R.id.iv_btn_again :
                // Clears the previous scoring by setting every word of every line back to "1",
                // then redraws with the current difficulty.
                showMicPhone();
                for (int i = 0; i < poemlineList.size(); i++) {
                    for (int j = 0; j < poemlineList.get(i).wordList.size(); j++) {
                        poemlineList.get(i).wordList.get(j).state = "1";
                    }
                }
                poemLineAdapter.setStar(currStar);
                poemLineAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_btn_center :
                // Plays the local file at AUDIO_PATH, which is where setParams tells the evaluator
                // to save the recording; a tap during playback pauses it.
                if (mediaPlayer1 != null) {
                    try {
                        if (mediaPlayer1.isPlaying()) {
                            mediaPlayer1.pause();
                            iv_btn_center.setImageResource(R.drawable.icon_poem_start);
                        } else {
                            mediaPlayer1.reset();
                            mediaPlayer1.setDataSource(AUDIO_PATH);
                            mediaPlayer1.prepare();
                            mediaPlayer1.start();
                            iv_btn_center.setImageResource(R.drawable.icon_poem_pause);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogManager.i(" mediaPlayer" + "   getDuration:" + mediaPlayer1.getDuration());
                }
                break;
            // Opens the share dialog for this poem screen.
            case R.id.iv_btn_share :
                new SharePoemDialog(this).show();
                break;
        }
    }

    /**
     * Restores the idle bottom area: menu panel with both icons visible and both sub-menus and
     * seek bars hidden, recitation row hidden.
     */
    private void resetBottom() {
        ll_ting.setVisibility(View.VISIBLE);
        ll_bei.setVisibility(View.VISIBLE);
        iv_ting.setVisibility(View.VISIBLE);
        iv_bei.setVisibility(View.VISIBLE);
        ll_tingmenu.setVisibility(View.GONE);
        ll_beimenu.setVisibility(View.GONE);
        seekbar01.setVisibility(View.GONE);
        seekbar02.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.VISIBLE);
        rl_bottom_btns.setVisibility(View.GONE);
    }

    /**
     * Switches from the menu panel to the recitation row showing only the microphone button; the
     * again, replay and share buttons appear after a result.
     */
    private void showMicPhone() {
        rl_bottom_btns.setVisibility(View.VISIBLE);
        ll_btn_micphone.setVisibility(View.VISIBLE);
        iv_btn_again.setVisibility(View.GONE);
        ll_btn_center.setVisibility(View.GONE);
        iv_btn_share.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    /**
     * Both players are created with the activity instance, so they are non-null until onDestroy
     * releases them.
     */
    private MediaPlayer mediaPlayer1 = new MediaPlayer();
    private MediaPlayer mediaPlayer2 = new MediaPlayer();
    /**
     * Requests the user's stored recitation for this poem with code 201; playback begins in
     * onSuccessResultHttpData, not here.
     */
    private void getMineBei() {
        TreeMap<String, String> param =new TreeMap<>();
        param.put("poetryId", poetryId);
        getPresenter().getData("获取背诵记录", param, 201);
    }

    /**
     * Progress loop for the recording player: it ends when the player is not playing or its
     * position equals its duration, and otherwise reposts itself every 200 ms, about five updates
     * a second.
     */
    private void refreshPlayUI1() {
        try {
            if (isFinishing()) {
                return;
            }
            if (!mediaPlayer1.isPlaying()) {
                iv_btn_center.setImageResource(R.drawable.icon_poem_start);
                seekbar01.setThumb(getDrawable(R.drawable.icon_poem_start2));
                return;
            }
            // Reaching the end resets the center button and thumb to the start icon; for a 10 s
            // clip the bar max is 10000 and a tick at 2 s sets progress 2000.
            if (mediaPlayer1.getCurrentPosition() == mediaPlayer1.getDuration()) {
                iv_btn_center.setImageResource(R.drawable.icon_poem_start);
                seekbar01.setThumb(getDrawable(R.drawable.icon_poem_start2));
                return;
            }
            seekbar01.setThumb(getDrawable(R.drawable.icon_poem_pause2));
            // Each tick first runs the checks again and only then moves the bar, so a paused
            // player ends the chain on its next tick; the isFinishing check ends it once the
            // activity is closing.
            getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    refreshPlayUI1();
                    seekbar01.setProgress(mediaPlayer1.getCurrentPosition());
                    LogManager.i(" mediaPlayer1" + "   getCurrentPosition:" + mediaPlayer1.getCurrentPosition());
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same loop for the reference-audio player, except it leaves the center button icon alone.
     */
    private void refreshPlayUI2() {
        try {
            if (isFinishing()) {
                return;
            }
            if (!mediaPlayer2.isPlaying()) {
                seekbar02.setThumb(getDrawable(R.drawable.icon_poem_start2));
                return;
            }
            if (mediaPlayer2.getCurrentPosition() == mediaPlayer2.getDuration()) {
                seekbar02.setThumb(getDrawable(R.drawable.icon_poem_start2));
                return;
            }
            seekbar02.setThumb(getDrawable(R.drawable.icon_poem_pause2));
            getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    refreshPlayUI2();
                    seekbar02.setProgress(mediaPlayer2.getCurrentPosition());
                    LogManager.i(" mediaPlayer2" + "   getCurrentPosition:" + mediaPlayer2.getCurrentPosition());
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are stopped and released here; no callback may touch them afterwards.
        super.onDestroy();
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
        }
    }

    /**
     * Receives evaluator callbacks on the recitation started in onClick and turns the final XML
     * result into per-word marks.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            LogManager.i("PoemDetailsAc" ,"evaluator result :" + isLast);
            // Only the last callback with a non-empty result string is parsed; intermediate
            // results are ignored.
            if (isLast && !TextUtils.isEmpty(result.getResultString())) {
                Result result1 = new XmlResultParser().parse(result.getResultString());
                LogManager.i("PoemDetailsAc" ,"ise_parse   result:" + result1);
                //采用接口获取解析后的数据
                if (result1 != null) {
                    boolean isAllRight = true;
                    // Sentence i of the result is written to line i of poemlineList and word j to
                    // word j, so the parsed result must match the poem's line and word layout.
                    for (int i = 0; i < result1.sentences.size(); i++) {
                        Sentence sentences = result1.sentences.get(i);
                        for (int j = 0; j < sentences.words.size(); j++) {
                            Word word = sentences.words.get(j);
                            // A word counts as correct only when dp_message is 0 on the word
                            // itself and on its first and last syllables; any other value marks it
                            // "0" and clears isAllRight.
                            if (word.dp_message == 0
                                    && word.sylls.get(0).dp_message == 0
                                    && (word.sylls.get(word.sylls.size() - 1)).dp_message == 0) {
                                LogManager.i("PoemDetailsAc" ,"ise_parse  正确  result:" + word.content);
                                poemlineList.get(i).wordList.get(j).state = "1";
                            } else {
                                LogManager.i("PoemDetailsAc" ,"ise_parse  错误  result:" + word.content);
                                poemlineList.get(i).wordList.get(j).state = "0";
                                isAllRight = false;
                            }
                        }
                    }
                    // The list is redrawn before the dialog so the marks are visible behind it.
                    refreshList(poemlineList);

                    // With currStar "2" and every word right, the dialog shows 2 stars and "2" is
                    // uploaded with the recording; one wrong word instead gives 0 stars and
                    // uploads "0".
                    if (isAllRight) {
                        ll_btn_micphone.setVisibility(View.GONE);
                        iv_btn_again.setVisibility(View.VISIBLE);
                        ll_btn_center.setVisibility(View.VISIBLE);
                        iv_btn_share.setVisibility(View.VISIBLE);
                        PoemDatailSuccessDialog dialog = new PoemDatailSuccessDialog(PoemDetailsAc.this);
                        dialog.setStar(Integer.parseInt(currStar));
                        dialog.show();

                        PoemUploadFactory.getInstance().getDataAndSkip(poetryId, currStar, AUDIO_PATH);
                    } else {

                        ll_btn_micphone.setVisibility(View.GONE);
                        iv_btn_again.setVisibility(View.VISIBLE);
                        ll_btn_center.setVisibility(View.VISIBLE);
                        iv_btn_share.setVisibility(View.VISIBLE);

                        PoemDatailSuccessDialog dialog = new PoemDatailSuccessDialog(PoemDetailsAc.this);
                        dialog.setStar(0);
                        dialog.show();
                        PoemUploadFactory.getInstance().getDataAndSkip(poetryId, "0", AUDIO_PATH);
                    }
                } else {
                    showToast("解析结果为空");
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (null != error) {
                showToast(error.getErrorDescription());
                Log.d("PoemDetailsAc" , "evaluator  error:" + error.getErrorCode() + "," +  error.getErrorDescription());
            } else {
                Log.d("PoemDetailsAc" , "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d("PoemDetailsAc" , "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("PoemDetailsAc" , "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called while recording; only the length of the audio chunk is logged.
            Log.d("PoemDetailsAc" , "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Default difficulty until a recite option is picked; it must hold digits because the success
     * path parses it with Integer.parseInt.
     */
    private String currStar = "1";
    /**
     * One path shared by the evaluator's saved recording, the center replay button and the upload
     * call.
     */
    private String AUDIO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav";

    /**
     * Configures the evaluator for Chinese sentence reading with UTF-8 text and complete-level
     * results, which the XML parser in onResult reads.
     */
    private void setParams() {
        mIse.setParameter("language", "zh_cn");
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("text_encoding", "utf-8");

        // vad_bos, vad_eos and speech_timeout set how long recording waits for speech to begin,
        // how much trailing silence ends it, and the overall recording limit.
        mIse.setParameter("vad_bos", "5000");
        mIse.setParameter("vad_eos", "1800");
        mIse.setParameter("speech_timeout", "-1");

        mIse.setParameter("result_level", "complete");

        mIse.setParameter("aue", "opus");
        mIse.setParameter("audio_format", "wav");

        // The recording is written to AUDIO_PATH, the file that the center button replays and the
        // success path uploads.
        mIse.setParameter("ise_audio_path", AUDIO_PATH);
    }

    /**
     * Asks for RECORD_AUDIO at run time on API 23 and later only, with request code 0x10; earlier
     * versions have no run-time grant to ask for.
     */
    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有录音权限，动态申请
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to the superclass, so the 0x10 result is not acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
