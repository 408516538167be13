// Stand-in for the MobPush SDK's notification message type (not served by any registry). Type only.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
}
