/*
 * Shows a list of VideoInfo items as image-only item_for_video_home1 cards, loading imgUrl with
 * rounded corners. Taps go through one listener per holder: a logged-out user is sent to login,
 * viewType "1" items open the buy dialog when purchaseStatus is "4" and otherwise follow hrefUrl,
 * and all other items follow urlStr through UrlHelper.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class VideoListAdapterHome1 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;

    public VideoListAdapterHome1(Context context, List<VideoInfo> displayImages) {
        mContext = context;
        mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder=ViewHolder.createViewHolder(mContext,parent,R.layout.item_for_video_home1);
        setItemClickListener(parent,viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the image is bound here. It uses imgUrl, not coverUrl, and def_img replaces it when
        // a load fails.
        String url = mDisplayImages.get(position).imgUrl;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(5)));
        GlideApp.with(mContext).load(url).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes before the position lookup, so a logged-out tap never
                // reads the list.
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int adapterPosition = viewHolder.getAdapterPosition();
                // Rejects RecyclerView.NO_POSITION (-1) and positions beyond the current list
                // size, for example a tap that lands right after items were removed.
                if (adapterPosition >= 0 && adapterPosition < mDisplayImages.size()) {
                    if ("1".equals(mDisplayImages.get(adapterPosition).viewType)) {
                        if ("4".equals(mDisplayImages.get(adapterPosition).purchaseStatus)) {
                            // Needs mContext to be an Activity; any other Context fails this cast.
                            HomeBuyAudioDialog.showThisDialog((Activity) mContext, mDisplayImages.get(adapterPosition).courseId);
                        } else {
                            // viewType "1" items with any other purchaseStatus, including null,
                            // follow hrefUrl, while the other view types follow urlStr.
                            UrlHelper.skip(mContext, mDisplayImages.get(adapterPosition).hrefUrl);
                        }
                    }else {
                        UrlHelper.skip(mContext, mDisplayImages.get(adapterPosition).urlStr);
                    }
                }
            }
        });
    }
}
