/*
 * Fills the cells of a post's image grid, one RDynamicImgVo per cell, as ConmuHotAdapter2 uses it.
 * Non-empty URLs load through Universal Image Loader with def_img as the placeholder. Empty ones
 * get def_img set directly, which also clears whatever image a recycled cell held before.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.javavo.RDynamicImgVo;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConmuHotChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<RDynamicImgVo> mDisplayImages;

    public ConmuHotChildAdapter(Context context, List<RDynamicImgVo> datas) {
        mContext = context;
        mDisplayImages = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comm_hot_child_img);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = mDisplayImages.get(position).getImg();
        if (StringUtil.isNotEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, (ImageView) holder.getView(R.id.iv_pic), Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img);
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly; ConmuHotAdapter2 passes each
        // post's getImgList() result here.
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }
}
