/*
 * Splash screen. It reads the saved banner JSON and, after 800 ms, either shows that image with a
 * skip countdown or goes straight to the main screen when there is no URL. It also starts
 * AsynchInit so the record is refreshed for the next launch. The handler ticks once a second and
 * calls gotoNextAc when the count ends. Tapping the countdown skips it, and tapping the image
 * opens MainActivity with the banner when the banner has a click URL. Each way out finishes this
 * activity, and onDestroy drops pending handler work.
 */
package com.app.hunzhi.lead;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.component.application.App;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hunzhi.app.R;

/**
 * description: 欢迎页
 */
public class WelComeAc extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "WelComeLoanAc";
    /**
     * Seconds left; each tick shows the value and then decrements it. Example: starting at 3,
     * ticks at 0 s, 1 s and 2 s show 3, 2 and 1, and at 3 s the count is 0 and the next screen
     * opens.
     */
    private int times = 3;
    private final int MSG_WHAT_TIMER = 1;
    private ImageView iv_ad;
    private TextView tv_time;
    /**
     * Static, so it holds the record last read by any instance; displayImgAndLoad sets it and
     * onClick reads it.
     */
    private static BannerInfo welComePictureInfor_old;

    public static void enterMainAc(Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = activity.getIntent().getData();
        LogManager.i(TAG, "getIntent().getData()  uri:" + uri + " intent:" + activity.getIntent());
        Intent intent = new Intent(activity, MainActivity.class);
        if (null != uri) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }


    /**
     * Each message either shows the count and schedules the next tick one second later, or stops
     * the timer and leaves.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (times > 0) {
                tv_time.setText("跳过 " + times);
                times--;
                myHandler.sendEmptyMessageDelayed(MSG_WHAT_TIMER, 1000);
            } else {
                myHandler.removeMessages(MSG_WHAT_TIMER);
                gotoNextAc();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welcome);
        initView();
        displayImgAndLoad();
    }

    private void initView() {
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        tv_time = findViewById(R.id.tv_time);
        iv_ad.setOnClickListener(this);
        tv_time.setOnClickListener(this);
    }

    private void displayImgAndLoad() {
        // Stays "" when there is no record or the JSON is malformed, and becomes null when the
        // record has no picUrl. TextUtils.isEmpty treats both "" and null as empty.
        String oldUrl = "";

        String oldJson;
        try {
            oldJson = Store.gets(App.appContext, "WELCOME_JSON", "");
            LogManager.i("displayImgAndLoad   old jsonstr:" + oldJson);
            welComePictureInfor_old = new Gson().fromJson(oldJson, BannerInfo.class);
            oldUrl = "";
            if (null != welComePictureInfor_old) {
                oldUrl = welComePictureInfor_old.picUrl;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        final String finalUrl = oldUrl;


        // After 800 ms, a URL loads the image through Glide, falling back to lead_welcome on
        // error, and starts the countdown. No URL leaves at once.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(finalUrl)) {
                    GlideApp.with(WelComeAc.this).load(finalUrl).error(R.drawable.lead_welcome).into(iv_ad);
                    tv_time.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessage(MSG_WHAT_TIMER);
                } else {
                    gotoNextAc();
                }
            }
        }, 800);
        // Started after the URL has been captured, so a refreshed record only takes effect on the
        // next launch.
        AsynchInit.init();
    }

    private void gotoNextAc() {
        int oldVersion = Store.gets(this, "versionCode", 0);
        int nowVersion = Integer.parseInt(App.VERSIONCODE);
        enterMainAc(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key press so the splash cannot be dismissed by it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes the pending 800 ms runnable and countdown messages so neither runs after the
            // activity is gone.
            myHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ad) {
            // Without a click URL the tap does nothing and the countdown goes on.
            if (welComePictureInfor_old != null && !TextUtils.isEmpty(welComePictureInfor_old.clickUrl)) {
                myHandler.removeCallbacksAndMessages(null);
                // Unlike enterMainAc, this does not forward the launch URI; it passes the banner
                // as the "welComePictureInfo" extra instead.
                Intent intent = new Intent(WelComeAc.this, MainActivity.class);
                intent.putExtra("welComePictureInfo", welComePictureInfor_old);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } else if (id == R.id.tv_time) {
            // Stops the countdown before leaving so the handler cannot call gotoNextAc a second
            // time.
            myHandler.removeCallbacksAndMessages(null);
            gotoNextAc();
        }
    }
}
