// Stand-in for the Unity engine's UnityPlayerActivity (game engine export; not served by any registry).
// A plain Activity: there is no Unity scene to render, so it shows a short note instead.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView note = new TextView(this);
        note.setGravity(Gravity.CENTER);
        note.setText("AR 场景需要 Unity 引擎，本版本未包含");
        setContentView(note);
    }
}
