/*
 * Binds each word of one poem line as pinyin above the character, with the word's state choosing
 * the look. State "0" paints the character red, "2" blanks both texts, and any other state shows
 * the word in the layout's default colour. The default colour is captured from the first holder
 * inflated, so every recycled row can be reset to it.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.PoetryPoetry;
import com.hunzhi.app.R;

import java.util.List;

/**
 * Description: 诗句列表
 */
public class PoemLineChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<PoetryPoetry.PoetryWord> mDisplayImages;
    private final Context mContext;
    /**
     * tv_word's colours as inflated from the layout, read once from the first holder created and
     * reused to reset every row.
     */
    private ColorStateList mDefaultWordColor;

    public PoemLineChildAdapter(Context context, List<PoetryPoetry.PoetryWord> userInfoList) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_poem_line_child);
        if (mDefaultWordColor == null) {
            mDefaultWordColor = ((TextView) holder.itemView.findViewById(R.id.tv_word)).getTextColors();
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Texts and colour are reset on every bind before the state is applied, because a recycled
        // holder may still carry red text or blanked text from another word.
        holder.setText(R.id.tv_pinyin, mDisplayImages.get(position).pinyin);
        holder.setText(R.id.tv_word, mDisplayImages.get(position).word);
        ((TextView) holder.itemView.findViewById(R.id.tv_word)).setTextColor(mDefaultWordColor);

        // A null or unknown state fails both checks and keeps the default look.
        if ("0".equals(mDisplayImages.get(position).state)){
            holder.setTextColorRes(R.id.tv_word, R.color.tv_color_red);
        }else if ("2".equals(mDisplayImages.get(position).state)){
            // A hidden word keeps its place in the row, with both its pinyin and character set to
            // empty text.
            holder.setText(R.id.tv_pinyin, "");
            holder.setText(R.id.tv_word, "");
        }


    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

}
