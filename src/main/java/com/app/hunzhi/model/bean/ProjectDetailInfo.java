/*
 * Carries an activity as an ActivityVo together with the share URL, title, description and image
 * used to share it.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.ActivityVo;

import java.io.Serializable;

public class ProjectDetailInfo implements Serializable {

    public ActivityVo activity;

    public String shareUrl;

    public String shareTitle;

    public String shareDesc;

    public String shareImg;

}
