/*
 * Pairs one DynamicVo with a DynamicTypeVo and adds four share strings: image, address,
 * description and title.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.DynamicTypeVo;
import com.app.hunzhi.model.bean.javavo.DynamicVo;

public class DynamicInfo {
    public DynamicVo dynamic;
    public DynamicTypeVo dynamicType;
    public String shareImg;
    public String shareUrl;
    public String shareDesc;
    public String shareTitle;
}
