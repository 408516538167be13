/*
 * Binds VideoInfo items to the item_for_video_home2 layout that VideoListAdapter2 also uses. It
 * fills the image from imgUrl, plus title and introduction, and for viewType "1" items also
 * viewNumberStr and durationStr. Taps first require login. After that, viewType "1" items open the
 * buy dialog when purchaseStatus is "4" or otherwise follow hrefUrl, and other items follow urlStr
 * through UrlHelper. The adapter keeps the caller's list and reads it on every bind and every tap.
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

public class VideoListAdapterHome2 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;

    public VideoListAdapterHome2(Context context, List<VideoInfo> displayImages) {
        mContext = context;
        mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder=ViewHolder.createViewHolder(mContext,parent,R.layout.item_for_video_home2);
        setItemClickListener(parent,viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = mDisplayImages.get(position).imgUrl;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(5)));
        GlideApp.with(mContext).load(url).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title1,mDisplayImages.get(position).title);
        holder.setText(R.id.tv_title3,mDisplayImages.get(position).introduction);
        // For viewType "1" the count shown is the preformatted viewNumberStr; any other viewType,
        // or null, hides both the count and the duration.
        if ("1".equals(mDisplayImages.get(position).viewType)){
            holder.setText(R.id.tv_play_amount,mDisplayImages.get(position).viewNumberStr);
            holder.setText(R.id.tv_time,mDisplayImages.get(position).durationStr);
            holder.setVisible(R.id.tv_play_amount,true);
            holder.setVisible(R.id.tv_time,true);
        }else {
            holder.setVisible(R.id.tv_play_amount,false);
            holder.setVisible(R.id.tv_time,false);
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the tap is otherwise dropped; it is not
                // replayed after login.
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                // The position is resolved at tap time. -1 (NO_POSITION), or an index past a
                // shrunken list, falls outside the check and the tap does nothing.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < mDisplayImages.size()) {
                    if ("1".equals(mDisplayImages.get(adapterPosition).viewType)) {
                        if ("4".equals(mDisplayImages.get(adapterPosition).purchaseStatus)) {
                            // Casting to Activity requires the adapter to be built with an
                            // Activity Context.
                            HomeBuyAudioDialog.showThisDialog((Activity) mContext, mDisplayImages.get(adapterPosition).courseId);
                        } else {
                            UrlHelper.skip(mContext, mDisplayImages.get(adapterPosition).hrefUrl);
                        }
                    } else {
                        UrlHelper.skip(mContext, mDisplayImages.get(adapterPosition).urlStr);
                    }
                }
            }
        });
    }
}
