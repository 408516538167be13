/*
 * Shows products as cards with an image, a name, the current price and the original price struck
 * through, and opens the product's detail screen for a logged-in user. Both prices are prefixed
 * with "¥" by plain string joining, so a price stored as 99.00 shows as "¥99.00". The list belongs
 * to the caller. The click listener is attached once per holder and reads the row at tap time, and
 * only the product id is passed on, under "productid".
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mall.ProductDetailsAc;
import com.app.hunzhi.model.bean.MallProductList;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallMianProductAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<MallProductList.Product> mDisplayImages;

    public MallMianProductAdapter(Context context, List<MallProductList.Product> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_mallmain_product);

        setItemClickListener(parent,  viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        String item = mDisplayImages.get(position).image;
        // An empty image URL sets def_img explicitly, so a recycled card does not keep the last
        // product's picture.
        if(StringUtil.isNotEmpty(item)){
            ImageLoader.getInstance().displayImage(item, ((ImageView) viewHolder.getView(R.id.iv_pic)),Utils.getDisplayImageOptions(R.drawable.def_img, true, true) );
        }else{
            viewHolder.setImageResource(R.id.iv_pic, R.drawable.def_img );
        }

        viewHolder.setText(R.id.tv_content, mDisplayImages.get(position).productname);
        viewHolder.setText(R.id.tv_price, "¥"+mDisplayImages.get(position).price);
        viewHolder.setText(R.id.tv_old, "¥"+mDisplayImages.get(position).originalprice);

        TextView textView4 =  (TextView)viewHolder.getView(R.id.tv_old);
        // setFlags replaces the paint's whole flag set with only the strike-through flag rather
        // than adding it to the flags already set.
        textView4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }


    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {

        final View rootView = viewHolder.getConvertView();

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A logged-out user is routed to the login screen before any row lookup happens.
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }

                // Taps that arrive while the row has no valid adapter position give -1 and stop at
                // the range check.
                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;

                MallProductList.Product product = mDisplayImages.get(position);

                Intent intent = new Intent(mContext, ProductDetailsAc.class);
                intent.putExtra("productid", product.id);
                mContext.startActivity(intent);

            }
        });

    }

}
