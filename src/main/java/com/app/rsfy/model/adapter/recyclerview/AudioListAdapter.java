/*
 * Binds VideoInfo items to cards with a rounded Glide image, a title and an introduction. Play
 * count and duration appear only for items whose viewType is "1". A tap sends logged-out users to
 * login and then validates the position. For viewType "1" it opens a purchase dialog when
 * purchaseStatus is "4", otherwise it opens hrefUrl through UrlHelper.skip. Other items open
 * urlStr. The context must be an Activity, because the dialog casts it to one.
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
import com.app.utils.CornerTransform;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyDialog;
import com.hunzhi.app.R;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<VideoInfo> mDisplayImages;

    public AudioListAdapter(Context context, List<VideoInfo> images) {
        this.mContext = context;
        this.mDisplayImages = images;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video_home2);
        setItemClickListener(parent, vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String headImage = mDisplayImages.get(position).imgUrl;
        // A new transformation is built on every bind; the 6dp radius is converted to pixels for
        // the current screen density.
        CornerTransform transformation = new CornerTransform(mContext, ScreenUtil.dp2px(6.0F));
        transformation.setExceptCorner(false, false, true, true);
        // centerCrop fills the image view, and def_img is shown if the load fails.
        GlideApp.with(mContext).load(headImage).centerCrop().
                error(R.drawable.def_img).transform(transformation).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title1, mDisplayImages.get(position).title);
        holder.setText(R.id.tv_title3, mDisplayImages.get(position).introduction);
        // Both branches set visibility explicitly, so a recycled holder never keeps the counters
        // of a previous viewType "1" item.
        if ("1".equals(mDisplayImages.get(position).viewType)) {
            holder.setText(R.id.tv_play_amount, mDisplayImages.get(position).viewNumberStr);
            holder.setText(R.id.tv_time, mDisplayImages.get(position).durationStr);
            holder.setVisible(R.id.tv_play_amount, true);
            holder.setVisible(R.id.tv_time, true);
        } else {
            holder.setVisible(R.id.tv_play_amount, false);
            holder.setVisible(R.id.tv_time, false);
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position < 0)
                    return;
                // Also drops a position at or past the end of the list, which a stale holder can
                // report if the list shrank.
                if (mDisplayImages.size() <= position)
                    return;
                // viewType "1" items navigate through hrefUrl; every other item uses urlStr.
                if ("1".equals(mDisplayImages.get(position).viewType)) {
                    // purchaseStatus "4" shows the buy dialog with a fixed URL instead of
                    // navigating.
                    if ("4".equals(mDisplayImages.get(position).purchaseStatus)) {
                        showDialog("http://redirect.example/0001.html");
                    } else {
                        UrlHelper.skip(mContext, mDisplayImages.get(position).hrefUrl);
                    }
                } else {
                    UrlHelper.skip(mContext, mDisplayImages.get(position).urlStr);
                }
            }
        });
    }

    private void showDialog(String url) {
        // Throws ClassCastException if the adapter was built with a Context that is not an
        // Activity.
        HomeBuyDialog homeBuyDialog=new HomeBuyDialog(((Activity) mContext));
        homeBuyDialog.setSkipUrl(url);
        homeBuyDialog.show();
    }
}
