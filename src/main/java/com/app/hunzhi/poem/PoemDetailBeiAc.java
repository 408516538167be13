/*
 * Runs a poem recitation screen: it shows the poem read from the intent and records the user
 * reciting it with the iFlytek SpeechEvaluator. The evaluator scores each word against the poem
 * text. onCreate binds the views, loads the poem and then creates and configures the evaluator.
 * The mic button starts or stops evaluation, and timeRunnable reposts itself on the message
 * handler to show elapsed mm:ss. When the last result arrives, the listener marks each word right
 * or wrong in poemlineList, shows error and tip counts, and uploads the recording with a star
 * level. The centre button sends request 201, and its reply opens the listening screen with the
 * returned play URL.
 */
package com.app.hunzhi.poem;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.recyclerview.PoemLineAdapter;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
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

/**
 * 背诵界面
 */
public class PoemDetailBeiAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private final String TAG = "PoemBeisongAc";
    private PoemLineAdapter poemLineAdapter;
    private TextView tv_title;
    private TextView tv_name;
    private RecyclerView rv_display01;
    private View rl_bottom_btns;
    private ImageView iv_btn_micphone;
    private TextView tv_btn_micphone;
    private View ll_btn_micphone;
    private View iv_btn_again;
    private View ll_btn_center;
    private ImageView iv_btn_center;
    private View iv_btn_share;
    private View iv_btn_finish;
    private View ll_result;
    private TextView tv_erro;
    private TextView tv_tips;
    private PoetryPoetry poetryPoetry;
    private String poemText;
    /**
     * Filled in initData from the poem; the evaluator listener indexes it by sentence number as
     * line and word number as word, so the poem's line and word layout must match the evaluator's
     * sentences and words.
     */
    public List<PoetryPoetry.PoetryLine> poemlineList;
    /**
     * Overwritten by the "currStar" intent extra in initData, so it can become null; it is only
     * compared with equals against "1", "2" and "3", so null matches none of them.
     */
    private String currStar = "1";
    private String poetryId;//背诵诗歌的id

    // 语音评测对象
    private SpeechEvaluator mIse;
    // 音频保存路径
    private final String AUDIO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into tv_title and
        // poemLineAdapter, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_poem_detail_bei);
        this.hideTitleBar();

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();

        initData();

        // setParams only runs when an evaluator was created; with a null mIse, every click in
        // onClick just shows a toast and returns.
        mIse = SpeechEvaluator.createEvaluator(PoemDetailBeiAc.this, null);
        if (mIse != null) {
            setParams();
        }


    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        rv_display01 = findViewById(R.id.rv_display01);
        // poemlineList is still null at this point because initData has not run yet; refreshList
        // later replaces this adapter with one built on the real lines.
        poemLineAdapter = new PoemLineAdapter(PoemDetailBeiAc.this, poemlineList);
        rv_display01.setAdapter(poemLineAdapter);
        WrapHeightLinearLayoutManager gridLayoutManager = new WrapHeightLinearLayoutManager(PoemDetailBeiAc.this);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_display01.setLayoutManager(gridLayoutManager);
        rv_display01.setHasFixedSize(false);
        // Nested scrolling is turned off and fixed size is false, so the list measures its full
        // height through the wrap-height layout manager.
        rv_display01.setNestedScrollingEnabled(false);

        rl_bottom_btns = findViewById(R.id.rl_bottom_btns);
        iv_btn_micphone = findViewById(R.id.iv_btn_micphone);
        tv_btn_micphone = findViewById(R.id.tv_btn_micphone);
        ll_btn_micphone = findViewById(R.id.ll_btn_micphone);
        iv_btn_again = findViewById(R.id.iv_btn_again);
        ll_btn_center = findViewById(R.id.ll_btn_center);
        iv_btn_center = findViewById(R.id.iv_btn_center);
        iv_btn_share = findViewById(R.id.iv_btn_share);
        iv_btn_finish = findViewById(R.id.iv_btn_finish);
        iv_btn_finish.setVisibility(View.GONE);
        iv_btn_micphone.setOnClickListener(this);
        iv_btn_again.setOnClickListener(this);
        iv_btn_center.setOnClickListener(this);
        iv_btn_share.setOnClickListener(this);

        ll_result = findViewById(R.id.ll_result);
        ll_result.setVisibility(View.GONE);
        tv_erro = findViewById(R.id.tv_erro);
        tv_tips = findViewById(R.id.tv_tips);
    }

    /***
     * 初始化带入数据
     */
    private void initData() {
        poetryPoetry = (PoetryPoetry) getIntent().getSerializableExtra("poetryPoetry");
        currStar = getIntent().getStringExtra("currStar");
        // With no poem extra, the method stops here, leaving poetryId and poemText null and the
        // list without lines.
        if (poetryPoetry == null)
            return;
        poetryId = poetryPoetry.id;
        poemText = poetryPoetry.text;
        tv_title.setText(poetryPoetry.name);
        tv_name.setText(poetryPoetry.dynastyName + "-" + poetryPoetry.poetName);

        ImageView star1 = findViewById(R.id.star1);
        ImageView star2 = findViewById(R.id.star2);
        ImageView star3 = findViewById(R.id.star3);
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        // Fills the first N stars orange for star values 1 to 3, for example star 2 colours star1
        // and star2; any other value leaves all three white.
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
        showMicPhone();
        // setStar is applied after refreshList because refreshList swaps in a new adapter
        // instance; setting it earlier would affect the discarded one.
        poemLineAdapter.setStar(currStar);
        poemLineAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求成功，如果请求是否接口成功
     *
     * @param requestCode 请求代码，判断是哪个接口请求
     * @param object      返回的结果
     */
    @Override
    public void onSuccessResultHttpData(int requestCode, Object object) {
        super.onSuccessResultHttpData(requestCode, object);
        // 201 is the request code that getMineBei sends, so only the recitation-record reply is
        // handled here.
        if (201 == requestCode) {
            TreeMap<String, String> tree = (TreeMap<String, String>) object;
            if (object == null)
                return;
            String playUrl = tree.get("playUrl");
            // An empty or missing playUrl means no recording is available, and nothing happens.
            if (!TextUtils.isEmpty(playUrl)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("poetryPoetry", poetryPoetry);
                bundle.putString("myplayUrl", playUrl);
                startAc(PoemDetailTingAc.class, bundle);
            }
        }
    }

    /**
     * 刷新诗歌详情
     */
    private void refreshList(List<PoetryPoetry.PoetryLine> poetryLineList) {
        // A null list keeps whatever adapter is already attached.
        if (poetryLineList == null)
            return;
        LogManager.i(TAG, "refreshList    PoetryLine :" + poetryLineList.size());
        poemLineAdapter = new PoemLineAdapter(PoemDetailBeiAc.this, poetryLineList);
        rv_display01.setAdapter(poemLineAdapter);
    }

    @Override
    public void onClick(View view) {
        if (mIse == null) {
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_btn_micphone:
                //开始录音
                if (mIse == null) {
                    return;
                }
                // Tapping while evaluating stops the session, and the score then arrives through
                // mEvaluatorListener.onResult; the timer is removed so the label freezes.
                if (mIse.isEvaluating()) {//正在评分
                    mIse.stopEvaluating();
                    getMessageHandler().removeCallbacks(timeRunnable);
                } else {//开始评分
                    // Without the record permission, evaluation is not started;
                    // onRequestPermissionsResult only forwards to super, so the user has to tap
                    // the mic again after granting it.
                    if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                        // poemText is the reference text that the spoken audio is scored against.
                        mIse.startEvaluating(poemText, null, mEvaluatorListener);
                        showBeiing();
                    } else {
                        // 没有录音权限
                        requestPermissions();
                    }
                }
                break;
            case R.id.iv_btn_again:
                //重新背诵
                showMicPhone();
                getMessageHandler().removeCallbacks(timeRunnable);
                // Resets every word's state to "1", the same value the listener writes for a
                // correctly spoken word, clearing earlier error marks before the list is redrawn.
                for (int i = 0; i < poemlineList.size(); i++) {
                    for (int j = 0; j < poemlineList.get(i).wordList.size(); j++) {
                        poemlineList.get(i).wordList.get(j).state = "1";
                    }
                }
                poemLineAdapter.setStar(currStar);
                poemLineAdapter.notifyDataSetChanged();

                if (mIse == null) {
                    return;
                }
                if (mIse.isEvaluating()) {//正在评分
                    mIse.cancel();
                    mIse.stopEvaluating();
                }
                break;
            case R.id.iv_btn_finish:
                //完成背诵
                if (mIse == null) {
                    return;
                }
                if (mIse.isEvaluating()) {//正在评分
                    mIse.stopEvaluating();
                    getMessageHandler().removeCallbacks(timeRunnable);
                }
                break;
            case R.id.iv_btn_center:
                // Asks the server for this poem's recitation record; the reply is handled in
                // onSuccessResultHttpData under code 201.
                getMineBei();
                break;
            case R.id.iv_btn_share:
                //分享
                new SharePoemDialog(PoemDetailBeiAc.this).show();
                break;
        }
    }

    /**
     * Idle state: only the mic button with the start label is shown, and the result panel and the
     * other buttons are hidden.
     */
    private void showMicPhone() {
        ll_result.setVisibility(View.GONE);
        rl_bottom_btns.setVisibility(View.VISIBLE);
        ll_btn_micphone.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(R.drawable.icon_poem_micphone).into(iv_btn_micphone);
        tv_btn_micphone.setText("开始背诵");
        iv_btn_again.setVisibility(View.GONE);
        ll_btn_center.setVisibility(View.GONE);
        iv_btn_share.setVisibility(View.GONE);
        iv_btn_finish.setVisibility(View.GONE);
    }

    /**
     * Recording state: the mic shows the stop icon and the again button appears, while the centre
     * and share buttons stay hidden until a result arrives.
     */
    private void showBeiing() {
        ll_result.setVisibility(View.GONE);
        rl_bottom_btns.setVisibility(View.VISIBLE);
        ll_btn_micphone.setVisibility(View.VISIBLE);
        iv_btn_again.setVisibility(View.VISIBLE);
        ll_btn_center.setVisibility(View.GONE);
        iv_btn_share.setVisibility(View.GONE);
        iv_btn_finish.setVisibility(View.VISIBLE);

        GlideApp.with(this).load(R.drawable.icon_poem_stop).into(iv_btn_micphone);
        tv_btn_micphone.setText("00:00");
        time = 0;
        // The first tick is one second later; because timeRunnable reposts itself, it must be
        // removed on stop, again, error and the last result, or the label keeps counting.
        getMessageHandler().postDelayed(timeRunnable, 1000);
    }

    /**
     * Elapsed recording seconds, reset to 0 by showBeiing and incremented once per tick.
     */
    int time = 0;

    /**
     * 录音计时
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            time++;
            // Converts seconds to milliseconds for toTimeString, for example time 75 becomes 75000
            // and shows "01:15".
            tv_btn_micphone.setText(toTimeString(time * 1000));
            getMessageHandler().postDelayed(timeRunnable, 1000);
        }
    };

    /**
     * Formats milliseconds as zero-padded mm:ss; for 75000, second = 15000 / 1000 = 15 and minute
     * = 1, giving "01:15". Minutes wrap at 60, so 3600000 ms gives "00:00".
     */
    public static String toTimeString(long millisecond) {
        final long ONE_MINUTE = 60 * 1000L;//1分钟毫秒数
        StringBuilder builder = new StringBuilder();
        long second = (millisecond % ONE_MINUTE) / 1000;
        long minute = (millisecond / ONE_MINUTE) % 60;
        builder.append(String.format("%02d:%02d", minute, second));
        return builder.toString();
    }

    /**
     * 获取我的背诵的链接
     */
    private void getMineBei() {
        TreeMap<String, String> map = new TreeMap<>();
        // poetryId is null if initData returned early for a missing poem.
        map.put("poetryId", poetryId);
        getPresenter().getData("获取背诵记录", map, 201);
    }

    /**
     * 参数设置
     */
    private void setParams() {
        mIse.setParameter("language", "zh_cn");
        // read_sentence scores the read-aloud text sentence by sentence, which the listener relies
        // on to map sentences to poem lines.
        mIse.setParameter("category", "read_sentence");
        mIse.setParameter("text_encoding", "utf-8");
        // Allows 60000 ms of silence before and after speech, and speech_timeout -1 removes the
        // overall length limit, so the recitation ends through the stop button.
        mIse.setParameter("vad_bos", "60000");
        mIse.setParameter("vad_eos", "60000");
        mIse.setParameter("speech_timeout", "-1");
        mIse.setParameter("result_level", "complete");
        mIse.setParameter("aue", "opus");
        mIse.setParameter("audio_format", "wav");
        // The recording is saved at AUDIO_PATH, and the same path is passed to PoemUploadFactory
        // when a result is ready.
        mIse.setParameter("ise_audio_path", AUDIO_PATH);
    }

    private final EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            LogManager.i(TAG, "evaluator result :" + isLast);
            // Partial results are ignored; only the last result stops the timer and is parsed.
            if (isLast) {
                getMessageHandler().removeCallbacks(timeRunnable);
            }

            if (isLast && !TextUtils.isEmpty(result.getResultString())) {// 解析结果
                XmlResultParser resultParser = new XmlResultParser();
                Result results = resultParser.parse(result.getResultString());

                LogManager.i(TAG, "ise_parse   result:" + results);
                if (results != null) {
                    boolean allSuccess = true;
                    int tipsCount = 0;
                    int errorCount= 0;
                    // Sentence i is matched to poem line i and word j to word j of that line, so
                    // the evaluator's word list must line up with the poem's own word split.
                    for (int i = 0; i < results.sentences.size(); i++) {
                        Sentence sentence = results.sentences.get(i);
                        // tipsCount starts as the number of sentences and is scaled by currStar
                        // below.
                        tipsCount++;
                        for (int j = 0; j < sentence.words.size(); j++) {
                            Word word = sentence.words.get(j);
                            // A word counts as correct only when its own dp_message and those of
                            // its first and last syllables are all 0; otherwise it is marked "0"
                            // and counted as an error.
                            if (word.dp_message == 0 && word.sylls.get(0).dp_message == 0 && word.sylls.get(word.sylls.size() - 1).dp_message == 0) {
                                LogManager.i(TAG, "ise_parse  正确  result:" + word.content);
                                poemlineList.get(i).wordList.get(j).state = "1";
                            } else {
                                LogManager.i(TAG, "ise_parse  错误  result:" + word.content);
                                errorCount++;
                                poemlineList.get(i).wordList.get(j).state = "0";
                                allSuccess = false;
                            }
                        }
                    }
                    // Rebuilds the adapter so the new per-word states are drawn.
                    refreshList(poemlineList);

                    if ("1".equals(currStar)){
                      // Star 1 keeps half the sentences rounded up, so 5 sentences give 5 / 2 + 5
                      // % 2 = 3 tips. Star 2 keeps the full count, star 3 gives 0, and null or
                      // other values keep the full count.
                      tipsCount =  tipsCount / 2 + tipsCount%2;
                    }else if ("2".equals(currStar)){
                    }else if ("3".equals(currStar)){
                        tipsCount = 0;
                    }
                    ll_result.setVisibility(View.VISIBLE);
                    tv_erro.setText("错误：" + errorCount + "处");
                    tv_tips.setText("提示：" + tipsCount + "次");
                    iv_btn_finish.setVisibility(View.GONE);

                    // Both branches show the same buttons; they differ only in the dialog and in
                    // the star value uploaded, currStar on success and "0" when any word was
                    // wrong.
                    if (allSuccess) {
                        ll_btn_micphone.setVisibility(View.GONE);
                        iv_btn_again.setVisibility(View.VISIBLE);
                        ll_btn_center.setVisibility(View.VISIBLE);
                        iv_btn_share.setVisibility(View.VISIBLE);
                        PoemDatailSuccessDialog dialog = new PoemDatailSuccessDialog(PoemDetailBeiAc.this);
                        // A null currStar is shown as star 1.
                        dialog.setStar(Integer.parseInt(currStar != null ? currStar : "1"));
                        dialog.show();
                        PoemUploadFactory.getInstance().getDataAndSkip(poetryId, currStar, AUDIO_PATH);
                    } else {
                        ll_btn_micphone.setVisibility(View.GONE);
                        iv_btn_again.setVisibility(View.VISIBLE);
                        ll_btn_center.setVisibility(View.VISIBLE);
                        iv_btn_share.setVisibility(View.VISIBLE);
                        new PoemDatailFailDialog(PoemDetailBeiAc.this).show();
                        PoemUploadFactory.getInstance().getDataAndSkip(poetryId, "0", AUDIO_PATH);
                    }

                } else {
                    showToast("解析结果为空");
                }
            }
        }

        // 开始录音
        public void onBeginOfSpeech() {
            Log.d(TAG, "evaluator begin");
        }

        // 结束录音
        public void onEndOfSpeech() {
            Log.d(TAG, "evaluator stoped");
        }

        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        // On an error the timer stops and the screen returns to the idle state; a null error is
        // only logged.
        public void onError(SpeechError error) {
            getMessageHandler().removeCallbacks(timeRunnable);
            if (error != null) {
                showMicPhone();
                showToast(error.getErrorDescription());
                Log.d(TAG, "evaluator  error:" + error.getErrorCode() + "," + error.getErrorDescription());
            } else {
                Log.d(TAG, "evaluator over");
            }
        }
    };

    /**
     * 权限请求
     */
    private void requestPermissions() {
        try {
            // Runtime permission requests apply from API 23 on; request code 16 is not read back
            // anywhere, since onRequestPermissionsResult does nothing extra.
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有录音权限，申请录音权限，系统会弹出权限许可对话框
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                            16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
