// Stand-in for the JPush client SDK (push service; not served by any registry).
// There is no push service here: calls are logged and alias requests report a failure code.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    /** Result code given to TagAliasCallback: no push service in this build. */
    private static final int ERROR_NO_PUSH_SERVICE = -1;

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i(TAG, "init: no push service in this build, nothing registered (debug=" + debugMode + ")");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.i(TAG, "setAliasAndTags: no push service, alias " + alias + " not sent");
        if (callback != null) {
            callback.gotResult(ERROR_NO_PUSH_SERVICE, alias, tags);
        }
    }
}
