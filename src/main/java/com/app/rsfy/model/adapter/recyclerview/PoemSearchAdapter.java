/*
 * Lists poem search results, showing each poem's name, dynasty and poet, the first line of its
 * text and a star rating, and opens PoemDetailsAc with the poem's id when a row is tapped. The
 * list is held by reference and read both when binding and when a tap is handled. Click handling
 * is wired once per holder in onCreateViewHolder and resolves the item from the holder's current
 * adapter position.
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
public class PoemSearchAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<PoetryPoetry> mDisplayImages;

    public PoemSearchAdapter(Context context, List<PoetryPoetry> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attaching the listener here means each holder gets exactly one listener, however often
        // it is rebound.
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poem_search);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_text1, mDisplayImages.get(position).name);
        // Dynasty and poet are joined with " | "; because this is string concatenation, a null
        // field appears as the text "null".
        holder.setText(R.id.tv_text2, mDisplayImages.get(position).dynastyName + " | " + mDisplayImages.get(position).poetName);
        // Only the first line of the text is shown, e.g. "a\nb" gives "a". If text is null, split
        // throws, the error is printed and tv_text3 is cleared.
        try {
            holder.setText(R.id.tv_text3, mDisplayImages.get(position).text.split("\n")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.tv_text3, "");
        }
        ImageView star1 = (ImageView) holder.getView(R.id.star1);
        ImageView star2 = (ImageView) holder.getView(R.id.star2);
        ImageView star3 = (ImageView) holder.getView(R.id.star3);
        // Stars are cleared to white before the switch so a recycled row does not keep orange
        // stars from its previous poem.
        star1.setImageResource(R.drawable.poen_star_white);
        star2.setImageResource(R.drawable.poen_star_white);
        star3.setImageResource(R.drawable.poen_star_white);
        // star 1, 2 or 3 turns that many stars orange from the left, e.g. 3 fills all three; any
        // other value leaves them white.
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
                // The current adapter position is used so the tap follows the item now shown; -1
                // or an index past the end of the list is ignored.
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
