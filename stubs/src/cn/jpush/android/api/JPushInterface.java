// Stand-in for the JPush client SDK (push service; not served by any registry).
// There is no push service here: init is logged and alias requests report a failure code.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    /** Result code given to TagAliasCallback: no push service in this build. */
    private static final int ERROR_NO_PUSH_SERVICE = -1;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i("JPushInterface", "init: no push service in this build, nothing registered");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(ERROR_NO_PUSH_SERVICE, alias, tags);
    }
}
