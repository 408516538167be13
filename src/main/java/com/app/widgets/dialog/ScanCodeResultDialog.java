package com.app.widgets.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.ScanCodeResult;

/**
 * Tells the user that a scanned code was redeemed; when the answer names a course, "去学习" opens
 * it through the app's own course link.
 */
public class ScanCodeResultDialog extends CommonDialog {

    private final Activity activity;

    public ScanCodeResultDialog(Activity context) {
        super(context);
        this.activity = context;
        setTitle("兑换成功");
        setContent("课程已激活，快去学习吧");
        setPositiveButton("确定");
    }

    public void setScanCodeResult(final ScanCodeResult result) {
        if (result == null || TextUtils.isEmpty(result.courseId)) return;
        setPositiveButton("去学习", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlHelper.skip(activity, "hzapp://course?type=" + result.type + "&id=" + result.courseId
                        + "&contentId=" + (result.contentId == null ? "" : result.contentId));
            }
        });
        setNegativeButton("关闭");
    }
}
