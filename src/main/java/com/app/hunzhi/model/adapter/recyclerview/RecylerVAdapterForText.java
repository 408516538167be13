/*
 * Shows PlatFormInfo.HeadLine entries as single lines of text and, when one is tapped, passes its
 * schema string to UrlHelper.skip for navigation. onCreateViewHolder inflates item_recyler_text
 * and attaches the click listener once per holder. The listener reads the headline at the holder's
 * current position when tapped, so it stays correct after the holder is recycled for another row.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.model.bean.PlatFormInfo;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.List;

public class RecylerVAdapterForText extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<PlatFormInfo.HeadLine> headlinelist;

    public RecylerVAdapterForText(Context context, List<PlatFormInfo.HeadLine> headlinelist) {
        this.context = context;
        this.headlinelist = headlinelist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.item_recyler_text);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String text = headlinelist.get(position).getContent();
        // Null or empty content clears any text the recycled view still has.
        if(StringUtil.isNotEmpty(text)) {
            holder.setText(R.id.tv_text, text);
        } else {
            holder.setText(R.id.tv_text, "");
        }
    }

    @Override
    public int getItemCount() {
        return headlinelist.size();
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
                if (position < 0 || position >= headlinelist.size()) {
                    return;
                }

                PlatFormInfo.HeadLine headLine = headlinelist.get(position);
                // Headlines without a schema are display-only, and tapping them does nothing.
                if (StringUtil.isNotEmpty(headLine.getSchema())){
                    UrlHelper.skip(context,headLine.getSchema());//跳转
                }
            }
        });
    }
}
