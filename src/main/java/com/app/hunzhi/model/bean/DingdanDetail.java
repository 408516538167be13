/*
 * Groups one order address, one Memberorder and one YouhuiquanInfo, reusing types from other
 * beans.
 */
package com.app.hunzhi.model.bean;

public class DingdanDetail {
    public CustomerAddressInfo.CustomerAddress mallOrderAddress;
    public DingdanInfo.Memberorder mallorder;
    public YouhuiquanInfo mallUserCoupon;
}
