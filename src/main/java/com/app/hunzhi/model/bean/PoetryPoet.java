/*
 * One poet: id, name, image, introduction, dynasty and order as strings, plus the poet's poems as
 * PoetryPoetry items and tags as PoetTag items.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 诗人信息
 */
public class PoetryPoet implements Serializable {

    public String id;
    public String name;
    public String createTime;
    public String imgUrl;
    public String status;
    public List<PoetryPoetry> poetryVOS;
    public String introduction;
    public String orderNum;
    public String dynastyName;
    public String dynastyId;
    public List<PoetTag> poetTagVOS;


    /**
     * Non-static inner class pairing a tag id with its name.
     */
    public class PoetTag implements Serializable {

        public String id;
        public String tagId;
        public String tagName;

    }

}
