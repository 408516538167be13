package com.app.hunzhi.model.bean;

/**
 * Android 扫后二维码后得到的数据实例
 */
public class ScanCodeResult {

    //课程类型
    public String type;

    //课程id
    public String courseId;

    //内容id--针对诗词诵--只需要这一个id即可
    public String contentId;
}
