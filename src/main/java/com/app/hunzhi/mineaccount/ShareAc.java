/*
 * Invite-friends screen. onCreate requests the share data (id 100); the reply's shareurl2x is kept
 * and shown in iv_share through Universal Image Loader. The share button later passes that image's
 * file from the loader's disk cache to JShareFactory, so sharing works only once the image has
 * been fetched.
 */
package com.app.hunzhi.mineaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jiguang.share.demo.JShareFactory;

import com.app.common.base.BaseTransTitleAc;
import com.app.utils.Utils;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.TreeMap;

/**
 * 我的->邀请朋友
 */
public class ShareAc extends BaseTransTitleAc implements View.OnClickListener {

    /**
     * Set only by the id 100 reply; showShare returns early while it is null.
     */
    private String shareurl2x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share2);
        initData();
    }

    private void initData() {
        getData("邀请好友分享", null, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestId, Object data) {
        super.onSuccessResultHttpData(requestId, data);
        if (data == null) {
            return;
        }
        switch (requestId) {
            case 100:
                TreeMap<String, String> maps = (TreeMap<String, String>) data;
                shareurl2x = maps.get("shareurl2x");
                ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
                ImageLoader.getInstance().displayImage(shareurl2x, iv_share, Utils.getDisplayImageOptions(R.drawable.def_img, false, true));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share1:
                showShare();
                break;
        }
    }

    /**
     * 分享已缓存的分享图片
     */
    private void showShare() {
        if (shareurl2x == null) {
            return;
        }
        // Looks up the file Universal Image Loader cached for this URL. If the image is not in the
        // disk cache yet, or its file is gone, the tap does nothing.
        File file = DiskCacheUtils.findInCache(shareurl2x, ImageLoader.getInstance().getDiskCache());
        if (file != null && file.exists()) {
            JShareFactory.getInstance().showBroadView(this, file.getAbsolutePath());
        }
    }
}
