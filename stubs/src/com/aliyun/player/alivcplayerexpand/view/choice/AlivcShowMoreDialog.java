// Stand-in for the Aliyun player demo's settings dialog (demo UI module; not served).
// A plain Dialog that shows the view it is given.
package com.aliyun.player.alivcplayerexpand.view.choice;

import android.app.Dialog;
import android.content.Context;

public class AlivcShowMoreDialog extends Dialog {

    public AlivcShowMoreDialog(Context context) {
        super(context);
    }
}
