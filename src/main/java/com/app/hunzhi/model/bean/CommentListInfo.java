/*
 * A comment with author details and timestamps, plus replyVOS, a list of replies whose CommentInfo
 * type repeats the same fields but has no reply list of its own, so nesting stops at one level.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class CommentListInfo {
    public String id;
    public String content;
    public String contentId;
    public String orderType;
    public String createUserId;
    public String createTimeStr;
    public String createUserImageUrl;
    public String createUserName;
    public String createTime;
    public String modifyTime;
    public List<CommentInfo> replyVOS;

    public class CommentInfo {
        public String id;
        public String content;
        public String contentId;
        public String orderType;
        public String createUserId;
        public String createTimeStr;
        public String createUserImageUrl;
        public String createUserName;
        public String createTime;
        public String modifyTime;
    }
}
