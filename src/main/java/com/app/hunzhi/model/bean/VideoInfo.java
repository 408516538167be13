/*
 * Describes one video or course item for lists and playback. It covers title, introduction,
 * images, play URL and Aliyun play auth, counts, progress, and favourite, free and purchase
 * status, all as strings. Two boolean flags mark playlist membership and sub-menu rows. viewType
 * defaults to "1" when nothing else is assigned.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * Android端记录视频和视频标题信息实例
 */
public class VideoInfo implements Serializable {

    public String id;

    //视频名称
    public String title;

    //视频简介
    public String introduction;

    //视频播放地址
    public String playUrl;

    //视频封面图
    public String coverUrl;

    //首页列表图
    public String imgUrl;

    //观看人数文字
    public String viewNumberStr;

    //视频时长文字
    public String durationStr;

    //课程id--不是视频id的
    public String courseId;

    //内容类型
    public String contentType;

    //视频的类型--1是普通的试听视频，2为标准课件形势的视频，3为订阅课程的形势，4为子类型视频
    public String viewType = "1";//默认为1,表示普通视频，12跳转播放页面，34跳转列表，子类型视频为2，无法跳转,5表示文章。

    //类型
    public String type;

    //阿里云视频id
    public String playAuth;

    //传入课程的类型type进行判断--收藏状态
    public String favoriteStatus;

    //progressHistory
    public String progressHistory;

    //progressHistory转换一下文字
    public String progressHistoryStr;

    public String urlStr;

    //判断课程视频内容是否写入播放列表
    public boolean isPlaying;

    //是否是免费视频 1免费，2付费
    public String freeType;

    //点赞人数
    public String starNumber;

    //转发数量
    public String shareNumber;

    //评论数量
    public String commentNumber;

    /**
     * Raw duration and view count, kept beside the durationStr and viewNumberStr text forms above.
     */
    public String duration;
    public String orderNumber;
    public String viewNumber;


    //付款状态
    public String purchaseStatus;

    /**
     * Stays null unless assigned; no default is set.
     */
    public String hrefUrl;

    //是否是子菜单--用于使用recycleView时绘制两种视图--子菜单颜色不同--子菜单不可请求接口
    public boolean subVideo;


}
