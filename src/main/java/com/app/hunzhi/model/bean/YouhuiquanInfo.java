/*
 * Coupon list: each Coupons entry has id, title, description, face value, reachamount, start and
 * end times, status and order number, all strings.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券信息
 */
public class YouhuiquanInfo implements Serializable {


    public List<Coupons> coupons;

    /**
     * Non-static inner class, so each coupon is tied to an enclosing YouhuiquanInfo.
     */
    public class Coupons implements Serializable {


        public String customercouponid;

        public String coupontitle;

        public String coupondescription;

        public String facevalue;

        public String reachamount;

        public String starttime;

        public String endtime;

        public String couponstatus;

        public String orderno;

    }
}
