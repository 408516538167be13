/*
 * Paged list data for the poetry literacy screens opened from home cards: paging figures plus
 * PoetryCard entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 诗词识字学习，点击首页卡片跳转的列表页面数据
 */
public class PoetryHomeCards implements Serializable {

    /**
     * Unlike pageCount and pageSize, the total count is an int.
     */
    public int dataCount;

    public String pageCount;

    public String pageSize;

    /**
     * PoetryCard is a non-static inner class, so each card is tied to an enclosing
     * PoetryHomeCards.
     */
    public List<PoetryCard> data;

    /**
     * 单个诗词节点
     */
    public class PoetryCard implements Serializable {

        //诗词id
        public String poetryId;

        //诗词名称
        public String poetryName;

        //诗词图片
        public String imgUrl;

        //诗词介绍
        public String introduction;

        //诗人名称
        public String poetName;

        //朝代名称
        public String dynastyName;

        //字数
        public String wordCount;

        //阅读量（热度）
        public String reciteNum;

        //等级
        public int star;
    }

}
