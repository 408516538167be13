/*
 * Holds order item lines, an order number and a coupon list, reusing nested types from DingdanInfo
 * and YouhuiquanInfo.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class DingdanSubmit {
    public List<DingdanInfo.MallOrderItem> orderitems;
    public String orderno;
    public List<YouhuiquanInfo.Coupons> coupons;
}
