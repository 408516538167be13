// Stand-in for the JShare SDK's platform configuration (not served by any registry).
// Keeps the keys it is given; the platforms set up here are the ones JShareInterface lists.
package cn.jiguang.share.android.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

public class PlatformConfig {

    private final Map<String, String[]> keys = new LinkedHashMap<>();

    public PlatformConfig setWechat(String appId, String appSecret) {
        keys.put("wechat", new String[]{appId, appSecret});
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        keys.put("qq", new String[]{appId, appKey});
        return this;
    }

    public PlatformConfig setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put("weibo", new String[]{appKey, appSecret, redirectUrl});
        return this;
    }

    public PlatformConfig setFacebook(String appId, String appName) {
        keys.put("facebook", new String[]{appId, appName});
        return this;
    }

    public PlatformConfig setTwitter(String consumerKey, String consumerSecret) {
        keys.put("twitter", new String[]{consumerKey, consumerSecret});
        return this;
    }

    List<String> platformNames() {
        List<String> names = new ArrayList<>();
        if (keys.containsKey("wechat")) {
            names.add(Wechat.Name);
            names.add(WechatMoments.Name);
            names.add(WechatFavorite.Name);
        }
        if (keys.containsKey("qq")) {
            names.add(QQ.Name);
            names.add(QZone.Name);
        }
        if (keys.containsKey("weibo")) {
            names.add(SinaWeibo.Name);
            names.add(SinaWeiboMessage.Name);
        }
        return names;
    }
}
