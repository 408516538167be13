package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * 老师端，接口介绍，点击查看帖子的今日训练汇总
 * 我的训练汇总页面
 */
public class TrainShareInfo implements Serializable {

    //头像
    public String headimgurl;

    //昵称
    public String nickname;

    //累计诵读天数
    public String totalTrainTimeDay;

    //累计诵读时长
    public String totalTrainTime;

    //累计拉筋时长
    public String lajinTrainTime;

    //累计拍打时长
    public String paidaTrainTime;

    //累计时长排名
    public String exceedRatio;

    //分享默认图（可以下载到本地使用）
    public String downloadImg;

    //二维码图片分享 （twx）
    public String shareurl2x;
}
