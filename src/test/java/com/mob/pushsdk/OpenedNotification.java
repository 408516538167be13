package com.mob.pushsdk;

import android.content.Context;

/** Tests only: hands an opened notification to the receiver the app added last, as the SDK's own receiver would. */
public final class OpenedNotification {
    private OpenedNotification() {
    }

    public static void open(Context context) {
        MobPush.receivers.get(MobPush.receivers.size() - 1).onNotifyMessageOpenedReceive(context, new MobPushNotifyMessage());
    }
}
