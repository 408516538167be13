/*
 * Serializable list of Memberorder entries with a totalpages string; each order holds its own
 * MallOrderItem lines.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class DingdanInfo implements Serializable {
    public List<Memberorder> memberorders;
    public String totalpages;

    /**
     * One order whose money fields, times, status and express details are all strings, so sums
     * need parsing first, and nothing checks that the money fields add up.
     */
    public class Memberorder implements Serializable{
        public List<MallOrderItem> mallOrderItemVos;
        public String orderno;
        public String productmoney;
        public String postagemoney;
        public String remark;
        public String paymentmoney;
        public String paymenttime;
        public String sendtime;
        public String endtime;
        public String closetime;
        public String paymenttype;
        public String orderaddressid;
        public String couponmoney;
        public String status;
        public String expresscompany;
        public String expressnumber;
    }

    /**
     * One line of an order; it carries its own orderno string rather than a link to its
     * Memberorder, and mallProductProp reuses ProColor from MallProductInfo.
     */
    public class MallOrderItem implements Serializable{
        public String id;
        public String orderno;
        public String productid;
        public String productname;
        public String image;
        public String quantity;
        public String unitprice;
        public String totalprice;
        public MallProductInfo.ProColor mallProductProp;
    }
}
