/*
 * Lists the replies nested under one comment inside a PinglunAdapter row, using
 * item_for_pinglun_child. Each row shows the replier's nickname followed by a full-width colon,
 * then the reply text.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.PinglunInfo;
import com.hunzhi.app.R;

import java.util.List;

/**
 * Description: 评论列表
 */
public class PinglunChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Holds the parent comment's parentcommentList by reference; it must not be null, because
     * getItemCount calls size() on it.
     */
    private final List<PinglunInfo.Pinglun> mDisplayImages;
    private final Context mContext;

    public PinglunChildAdapter(Context context, List<PinglunInfo.Pinglun> userInfoList) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_pinglun_child);
        setItemClickListener(parent, holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the name and content are bound; replies show no avatar or time.
        holder.setText(R.id.tv_name, mDisplayImages.get(position).customernickname + "：");
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);


    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
    }

}
