/*
 * Keeps a per-key 60-second deadline in a static map and ticks a listener once a second on the
 * main thread. openCountdown stores a deadline only if none is running, reports the seconds left,
 * and schedules tick, which reschedules itself until time runs out, then removes the key and calls
 * onFinish. Because deadlines live in the static map, a new instance with the same key picks up
 * the remaining time.
 */
package com.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码 60 秒倒计时。结束时间按 key（手机号）保存在进程内，重新进入页面时继续计时。
 */
public class CountdownUtil {
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Deadlines in elapsedRealtime milliseconds, so changing the wall clock does not shorten or
     * extend them.
     */
    private static final Map<String, Long> END_TIMES = new HashMap<>();

    private final String key;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int left = getLeftSeconds();
            if (left > 0) {
                listener.onTimeChanged(left);
                handler.postDelayed(this, 1000);
            } else {
                END_TIMES.remove(key);
                listener.onFinish();
            }
        }
    };

    public CountdownUtil(String key) {
        this.key = key;
    }

    public boolean isRunCountdown() {
        return getLeftSeconds() > 0;
    }

    /** 未在计时则开始新的 60 秒，已在计时则接着显示剩余时间 */
    public void openCountdown(OnCountdownListener listener) {
        this.listener = listener;
        if (!isRunCountdown()) {
            END_TIMES.put(key, SystemClock.elapsedRealtime() + COUNTDOWN_SECONDS * 1000L);
        }
        // Drops any pending tick first, so repeated opens do not run two tick chains at once.
        handler.removeCallbacks(tick);
        listener.onOpen(getLeftSeconds());
        handler.postDelayed(tick, 1000);
    }

    /** 停止回调（结束时间保留） */
    public void finishCountdown() {
        handler.removeCallbacks(tick);
    }

    private int getLeftSeconds() {
        Long end = END_TIMES.get(key);
        if (end == null) {
            return 0;
        }
        long left = end - SystemClock.elapsedRealtime();
        // Rounds up: 59001 ms left shows 60, 1 ms left shows 1, so 0 appears only once the
        // deadline has passed.
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    public interface OnCountdownListener {
        void onOpen(int secondsLeft);

        void onTimeChanged(int seconds);

        void onFinish();
    }
}
