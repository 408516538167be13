/*
 * Shows top-level comments with avatar, name, text and time. The more icon is shown only on
 * comments whose createUserId equals the current user's cust id. Taps go to an OnPinlunClick
 * callback: tv_pinglun passes the comment id, and iv_more passes the whole comment. Each row holds
 * a nested list of its replyVOS, drawn by a CommentChildAdapter that is rebuilt on every bind.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.rsfy.model.bean.CommentListInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<CommentListInfo> mDisplayImages;
    /**
     * Must be non-null; both click handlers call it without a check.
     */
    private OnPinlunClick onPinlunClick;

    public CommentAdapter(Context context, List<CommentListInfo> images, OnPinlunClick onPinlunClick) {
        this.mContext = context;
        this.mDisplayImages = images;
        this.onPinlunClick = onPinlunClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comment);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar falls back to img_default when the image fails to load.
        GlideApp.with(mContext).load(mDisplayImages.get(position).createUserImageUrl).
                error(R.drawable.img_default).into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, mDisplayImages.get(position).createUserName);
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).createTimeStr);
        LogManager.i("CommentAdapter  getUserCustId:"+Store.getUserCustId(mContext));
        // Store.getUserCustId must return non-null, since equals is called on it. Both branches
        // set visibility, so a recycled row is always reset.
        if (Store.getUserCustId(mContext).equals(mDisplayImages.get(position).createUserId)) {
            holder.setVisible(R.id.iv_more, true);
        } else {
            holder.setVisible(R.id.iv_more, false);
        }
        // Listeners are replaced on every bind and capture the position of this bind.
        holder.setOnClickListener(R.id.tv_pinglun, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the comment's id.
                onPinlunClick.onClick(mDisplayImages.get(position).id);
            }
        });
        holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPinlunClick.onJubaoClick(mDisplayImages.get(position));
            }
        });
        // A new layout manager and adapter are built on each bind. Turning off nested scrolling
        // keeps the inner list from taking scroll gestures from the outer one. It is not marked
        // fixed-size because its height depends on the number of replies.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_display01);
        WrapHeightLinearLayoutManager linearLayoutManager01 = new WrapHeightLinearLayoutManager(mContext);
        linearLayoutManager01.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager01);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // replyVOS must be non-null, because the child adapter reads its size directly.
        CommentChildAdapter adapter = new CommentChildAdapter(mContext, mDisplayImages.get(position).replyVOS);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    public interface OnPinlunClick {
        void onClick(String commentId);

        void onJubaoClick(CommentListInfo commentId);
    }


}
