/*
 * Lists audio and video entries with a rounded cover, a title and an introduction; entries whose
 * viewType is "1" also show a play count and a duration. A click requires login. After that, a
 * viewType "1" entry with purchaseStatus "4" opens a purchase dialog for its courseId. Any other
 * viewType "1" entry follows its hrefUrl, and every other entry follows its urlStr through
 * UrlHelper. The listener is bound per holder and finds the item from the adapter position at
 * click time.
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

public class AudioListAdapter extends RecyclerView. Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;

    public AudioListAdapter(Context mContext, List<VideoInfo> mDisplayImages) {
        this.mContext = mContext;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video_home2);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String headImage = mDisplayImages.get(position).imgUrl;
        // A corner radius of 5dp is converted to pixels for the device density; if loading fails,
        // the error drawable def_img is shown instead.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners( ScreenUtil.dp2px(5.0f)));
        GlideApp.with(mContext)
                .load(headImage)
                .error(R.drawable.def_img)
                .apply(options)
                .into((ImageView) viewHolder.getView(R.id.iv_pic));
        viewHolder.setText(R.id.tv_title1,mDisplayImages.get(position).title);
        viewHolder.setText(R.id.tv_title3,mDisplayImages.get(position).introduction);
        // The stats views are hidden in the else branch so that a row recycled from a type "1"
        // item does not keep showing its counts.
        if("1".equals(mDisplayImages.get(position).viewType)) {
            viewHolder.setText(R.id.tv_play_amount,mDisplayImages.get(position).viewNumberStr);
            viewHolder.setText(R.id.tv_time,mDisplayImages.get(position).durationStr);
            viewHolder.setVisible(R.id.tv_play_amount,true);
            viewHolder.setVisible(R.id.tv_time,true);
        }else{
            viewHolder.setVisible(R.id.tv_play_amount,false);
            viewHolder.setVisible(R.id.tv_time,false);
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
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                // A negative position means the holder has no current item, so the click is
                // ignored.
                if (position >= 0) {
                    if (position >= mDisplayImages.size()) {
                        return;
                    }
                    if ("1".equals(mDisplayImages.get(position).viewType)) {
                        if("4".equals(mDisplayImages.get(position).purchaseStatus)){
                            // The cast means this adapter must be built with an Activity context,
                            // otherwise this click throws ClassCastException.
                            HomeBuyAudioDialog.showThisDialog((Activity) mContext, mDisplayImages.get(position).courseId);

                        }else{
                            UrlHelper.skip(mContext,mDisplayImages.get(position).hrefUrl);
                        }
                    } else {
                        UrlHelper.skip(mContext,mDisplayImages.get(position).urlStr);
                    }

                }
            }
        });
    }

    private void showDialog(String skipUrl) {
        HomeBuyAudioDialog homeHintDialog = new HomeBuyAudioDialog((Activity) mContext);
        homeHintDialog.setSkipUrl(skipUrl);
        homeHintDialog.show();
    }

}
