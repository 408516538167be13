/*
 * Shows short text through one Toast per ToastShow instance, so a new message replaces the text of
 * the current toast instead of queueing another one.
 */
package com.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示：复用一个 Toast，可在任意线程调用。
 */
public class ToastShow {
    private final Context context;
    private Toast toast;

    public ToastShow(Context context) {
        this.context = context;
    }

    public void show(final String text) {
        // Off the main thread the call reposts itself to the main looper, so the toast is only
        // created and updated there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        // The first call creates the toast; later calls only change its text before showing it
        // again.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
