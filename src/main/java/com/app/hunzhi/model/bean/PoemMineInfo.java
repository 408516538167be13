package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * 当前用户学习诗歌的个人信息
 */
public class PoemMineInfo implements Serializable {

    /**
     * 天数
     */
    public String day;

    /**
     * 星级
     */
    public String star;

    /**
     * 积累字数
     */
    public String word;

    /**
     * 背诵遍数
     */
    public String count;
}
