// Stand-in for the Unity engine's UnityPlayer (game engine export; not served by any registry).
// There is no Unity scene in this build: messages to it are logged and dropped.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("UnityPlayer", "no Unity engine, message dropped: " + gameObject + "." + method + "(" + arg + ")");
    }
}
