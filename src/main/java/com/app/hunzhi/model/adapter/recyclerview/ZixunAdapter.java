/*
 * Renders chat messages (MessageUser) as bubbles. Each row's layout holds both a left and a right
 * bubble. onBindViewHolder shows one side according to the message type string and fills that
 * side's avatar and text. Avatars load through Universal Image Loader, and def_img is used when no
 * URL is set.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.ZiXunMsg.MessageUser;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZixunAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<MessageUser> mDisplayImages;

    public ZixunAdapter(Context context, List<MessageUser> displayImages) {
        this.mContext = context;
        this.mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_zixun);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageUser mUser = mDisplayImages.get(position);
        // Type "0" shows the right bubble and hides the left, and type "1" does the opposite. Any
        // other value, including null, runs neither branch, so the recycled row keeps the
        // visibility and text from its previous binding.
        if ("0".equals(mUser.type)) {
            holder.setVisible(R.id.ll_msg_l, View.GONE);
            holder.setVisible(R.id.ll_msg_r, View.VISIBLE);
            String headerurl = mUser.headimgurl;
            // A missing or empty URL sets def_img directly. This also replaces any avatar left
            // over from the row's previous binding.
            if (StringUtil.isNotEmpty(headerurl)) {
                ImageLoader.getInstance().displayImage(headerurl, (ImageView) holder.getView(R.id.iv_head_portrait_r),
                        Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
            } else {
                holder.setImageResource(R.id.iv_head_portrait_r, R.drawable.def_img);
            }
            // Only the visible side's text is set. The hidden side may still hold old text, but it
            // is not shown.
            holder.setText(R.id.tv_content_r, mDisplayImages.get(position).content);
        } else if ("1".equals(mUser.type)) {
            holder.setVisible(R.id.ll_msg_l, View.VISIBLE);
            holder.setVisible(R.id.ll_msg_r, View.GONE);
            String headerurl = mUser.headimgurl;
            if (StringUtil.isNotEmpty(headerurl)) {
                ImageLoader.getInstance().displayImage(headerurl, (ImageView) holder.getView(R.id.iv_head_portrait_l),
                        Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
            } else {
                holder.setImageResource(R.id.iv_head_portrait_l, R.drawable.def_img);
            }
            holder.setText(R.id.tv_content_l, mDisplayImages.get(position).content);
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
            }
        });
    }
}
