// Stand-in for the MobPush SDK entry point (push service; not served by any registry). It keeps the
// receivers the app adds; with no push service here, only an opened notification handed to them
// (as the SDK's own receiver would) reaches the app.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }
}
