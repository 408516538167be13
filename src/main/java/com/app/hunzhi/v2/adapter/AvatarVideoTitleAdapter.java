/*
 * Builds a sectioned grid in which each ArchVideoReviewResponse becomes a titled row. Each row
 * holds a three-column grid of that section's cards, rendered by a nested AvatarVideoAdapter.
 * setDataSet replaces the sections and refreshes everything, and each bind hands the section's
 * cards to the nested adapter.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.ArchVideoReviewResponse;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarVideoTitleAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<ArchVideoReviewResponse> dataSet = new ArrayList<>();

    public AvatarVideoTitleAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_avatar_title_video);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ArchVideoReviewResponse item = dataSet.get(position);
        holder.setText(R.id.txtTitle, item.name);
        RecyclerView list = (RecyclerView) holder.getView(R.id.list);
        // The grid layout and nested adapter are installed only the first time a holder is bound.
        // Recycled rows reuse them and only receive the new section's cards.
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new GridLayoutManager(mContext, 3));
            list.setAdapter(new AvatarVideoAdapter(mContext));
        }
        ((AvatarVideoAdapter) list.getAdapter()).setData(item.cards);
    }

    public void setDataSet(List<ArchVideoReviewResponse> dataSet) {
        // A null list is replaced with an empty one, so getItemCount returns 0 instead of failing.
        this.dataSet = dataSet == null ? new ArrayList<>() : dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
