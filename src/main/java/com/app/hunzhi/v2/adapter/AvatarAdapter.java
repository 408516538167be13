/*
 * Shows a list of Card avatars, loading each card's icon with Glide into the image view of
 * item_avatar. setData replaces the list and refreshes every row. The rows have no click handling.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.Card;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<Card> mData = new ArrayList<>();

    public AvatarAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // autoScale receives mContext cast to Activity, so the context given to the constructor
        // must be an Activity.
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_avatar);
    }

    public void setData(List<Card> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Card item = mData.get(position);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
        // The Glide request is bound to the ImageView, so loading into a recycled view replaces
        // that view's earlier request instead of showing a stale icon.
        GlideApp.with(ivAvatar).load(item.getIcon()).into(ivAvatar);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
