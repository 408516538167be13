/*
 * Shows PoetryPoet entries as cells, each with the poet's name and a picture loaded through Glide,
 * and opens PoetDetailsAc for the tapped poet. onCreateViewHolder inflates item_for_poet and
 * attaches the click listener once per holder, so onBindViewHolder only has to refill the name and
 * picture when a holder is reused for another row. The adapter keeps a reference to the caller's
 * list, so the caller must notify the adapter after changing that list.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.PoetryPoet;
import com.app.hunzhi.poem.PoetDetailsAc;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;

public class PoetGridAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<PoetryPoet> mDisplayImages;

    public PoetGridAdapter(Context context, List<PoetryPoet> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poet);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_name,mDisplayImages.get(position).name);
        //加载网络的图片
        GlideApp.with(mContext).load(mDisplayImages.get(position).imgUrl).into((ImageView) holder.getView(R.id.iv_img));
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * item点击事件
     */
    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up at tap time, not when the holder is created, because one
                // holder serves many rows over time. A holder that is no longer bound reports a
                // negative position, and the upper bound guards against a list that shrank before
                // the adapter was notified.
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                Intent intent=new Intent(mContext,PoetDetailsAc.class);
                // PoetDetailsAc receives the poet's id under the "id" extra.
                intent.putExtra("id",mDisplayImages.get(position).id);
                mContext.startActivity(intent);
            }
        });
    }
}
