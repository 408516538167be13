/*
 * Serializable coupon record of eight private strings exposed through matching getters and
 * setters. The accessors store and return values unchanged, with no parsing or checks, so each
 * field stays null until set.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;

public class GiftCertificateInfo implements Serializable {

    /**
     * Every field, including the amount, the end time and the isUse flag, is text; callers parse
     * amounts or dates themselves and compare isUse as a string.
     */
    private String couponsFreeIndex;
    private String isUse;
    private String couponsAmount;
    private String couponsName;
    private String endTime;
    private String couponsType;
    private String note;
    /**
     * useNote and note are separate strings; setting one leaves the other as it was.
     */
    private String useNote;

    public String getCouponsFreeIndex() {
        return couponsFreeIndex;
    }

    public void setCouponsFreeIndex(String couponsFreeIndex) {
        this.couponsFreeIndex = couponsFreeIndex;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getCouponsAmount() {
        return couponsAmount;
    }

    public void setCouponsAmount(String couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUseNote() {
        return useNote;
    }

    public void setUseNote(String useNote) {
        this.useNote = useNote;
    }

}
