/*
 * VIP page data: nickname, avatar, VIP state texts, privilege and share links, an invite code URL
 * and the server's VIP plans as VipConfig entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * vip字段返回的限制对象在vip页面需要用到大部分的字段数据
 */
public class VipDetails {

    public String nickname;

    public String headimgurl;

    public String nickvipstatename;

    public String vipmsg;

    //会员权益说明
    public String memberPrivilegeUrl;

    public String memberShareTitle;

    public String memberShareDesc;

    public String memberShareUrl;

    //邀请码及生成分享图地址
    public String inviteCodeUrl;

    //服务器返回的默认写死的vip数据
    public List<VipConfig> customerVipConfigList;

    /**
     * VipConfig is Serializable but VipDetails is not. Amounts, term and unit are strings, so
     * comparing prices means parsing them first.
     */
    public class VipConfig implements Serializable {

        public String vipid;

        public String title;

        public String amount;

        public String oldamount;

        public String term;

        public String unit;

        public String starttime;

        public String endtime;

        public String updatetime;

        public String content;
    }

}
