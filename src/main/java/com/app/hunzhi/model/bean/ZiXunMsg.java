package com.app.hunzhi.model.bean;

import java.util.List;

//消息界面实体类
public class ZiXunMsg {

    /**
     * An inner class, so each message keeps a reference to its ZiXunMsg; type tells the message
     * kind.
     */
    public class MessageUser{
        public String nickname;//昵称
        public String headimgurl;//头像
        public String id;
        public String updatetime;//更新时间
        public String content;//内容
        public String type;//type==moments训练朋友圈   type==schedule训练小目标   type==楹联   type==诗词

    }

    public List<MessageUser> messageUserList;


}
