/*
 * Shows ArchVideoReviewResponse.Card entries as cells pairing a parent card icon with a child card
 * icon. A tap on an unlocked cell opens a video preview. AvatarVideoTitleAdapter uses this as its
 * nested grid adapter and feeds each section's cards through setData.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.v2.VideoPreviewActivity;
import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.ArchVideoReviewResponse;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarVideoAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<ArchVideoReviewResponse.Card> mData = new ArrayList<>();

    public AvatarVideoAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_avatar_video);
    }

    public void setData(List<ArchVideoReviewResponse.Card> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArchVideoReviewResponse.Card item = mData.get(position);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
        ImageView ivAvatar2 = (ImageView) holder.getView(R.id.ivAvatar2);
        // The public fields parentCard and childCard are read directly, so both must be non-null
        // on every card.
        GlideApp.with(ivAvatar).load(item.parentCard.icon).into(ivAvatar);
        GlideApp.with(ivAvatar2).load(item.childCard.icon).into(ivAvatar2);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a lock value of 0 launches VideoPreviewActivity, passing the card's
                // videoUrl and the parent card's name. Any other lock value makes the tap do
                // nothing.
                if (item.lock == 0) {
                    // The launch context is taken from the row view at tap time rather than from
                    // mContext.
                    VideoPreviewActivity.launch(holder.getConvertView().getContext(), item.videoUrl, item.parentCard.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
