/*
 * Lists the poems related to a poet as numbered rows with name, full text and a star rating, and
 * opens PoemDetailsAc for the tapped poem. Binding reads the held list by position, and the single
 * click listener per holder reads it again at tap time through getAdapterPosition, so both stay in
 * step with the list's current contents.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.PoetryPoetry;
import com.app.rsfy.poem.PoemDetailsAc;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 描述: 古诗词-诗人-相关古诗
 *
 */
public class PoetPoemListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<PoetryPoetry> mDisplayImages;

    public PoetPoemListAdapter(Context context, List<PoetryPoetry> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poetpoem);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row number is the 1-based bind position, e.g. index 0 shows "1"; after items are
        // inserted or removed, rows keep their old numbers until they are rebound.
        holder.setText(R.id.tv_position, (position + 1) + "");
        holder.setText(R.id.tv_name, mDisplayImages.get(position).name);
        // Unlike the search list, the whole text is shown here, not only its first line.
        holder.setText(R.id.tv_details, mDisplayImages.get(position).text);

        ImageView star1 = (ImageView) holder.getView(R.id.star1);
        ImageView star2 = (ImageView) holder.getView(R.id.star2);
        ImageView star3 = (ImageView) holder.getView(R.id.star3);
        // Every star starts white on each bind so recycled rows do not carry over a previous
        // rating.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        // The rating fills stars left to right, e.g. 1 makes only star1 orange; values other than
        // 1, 2 or 3 leave all three white.
        switch (mDisplayImages.get(position).star) {
            case 1:
                star1.setImageResource(R.drawable.poen_star_orange);
                break;
            case 2:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);
                break;
            case 3:
                star1.setImageResource(R.drawable.poen_star_orange);
                star2.setImageResource(R.drawable.poen_star_orange);
                star3.setImageResource(R.drawable.poen_star_orange);
                break;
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
                // A position of -1 or one beyond the list's end means the tap cannot be matched to
                // an item, so it is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    Intent intent = new Intent(mContext, PoemDetailsAc.class);
                    intent.putExtra("id", mDisplayImages.get(position).id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
