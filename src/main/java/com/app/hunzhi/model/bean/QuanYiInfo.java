package com.app.hunzhi.model.bean;

/**
 *
 * 会员权益
 */
public class QuanYiInfo {

    /**         id    */
    public String id;
    /**     name  */
    public String name;
    /**  contentId*/
    public String contentId;
    /** status*/
    public String status;
}
