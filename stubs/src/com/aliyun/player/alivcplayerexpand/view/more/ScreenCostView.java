// Stand-in for the Aliyun player demo's screen-cast panel (demo UI module; not served).
// There is no casting in this build, so there is no session to end.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.widget.LinearLayout;

public class ScreenCostView extends LinearLayout {

    public ScreenCostView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
