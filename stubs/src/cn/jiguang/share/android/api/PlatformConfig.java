// Stand-in for the JShare SDK's platform configuration (not served by any registry).
// The platforms set up here are the ones JShareInterface lists; the keys are not kept.
package cn.jiguang.share.android.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

public class PlatformConfig {

    private final List<String> names = new ArrayList<>();

    public PlatformConfig setWechat(String appId, String appSecret) {
        Collections.addAll(names, Wechat.Name, WechatMoments.Name, WechatFavorite.Name);
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        Collections.addAll(names, QQ.Name, QZone.Name);
        return this;
    }

    public PlatformConfig setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        Collections.addAll(names, SinaWeibo.Name, SinaWeiboMessage.Name);
        return this;
    }

    // Facebook and Twitter bring no platform to the list.
    public PlatformConfig setFacebook(String appId, String appName) {
        return this;
    }

    public PlatformConfig setTwitter(String consumerKey, String consumerSecret) {
        return this;
    }

    List<String> platformNames() {
        return names;
    }
}
