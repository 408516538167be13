/*
 * Supplies banner pages to a ViewPager. Each page is an ImageView created on demand, showing a
 * rounded image from the banner's picUrl, and a tap passes the banner's clickUrl to
 * UrlHelper.skip. instantiateItem adds the view to the pager and returns that view as the page
 * key. isViewFromObject matches pages to keys by identity, and destroyItem removes the view again.
 * A null list counts as zero pages.
 */
package com.app.hunzhi.model.adapter.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class LoopBannerPageAdpter extends PagerAdapter {
    Context context;
    List<? extends BannerInfo> bannerInfos;

    public LoopBannerPageAdpter(Context context, List<? extends BannerInfo> bannerInfos) {
        this.context = context;
        this.bannerInfos = bannerInfos;
    }

    @Override
    public int getCount() {
        if (bannerInfos == null) {
            return 0;
        }
        return bannerInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the ImageView itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Throws ClassCastException if the adapter is attached to any container other than a
        // ViewPager.
        ViewPager viewpager = (ViewPager) container;
        ImageView imageview = new ImageView(context);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // FIT_XY stretches the image to fill the view's bounds and ignores its aspect ratio.
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);

        // The 6 dp corner radius is converted to pixels for the device's density. If loading
        // fails, def_img is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6)));
        GlideApp.with(context)
                .load(bannerInfos.get(position).picUrl)
                .error(R.drawable.def_img)
                .apply(options)
                .into(imageview);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, so a list that has become null or empty skips
                // navigation. The position used is the one captured when the page was created.
                if (bannerInfos == null || bannerInfos.isEmpty()) {
                    return;
                }
                UrlHelper.skip(context, bannerInfos.get(position).clickUrl);
            }
        });
        viewpager.addView(imageview);
        return imageview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it undoes the
        // earlier addView.
        container.removeView((View) object);
    }
}
