/*
 * Holds a state and a msg string plus a WXPayParams block of payment fields.
 */
package com.app.hunzhi.model.bean;

import com.google.gson.annotations.SerializedName;

public class PayDingdan {
    public String state;
    public String msg;

    public WXPayParams setpay;

    public class WXPayParams{
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * Maps the JSON key package, a reserved Java word, onto package_ for Gson.
         */
        @SerializedName("package")
        public String package_;
        public String sign;
    }
}
