/*
 * Shows poem search results with name, dynasty and poet, the first line of the poem text, and a
 * three-star rating. Each holder gets one click listener when it is created. The click resolves
 * the holder's current position and opens PoemDetailsAc with that poem's id under the "id" extra.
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

/**
 * Description: 搜索列表
 */
public class PoemSearchAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<PoetryPoetry> mDisplayImages;
    private final Context mContext;

    public PoemSearchAdapter(Context context, List<PoetryPoetry> userInfoList) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poem_search);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setText(R.id.tv_text1, mDisplayImages.get(position).name);
        holder.setText(R.id.tv_text2, mDisplayImages.get(position).dynastyName+ " | " + mDisplayImages.get(position).poetName);
        try {
            // Only the text before the first newline is shown, so a two-line poem displays its
            // first line, and text with no newline displays in full. Null text displays as an
            // empty string. Any exception here is printed and skipped, so the stars below still
            // get bound.
            holder.setText(R.id.tv_text3, mDisplayImages.get(position).text == null ? "" : mDisplayImages.get(position).text.split("\n")[0]);
        }catch (Exception e){
            e.printStackTrace();
        }


        ImageView iv1 = holder.getView(R.id.star1);
        ImageView iv2 = holder.getView(R.id.star2);
        ImageView iv3 = holder.getView(R.id.star3);
        // Stars are reset to white before the switch because holders are recycled; otherwise a row
        // could keep orange stars from an earlier result.
        iv1.setImageResource(R.drawable.poen_star_white);
        iv2.setImageResource(R.drawable.poen_star_white);
        iv3.setImageResource(R.drawable.poen_star_white);
        // The switch lights the first star-count stars orange, so star 3 lights all three, and
        // values outside 1 to 3 leave all three white.
        switch (mDisplayImages.get(position).star) {
            case 1:
                iv1.setImageResource(R.drawable.poen_star_orange);
                break;
            case 2:
                iv1.setImageResource(R.drawable.poen_star_orange);
                iv2.setImageResource(R.drawable.poen_star_orange);
                break;
            case 3:
                iv1.setImageResource(R.drawable.poen_star_orange);
                iv2.setImageResource(R.drawable.poen_star_orange);
                iv3.setImageResource(R.drawable.poen_star_orange);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved at click time and range-checked, because
                // getAdapterPosition returns -1 while the item is being removed or the data is
                // changing.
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
