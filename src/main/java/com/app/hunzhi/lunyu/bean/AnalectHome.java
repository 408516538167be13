package com.app.hunzhi.lunyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 论语课程详情
 */
public class AnalectHome implements Serializable {
    public String actNumber; //激活码
    public int activeState; //激活码状态，0为未激活，1为已激活
    public String introduction; //介绍icon
    public String type; //二维码类型（1为单独，2为打包）
    public String id; //课程id(二维码id)
    public String introduce; //简介
    public String introduceUrl;//简介url
    public String title; //课程标题
    public String coverUrl; //课程封面
    public String progress; //更新进度
    public String shareUrl; //分享链接
    public String size; //2.8k订阅
    public String viewSize; //学习中（人）
    public String purchaseLink;//购买链接

    /**
     * Starts as an empty list, so readers need no null check unless a parsed response sets it to
     * null.
     */
    public List<AnalectVideo> analectsVideos = new ArrayList<>();
}
