/*
 * Renders each reply of a comment as one line, "name：content", with the name and the content in
 * two shades of grey through HTML font tags parsed by Html.fromHtml.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.CommentListInfo;
import com.hunzhi.app.R;

import java.util.List;

public class CommentChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<CommentListInfo.CommentInfo> mDisplayImages;

    public CommentChildAdapter(Context context, List<CommentListInfo.CommentInfo> images) {
        this.mContext = context;
        this.mDisplayImages = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comment_child);
        setItemClickListener(parent, vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are htmlEncode'd first, so user text such as "A<b" becomes "A&lt;b" and
        // shows literally instead of as markup. String.valueOf turns a null name or content into
        // the text "null".
        String sss = String.format("<font color=\"#BEBEBE\">%s：</font><font color=\"#808080\">%s</font>", TextUtils.htmlEncode(String.valueOf(mDisplayImages.get(position).createUserName)), TextUtils.htmlEncode(String.valueOf(mDisplayImages.get(position).content)));
        ((TextView) holder.getView(R.id.tv_content)).setText(Html.fromHtml(sss));
    }

    @Override
    public int getItemCount() {
        // The reply list must be non-null, as its size is read directly.
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {

    }


}
