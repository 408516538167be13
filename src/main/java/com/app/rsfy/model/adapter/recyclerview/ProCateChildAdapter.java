/*
 * Shows the products of a mall sub-category with picture, subtitle and price, and opens
 * ProductDetailsAc for the tapped product. Pictures go through Universal Image Loader, with
 * def_img for products that have no image. Each holder gets one click listener at creation, which
 * reads the product at the holder's current position.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.mall.ProductDetailsAc;
import com.app.rsfy.model.bean.MallProductList;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述 : 商城二级分类商品列表
 *
 */
public class ProCateChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<MallProductList.Product> mDisplayImages;

    public ProCateChildAdapter(Context context, List<MallProductList.Product> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_procate_child);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String image = mDisplayImages.get(position).image;
        // A product with an empty image gets def_img set directly instead of starting a load;
        // otherwise ImageLoader displays the URL with options built around def_img.
        if (StringUtil.isNotEmpty(image)) {
            ImageLoader.getInstance().displayImage(image, (ImageView) holder.getView(R.id.iv_pic), Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img);
        }
        holder.setText(R.id.tv_title, mDisplayImages.get(position).productsubtitle);
        // The price is shown after a "￥" sign, e.g. a price of 9.9 shows "￥9.9".
        holder.setText(R.id.tv_money_all, "￥" + mDisplayImages.get(position).price);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with no valid position, such as -1 while the list is changing, do nothing.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    MallProductList.Product p = mDisplayImages.get(position);
                    Intent intent = new Intent(mContext, ProductDetailsAc.class);
                    // ProductDetailsAc receives the product's id under "productid", not "id" as in
                    // the poem adapters.
                    intent.putExtra("productid", p.id);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
