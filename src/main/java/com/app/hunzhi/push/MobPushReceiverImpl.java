/*
 * Handles MobPush callbacks. Only the opening of a notification does anything: it hands a fixed
 * in-app URL to UrlHelper.skip.
 */
package com.app.hunzhi.push;

import android.content.Context;

import com.app.common.h5hybrid.UrlHelper;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public class    MobPushReceiverImpl implements MobPushReceiver {


    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        // Every notification leads to the same URL; nothing in the message is read.
        String url = "hzapp://ar";
        UrlHelper.skip(context,url);
    }

    /**
     * The alias, custom-message, arrival and tag callbacks are left empty, so those events are
     * ignored.
     */
    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {

    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {

    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

    }

    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {

    }
}
