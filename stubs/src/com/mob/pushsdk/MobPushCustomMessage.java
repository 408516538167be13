// Stand-in for the MobPush SDK's custom message type (not served by any registry). Type only.
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
