/*
 * Shows a list of poems in a RecyclerView, one row per PoetryPoetry item, and opens PoemDetailsAc
 * for the tapped poem. The adapter keeps the caller's list by reference, so changes to that list
 * show up only after the caller notifies the adapter. Each row's click listener is attached once
 * when its holder is created and looks up the item at click time, so recycled rows still open the
 * right poem.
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
 * 描述: 古诗词-列表
 *
 */
public class PoemListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<PoetryPoetry> mDisplayImages;

    public PoemListAdapter(Context context, List<PoetryPoetry> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is set here, once per holder, not in onBindViewHolder, so it is not
        // re-attached on every rebind.
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poem);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title depends on orderBy: "1" shows the course number, e.g. courseNum 3 gives "第3课";
        // "2" shows the word count, e.g. 28 gives "28字"; "3" shows heatNum as is. Any other value
        // leaves tv_title as it was.
        if ("1".equals(mDisplayImages.get(position).orderBy)) {
            holder.setText(R.id.tv_title, "第" + mDisplayImages.get(position).courseNum + "课");
        } else if ("2".equals(mDisplayImages.get(position).orderBy)) {
            holder.setText(R.id.tv_title, mDisplayImages.get(position).wordCount + "字");
        } else if ("3".equals(mDisplayImages.get(position).orderBy)) {
            holder.setText(R.id.tv_title, mDisplayImages.get(position).heatNum);
        }
        holder.setText(R.id.tv_name, mDisplayImages.get(position).name);

        ImageView star1 = (ImageView) holder.getView(R.id.star1);
        ImageView star2 = (ImageView) holder.getView(R.id.star2);
        ImageView star3 = (ImageView) holder.getView(R.id.star3);
        // All three stars are reset to white first because holders are recycled; without this a
        // row could keep orange stars from the item it showed before.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        // star fills that many stars from the left, e.g. 2 makes star1 and star2 orange; values
        // outside 1 to 3, such as 0, leave all three white.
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
                // The position is read at tap time, not captured at bind time. It is NO_POSITION
                // (-1) while the holder has no current item, and the range check also covers a
                // list that has shrunk, so such taps do nothing.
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
