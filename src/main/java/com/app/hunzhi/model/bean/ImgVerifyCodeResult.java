/*
 * Holds the three strings img, uuid and id, with no logic or checks.
 */
package com.app.hunzhi.model.bean;

public class ImgVerifyCodeResult {

    public String img;
    public String uuid;
    public String id;
}
