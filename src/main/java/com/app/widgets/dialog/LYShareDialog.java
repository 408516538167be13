/*
 * Confirmation dialog for sharing: the AnalectHome title is its text, and the positive button
 * opens the share panel through JShareFactory.showBroadView02 with that object's title,
 * introduction, share URL and cover URL.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.view.View;

import com.app.hunzhi.lunyu.bean.AnalectHome;

import cn.jiguang.share.demo.JShareFactory;

/**
 * Asks before sharing the Analects course through its share link.
 */
public class LYShareDialog extends CommonDialog {

    public LYShareDialog(final Activity context, final AnalectHome analectHome) {
        super(context);
        setTitle("分享课程");
        setIvCancelShow(true);
        setContent(analectHome.title);
        setPositiveButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JShareFactory.getInstance().showBroadView02(context, analectHome.title, analectHome.introduce,
                        analectHome.shareUrl, analectHome.coverUrl);
            }
        });
    }
}
