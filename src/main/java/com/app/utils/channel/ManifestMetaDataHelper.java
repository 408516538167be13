/*
 * Returns the installed package's versionName via the PackageManager, or "" if the lookup fails;
 * versionName itself can still be null.
 */
package com.app.utils.channel;

import android.content.pm.PackageManager;

import com.app.component.application.App;

/**
 * 读取 AndroidManifest 信息
 */
public class ManifestMetaDataHelper {

    /** versionName */
    public static String getAppVersionName() {
        try {
            return App.appContext.getPackageManager().getPackageInfo(App.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
