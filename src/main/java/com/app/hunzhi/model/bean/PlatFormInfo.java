/*
 * Holds the platform's live figures for a text-and-image screen. Cumulative deal amount, remaining
 * claimable amount and operation time each come as a title/value string pair, and a disclosure URL
 * sits beside them; all of these are behind plain getters and setters. Scrolling items come both
 * as a single HeadLine and as a list, each with content text and a schema string. Images carry
 * text, an image URL and a schema as public fields. Nothing here computes or checks values:
 * strings are returned exactly as set, and unset fields stay null.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 平台实时数据--对应Android图文布局界面信息
 */
public class PlatFormInfo {

    /**
     * 实时滚动的信息--滚动对象
     */
    public HeadLine headlines;
    /**
     * List form of the scrolling items, kept beside the single headlines field; nothing in this
     * class keeps the two in step.
     */
    public List<HeadLine> headlinelist;
    /**
     * DisplayImage is Serializable and exposes public fields, while HeadLine uses accessors and is
     * not Serializable; PlatFormInfo itself is not Serializable either.
     */
    public List<DisplayImage> platformDisplay;
    /**
     * 累计成交金额标题
     */
    private String totalDealMoneyTitle;
    /**
     * 累计成交金额
     */
    private String totalDealMoney;
    /**
     * 剩余可领金额标题
     */
    private String totalGainMoneyTitle;
    /**
     * 剩余可领金额
     */
    private String totalGainMoney;
    /**
     * 运营时间标题
     */
    private String operationTimeTitle;
    /**
     * 运营时间
     */
    private String operationTime;
    /**
     * 信息披露地址
     */
    private String infoDisclosureUrl;

    /**
     * Amounts and titles are plain strings, so any number formatting or arithmetic is left to the
     * caller.
     */
    public String getTotalDealMoneyTitle() {
        return totalDealMoneyTitle;
    }

    public void setTotalDealMoneyTitle(String totalDealMoneyTitle) {
        this.totalDealMoneyTitle = totalDealMoneyTitle;
    }

    public String getTotalDealMoney() {
        return totalDealMoney;
    }

    public void setTotalDealMoney(String totalDealMoney) {
        this.totalDealMoney = totalDealMoney;
    }

    public String getTotalGainMoneyTitle() {
        return totalGainMoneyTitle;
    }

    public void setTotalGainMoneyTitle(String totalGainMoneyTitle) {
        this.totalGainMoneyTitle = totalGainMoneyTitle;
    }

    public String getTotalGainMoney() {
        return totalGainMoney;
    }

    public void setTotalGainMoney(String totalGainMoney) {
        this.totalGainMoney = totalGainMoney;
    }

    public String getOperationTimeTitle() {
        return operationTimeTitle;
    }

    public void setOperationTimeTitle(String operationTimeTitle) {
        this.operationTimeTitle = operationTimeTitle;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getInfoDisclosureUrl() {
        return infoDisclosureUrl;
    }

    public void setInfoDisclosureUrl(String infoDisclosureUrl) {
        this.infoDisclosureUrl = infoDisclosureUrl;
    }

    /**
     * Static nested class, so a HeadLine can be created without an enclosing PlatFormInfo.
     */
    public static class HeadLine {
        private String content;
        private String schema;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }
    }

    /**
     * Android实时快报显示的图片信息
     */
    public static class DisplayImage implements Serializable {
        public String content;
        public String imageURL;
        public String schema;
    }
}
