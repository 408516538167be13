// Stand-in for AutoSize's density conversion (screen adaptation library; not served by any registry).
// No design size is configured in this build, so the density stays as the system gives it; the
// one conversion done is dropping the system font scale when AutoSizeConfig excludes it.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AutoSize {

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (!AutoSizeConfig.getInstance().isExcludeFontScale()) {
            return;
        }
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        activityMetrics.scaledDensity = activityMetrics.density;
        appMetrics.scaledDensity = appMetrics.density;
    }
}
