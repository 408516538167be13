// Stand-in for the JShare SDK's WechatMoments platform (not served by any registry): its platform name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
