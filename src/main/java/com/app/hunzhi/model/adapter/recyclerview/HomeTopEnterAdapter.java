/*
 * Binds a list of BannerInfo entries to cards that each show a rounded picture and a title, and
 * sends taps on a card to that entry's link. The constructor keeps the caller's list by reference,
 * so the caller owns it and must notify the adapter after changing it. onCreateViewHolder inflates
 * each card and attaches its click listener once, while onBindViewHolder only fills in the picture
 * and text for the current position.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class HomeTopEnterAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<BannerInfo> mDisplayImages;

    public HomeTopEnterAdapter(Context context, List<BannerInfo> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_hometopenter);

        setItemClickListener(parent,  viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        String item = mDisplayImages.get(position).picUrl;

        int cornerRadius = ScreenUtil.dp2px( 6f);               //默认圆角为全部，数字调节圆角弧度，可通过方法将dp值转换成px
        // Glide's RoundedCorners takes a radius in pixels and applies it to all four corners, so
        // the dp value has to be converted first.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius));

        // If the picture fails to load, Glide shows def_img in its place.
        GlideApp.with(mContext).load(item).error(R.drawable.def_img).apply(options).into((ImageView) viewHolder.getView(R.id.iv_pic));

        viewHolder.setText(R.id.tv_title, mDisplayImages.get(position).title);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }


    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {

        final View rootView = viewHolder.getConvertView();

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen and the tap ends there, so it
                // never reaches the link.
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }

                // Holders are reused across rows, so the position is read when the tap happens. It
                // is -1 while the adapter is updating, and the range check drops such taps.
                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;
                // The entry's title is passed together with clickUrl to UrlHelper.skip, which
                // opens the entry.
                UrlHelper.skip(mContext,mDisplayImages.get(position).title, mDisplayImages.get(position).clickUrl);

            }
        });

    }

}
