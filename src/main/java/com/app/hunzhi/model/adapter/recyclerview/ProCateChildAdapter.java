/*
 * Shows MallProductList.Product items as cards with a picture, a subtitle and a price, and opens
 * ProductDetailsAc for the tapped product. Pictures go through Universal Image Loader with def_img
 * as the placeholder, and rows without an image URL get that placeholder set directly. The click
 * listener is attached once per holder and resolves the product from the current adapter position
 * when tapped.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.mall.ProductDetailsAc;
import com.app.hunzhi.model.bean.MallProductList;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProCateChildAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<MallProductList.Product> mDisplayImages;

    public ProCateChildAdapter(Context context, List<MallProductList.Product> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_procate_child);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An empty or missing URL sets def_img directly instead of calling the loader, so a
        // recycled card does not keep the picture of the product it showed before.
        String img = mDisplayImages.get(position).image;
        if (StringUtil.isNotEmpty(img)) {
            ImageLoader.getInstance().displayImage(img,
                    (ImageView) holder.getView(R.id.iv_pic),
                    Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img);
        }
        holder.setText(R.id.tv_title,mDisplayImages.get(position).productsubtitle);
        // The price is appended to a fullwidth yen sign as it stands, so a price of 12.5 shows as
        // "￥12.5".
        holder.setText(R.id.tv_money_all,"￥"+mDisplayImages.get(position).price);

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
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
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                MallProductList.Product product = mDisplayImages.get(position);
                Intent intent = new Intent(mContext,ProductDetailsAc.class);
                // The detail screen receives the product id under the "productid" key, not under
                // "id" as the poem and poet adapters use.
                intent.putExtra("productid",product.id);
                mContext.startActivity(intent);

            }
        });
    }
}
