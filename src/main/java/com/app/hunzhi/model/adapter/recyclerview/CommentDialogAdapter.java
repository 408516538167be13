/*
 * Binds a list of CommentListInfo.CommentInfo replies into rows showing avatar, author name,
 * content and post time. Each bind also logs the stored user id. It then sets up the row's nested
 * list with a vertical layout manager and nested scrolling off, without attaching an adapter to
 * it. The list passed to the constructor is held by reference, so the adapter must be notified
 * after the caller changes it.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.bean.CommentListInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;

public class CommentDialogAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CommentListInfo.CommentInfo> mDisplayImages;
    private OnPinlunClick onPinlunClick;

    public CommentDialogAdapter(Context context, List<CommentListInfo.CommentInfo> datas) {
        mContext = context;
        mDisplayImages = datas;
        this.onPinlunClick = onPinlunClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comment_dialog);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide shows the error drawable when the URL is null or the load fails, and into()
        // replaces the holder's earlier request, so a recycled row does not keep another user's
        // picture.
        GlideApp.with(mContext).load(mDisplayImages.get(position).createUserImageUrl)
                .error(R.drawable.img_default)
                .into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, mDisplayImages.get(position).createUserName);
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).createTimeStr);

        LogManager.i("CommentAdapter  getUserCustId:" + Store.getUserCustId(mContext));

        RecyclerView rv_display = (RecyclerView) holder.getView(R.id.rv_display01);

        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_display.setLayoutManager(linearLayoutManager);
        rv_display.setHasFixedSize(false);
        rv_display.setNestedScrollingEnabled(false);

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * Same shape as CommentAdapter.OnPinlunClick: a comment id for a reply tap and the whole
     * top-level item for a more tap. It is declared separately, so the two types are not
     * interchangeable.
     */
    public interface OnPinlunClick {
        void onClick(String id);
        void onJubaoClick(CommentListInfo item);
    }
}
