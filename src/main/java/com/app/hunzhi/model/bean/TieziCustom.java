/*
 * User avatar URL, nickname, total reading time and total reading days, all as strings.
 */
package com.app.hunzhi.model.bean;

/**
 * 用户的头像和诵读总时长的基本信息后面有很多页面都要使用的
 */
public class TieziCustom {

    public String headimgurl;
    public String nickname;
    public String totalTrainTime;//累计诵读时长
    public String totalTrainTimeDay;//累计诵读天数
}
