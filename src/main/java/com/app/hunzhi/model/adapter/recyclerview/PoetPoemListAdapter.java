/*
 * Lists PoetryPoetry entries with a one-based rank, name, text and a rating of up to three stars,
 * and opens PoemDetailsAc with the poem's id when a row is tapped. The click listener is attached
 * once per holder in onCreateViewHolder and finds the current row only at tap time.
 * onBindViewHolder repaints every field, all three stars included, because holders are recycled
 * between rows.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.hunzhi.poem.PoemDetailsAc;
import com.hunzhi.app.R;

import java.util.List;

public class PoetPoemListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<PoetryPoetry> mDisplayImages;

    public PoetPoemListAdapter(Context context, List<PoetryPoetry> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poetpoem);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions are zero-based, so the first row shows "1".
        holder.setText(R.id.tv_position, String.valueOf(position+1));
        holder.setText(R.id.tv_name, mDisplayImages.get(position).name);
        holder.setText(R.id.tv_details, mDisplayImages.get(position).text);
        ImageView star1 = (ImageView)holder.getView(R.id.star1);
        ImageView star2 = (ImageView)holder.getView(R.id.star2);
        ImageView star3 = (ImageView)holder.getView(R.id.star3);

        // All three stars are reset to white before the switch, because a recycled holder may
        // still show orange stars from its previous row; without the reset, a one-star poem could
        // keep three orange stars.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        // The star count fills that many stars from the left, so 2 makes star1 and star2 orange
        // and leaves star3 white. Any value outside 1 to 3, including 0, falls to default and
        // leaves all three white.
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
            default:break;
        }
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
                // A negative position means the holder is unbound, and the upper bound covers a
                // list that shrank before notification.
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                Intent intent=new Intent(mContext, PoemDetailsAc.class);
                // PoemDetailsAc receives the poem's id under the "id" extra.
                intent.putExtra("id",mDisplayImages.get(position).id);
                mContext.startActivity(intent);
            }
        });
    }
}
