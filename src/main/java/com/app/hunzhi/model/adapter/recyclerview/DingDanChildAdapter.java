/*
 * Binds an order's line items into rows showing a picture, product name, unit price, property name
 * and quantity. DingDanAdapter creates one for the nested list in each order row, handing it that
 * order's item list.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.DingdanInfo;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DingDanChildAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext ;
    private final List<DingdanInfo.MallOrderItem> mDisplayImages;


    public DingDanChildAdapter(Context context , List<DingdanInfo.MallOrderItem> displayImages ) {
        mContext = context;
        mDisplayImages = displayImages ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_dingdan_child);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Only a non-empty image URL is loaded through ImageLoader, with def_img as the
        // placeholder. Otherwise def_img is set directly, so a recycled row does not keep the
        // previous item's picture.
        String image = mDisplayImages.get(position).image;
        if ( StringUtil.isNotEmpty(image) ) {
            ImageLoader.getInstance().displayImage(image, (ImageView) holder.getView(R.id.iv_pic ) ,
                    Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img  );

        }

        holder.setText(R.id.tv_title , mDisplayImages.get(position).productname  );

        // Unit price is shown with a yuan-sign prefix, concatenated as text.
        holder.setText(R.id.tv_money ,  "￥"+ mDisplayImages.get(position).unitprice  );

        // If mallProductProp is missing, the exception is caught, tv_content is cleared and
        // binding continues.
        try{
            holder.setText(R.id.tv_content , mDisplayImages.get(position).mallProductProp.propname  );
        }catch (Exception e ){
            holder.setText(R.id.tv_content , ""  );
            e.printStackTrace();
        }

        // Quantity is shown with an x prefix; for example, quantity 3 gives "x3".
        holder.setText(R.id.tv_num , "x"  + mDisplayImages.get(position).quantity   );



    }

    @Override
    public int getItemCount() {

        return mDisplayImages.size();
    }

    private void setItemClickListener( ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }


}
