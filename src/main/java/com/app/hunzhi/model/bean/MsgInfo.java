/*
 * Holds a list of messages, each with customer id, nickname, avatar, title, image, content, time,
 * a function string and an isread flag kept as text.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class MsgInfo {
    public List<MessageUser> messageUserList;

    public class MessageUser {
        public String msgid;
        public String customerid;
        public String nickname;
        public String headimgurl;
        public String title;
        public String img;
        public String content;
        public String updatetime;
        public String function;
        public String isread;
    }
}
