/*
 * Shows poets in a RecyclerView, each cell with a name and an image loaded through Glide, and
 * opens PoetDetailsAc for the tapped poet. Cells get one click listener when created, and that
 * listener finds the poet from the holder's position at tap time.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.PoetryPoet;
import com.app.rsfy.poem.PoetDetailsAc;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 描述: 古诗词-诗人列表
 *
 */
public class PoetGridAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<PoetryPoet> mDisplayImages;

    public PoetGridAdapter(Context context, List<PoetryPoet> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poet);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_name, mDisplayImages.get(position).name);
        // The image is requested on every bind from imgUrl, so a recycled cell starts a load for
        // the poet it now shows.
        GlideApp.with(mContext).load(mDisplayImages.get(position).imgUrl).into((ImageView) holder.getView(R.id.iv_img));
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a holder with no valid position, such as -1 during a layout change, are
                // ignored by the range check.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    Intent intent = new Intent(mContext, PoetDetailsAc.class);
                    // The poet's id goes in the "id" extra of the PoetDetailsAc intent.
                    intent.putExtra("id", mDisplayImages.get(position).id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
