package com.app.widgets.dialog;

import android.app.Activity;
import android.view.View;

import com.app.hunzhi.model.bean.CourseInfo;

import cn.jiguang.share.demo.JShareFactory;

/**
 * Asks before sharing a course; the shared link is the app's own course link.
 */
public class ShareDialog extends CommonDialog {

    private final Activity activity;

    public ShareDialog(Activity context) {
        super(context);
        this.activity = context;
        setTitle("分享课程");
        setIvCancelShow(true);
    }

    /**
     * type is the course type of the app's course link ("2" = audio).
     */
    public void setCourse(final CourseInfo courseInfo, final String type) {
        if (courseInfo == null) {
            setContent("课程信息获取中，请稍后再试");
            setPositiveButton("确定");
            return;
        }
        setContent(courseInfo.title);
        setPositiveButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JShareFactory.getInstance().showBroadView02(activity, courseInfo.title, courseInfo.introduction,
                        "hzapp://course?type=" + type + "&id=" + courseInfo.id, courseInfo.coverUrl);
            }
        });
    }
}
