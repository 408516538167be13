// Stand-in for the Aliyun player demo's brightness gesture dialog (demo UI module; not served).
// Only its brightness reader is used by the app.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {

    /** The window's brightness as 0..100; the system brightness when the window sets none. */
    public static int getActivityBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return (int) (window * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system * 100 / 255;
    }
}
