/*
 * Renders each reply as one line of styled text: the author name in gray, then a colon, then the
 * content in a darker color. Both values are HTML-escaped before going into the font markup, so
 * tags or ampersands in user text show literally instead of changing the styling. A null name or
 * content is shown as the word null because of String.valueOf.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.CommentListInfo;
import com.hunzhi.app.R;

import java.util.List;

public class CommentChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CommentListInfo.CommentInfo>  mDisplayImages;

    public CommentChildAdapter(Context context, List<CommentListInfo.CommentInfo>  datas) {
        mContext = context;
        mDisplayImages = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comment_child);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String txt = String.format("<font color=\"#888888\">%s：</font><font color=\"#444444\">%s</font>",
                TextUtils.htmlEncode(String.valueOf(mDisplayImages.get(position).createUserName)),
                TextUtils.htmlEncode(String.valueOf(mDisplayImages.get(position).content)));
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(Html.fromHtml(txt));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which lets CommentAdapter hand over a missing reply list
        // directly.
        return mDisplayImages == null ? 0 : mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder){

    }
}
