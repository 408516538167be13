/*
 * Confirmation dialog for sharing the poem section with fixed title and text; the positive button
 * opens the share panel with a fixed title, a description, the app's poem link and null as the
 * last argument.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.view.View;

import cn.jiguang.share.demo.JShareFactory;

/**
 * Asks before sharing the poem module through the app's own poem link.
 */
public class SharePoemDialog extends CommonDialog {

    public SharePoemDialog(final Activity context) {
        super(context);
        setTitle("分享诗词诵");
        setIvCancelShow(true);
        setContent("和我一起诵读经典诗词吧！");
        setPositiveButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JShareFactory.getInstance().showBroadView02(context, "诗词诵", "和我一起诵读经典诗词吧！",
                        "hzapp://poem", null);
            }
        });
    }
}
