/*
 * Serializable wrapper pairing one ProjectVo with four share strings: image, address, description
 * and title.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.ProjectVo;

import java.io.Serializable;

public class CaseDetails implements Serializable {
    public ProjectVo project;
    public String shareImg;
    public String shareUrl;
    public String shareDesc;
    public String shareTitle;
}
