/*
 * Reads one application meta-data value by name through the PackageManager and returns it as a
 * string, or "" when the package info, the meta-data bundle or the entry is missing.
 */
package com.app.utils.channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.component.application.App;

/**
 * 渠道信息：AndroidManifest 中 application 的 meta-data "CHANNEL"（渠道号）和 "CHANNEL_NAME"（渠道中文名称）。
 */
public class AndroidGetChannel {

    public static String getChannelKey() {
        return getMetaData("CHANNEL");
    }

    public static String getChannelName() {
        return getMetaData("CHANNEL_NAME");
    }

    private static String getMetaData(String name) {
        try {
            ApplicationInfo info = App.appContext.getPackageManager()
                    .getApplicationInfo(App.appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get keeps the declared type, so a numeric value is converted with
            // String.valueOf, e.g. 1001 becomes "1001".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
