/*
 * Single static SMS watcher. startObserve registers an observer on the SMS provider and its
 * descendants. Each change reads the body of the newest inbox message, takes the first standalone
 * run of 4 to 6 digits and passes it to the listener, unless it equals the last code reported.
 * stopObserve unregisters the observer, forgets the last code and clears the listener.
 */
package com.app.component.contentobserver;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.app.utils.LogManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收到的短信，取出其中的数字验证码。没有 READ_SMS 权限时不监听。
 */
public class SmsObserver extends ContentObserver {
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    /**
     * Lookarounds require non-digits on both sides. "code 123456" yields 123456, while a 7-digit
     * run such as 1234567 yields no match at any start.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private static SmsObserver observer;
    private static ContentResolver resolver;
    private static OnObserverListener listener;
    private static String lastCode;

    private SmsObserver() {
        // The main-looper handler makes onChange, and so the listener, run on the main thread.
        super(new Handler(Looper.getMainLooper()));
    }

    public static void startObserve(Activity activity) {
        // stopObserve clears the listener, so it is saved and restored. A listener set before
        // startObserve survives the restart.
        OnObserverListener current = listener;
        stopObserve();
        listener = current;
        // Without READ_SMS the old observer is already gone and no new one is registered, but the
        // listener is kept.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        resolver = activity.getApplicationContext().getContentResolver();
        observer = new SmsObserver();
        resolver.registerContentObserver(SMS_URI, true, observer);
    }

    public static void stopObserve() {
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
        lastCode = null;
        listener = null;
    }

    public static void setOnObserverListener(OnObserverListener onObserverListener) {
        listener = onObserverListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // 最新一条收件箱短信
        try (Cursor cursor = resolver.query(SMS_INBOX_URI, new String[]{"body"}, null, null, "date desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            Matcher matcher = CODE_PATTERN.matcher(cursor.getString(0));
            if (matcher.find()) {
                String code = matcher.group();
                // A message can trigger several change notifications; comparing with lastCode
                // reports each code once.
                if (!code.equals(lastCode)) {
                    lastCode = code;
                    listener.onObserver(code);
                }
            }
        } catch (Exception e) {
            LogManager.e("SmsObserver read sms failed: " + e.getMessage());
        }
    }

    public interface OnObserverListener {
        void onObserver(String code);
    }
}
