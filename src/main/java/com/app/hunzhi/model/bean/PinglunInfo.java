/*
 * Holds a list of comments; each Pinglun carries its counts as strings.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class PinglunInfo {
    public List<Pinglun> commentList;

    public class Pinglun implements Serializable{
        public String id;
        public String sourceid;
        public String customerid;
        public String customernickname;
        public String customerheadimgurl;
        public String content;
        public String commentcount;
        public String praisecount;
        public String isrecommend;
        public String parentcommentid;
        public String updatetime;
        /**
         * Same type as its holder, so this list can nest to any depth; code that walks it
         * recursively must stop at a null or empty list.
         */
        public List<Pinglun> parentcommentList;
    }
}
