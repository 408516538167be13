/*
 * Shows horizontal home-page course covers, loaded from imgUrl, in item_for_video_home1 rows with
 * no text bound. Clicks follow a fixed order: login check, position bounds check, then a branch on
 * viewType. A viewType "1" item shows HomeBuyDialog when purchaseStatus is "4" and opens hrefUrl
 * otherwise. Any other viewType opens urlStr. Both opens go through UrlHelper.skip.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 横着的；
 * 首页的精品课程列表*/
public class VideoListAdapterHome1 extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<VideoInfo> mDisplayImages;

    public VideoListAdapterHome1(Context context, List<VideoInfo> data) {
        mContext = context;
        mDisplayImages = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder finalHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video_home1);
        setItemClickListener(parent, finalHolder);
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads imgUrl, whereas VideoListAdapter2 reads coverUrl, so the two lists draw different
        // fields of the same bean.
        String imgStr = mDisplayImages.get(position).imgUrl;
        // Options are rebuilt on each bind with a 6dp radius converted to pixels; def_img is shown
        // if the load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6)));
        GlideApp.with(mContext).load(imgStr).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Store.isLogined()) {//未登录，去登录
                    LoginMainAc.startThisAc(mContext);
                    // Returning here means a logged-out click never reaches the position or
                    // purchase checks.
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    if ("1".equals(mDisplayImages.get(position).viewType)) {
                        if ("4".equals(mDisplayImages.get(position).purchaseStatus)) {//未购买
                            // Casts mContext to Activity, so the adapter must be constructed with
                            // an Activity context.
                            HomeBuyDialog.showThisDialog((Activity) mContext);//用dialog提示没权限
                        } else {
                            // Any purchaseStatus other than "4" opens hrefUrl, not urlStr.
                            UrlHelper.skip(mContext,mDisplayImages.get(position).hrefUrl);
                        }
                    }else {
                        // Non-"1" viewType items open urlStr whatever their purchaseStatus.
                        UrlHelper.skip(mContext,mDisplayImages.get(position).urlStr);
                    }
                }
            }
        });
    }
}
