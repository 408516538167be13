package com.app.hunzhi.model.bean;

import java.io.Serializable;

/**
 * 此页面的页面数据，针对个人中心页面的信息实例
 */
public class UserInfo implements Serializable {

    //用户号
    public String custid;
    //用户昵称
    public String nickname;
    //头像图片
    public String headimgurl;
    //个人动态数量
    public String dynamiccount;
    //消息数量
    public String msgcount;
    //是否绑定微信
    public String isRelationWx;
    //是否绑定手机
    public String isRelationTel;
    //vip状态说明
    public String vipmsg;
    //vip状态--开通/续费
    public String vipstate;
    //带*的电话号码
    public String tel;
    //账号
    public String username;
    //性别 male female
    public String sex;
    //生日
    public String birthday;
    //登陆唯一标识//0 微信登录，1电话登录
    public String loginSole;

}
