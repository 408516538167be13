// Stand-in for the iFlytek speech evaluation (ISE) engine (commercial SDK with native code;
// not served by any registry). There is no engine in this build: every evaluation started here
// ends at once with an error saying so, and nothing is recorded or scored.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {

    /** Error code reported to EvaluatorListener.onError: no evaluation engine in this build. */
    private static final int ERROR_ENGINE_UNAVAILABLE = -1;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void startEvaluating(String text, String params, final EvaluatorListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(ERROR_ENGINE_UNAVAILABLE, "语音评测引擎不可用，无法评分"));
            }
        });
    }

    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
        // nothing is running
    }

    public void cancel() {
        // nothing is running
    }
}
