// Stand-in for the JShare SDK entry point (social share service; not served by any registry).
// Lists the platforms the app configured; a share is reported to the listener as an error,
// because no share service is reachable from this build.
package cn.jiguang.share.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JShareInterface {

    /** Error code given to PlatActionListener.onError: no share service in this build. */
    private static final int ERROR_NO_SHARE_SERVICE = -1;
    // action code of a share, as the app's JShareFactory keeps it (mAction = 9)
    private static final int ACTION_SHARE = 9;

    private static List<String> platforms = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, PlatformConfig platformConfig) {
        platforms = platformConfig.platformNames();
    }

    public static List<String> getPlatformList() {
        return platforms;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        listener.onError(null, ACTION_SHARE, ERROR_NO_SHARE_SERVICE,
                new UnsupportedOperationException("分享服务不可用"));
    }
}
