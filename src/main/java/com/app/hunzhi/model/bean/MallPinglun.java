/*
 * Serializable review summary: three counts and a totalpages value, all kept as strings, and a
 * list of MallEvaluation entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MallPinglun implements Serializable {

    public String badNum;
    public String praiseNum;
    public String averageNum;
    public String totalpages;
    public List<MallEvaluation> mallEvaluations;

    /**
     * One review with its ratings, text, reviewer name and avatar; ratings are strings, so callers
     * parse them before any arithmetic.
     */
    public class MallEvaluation implements Serializable{
        public String productid;
        public String orderno;
        public String customerid;
        public String serviceevaluation;
        public String productdescription;
        public String updatetime;
        public String vendorservices;
        public String customername;
        public String deliveryspeed;
        public String evaluationcontent;
        public String headimgurl;
        public List<String> imgList; //图片列表
    }
}
