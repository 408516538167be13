/*
 * Shows product categories as tiles with an image and a name, and opens the category's detail
 * screen when a logged-in user taps one. The data comes from the caller's list, held by reference,
 * so any change there needs a notify call. Each tile's click listener is attached once per created
 * holder and finds the tapped row at click time, not at bind time.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mall.ProCategoryDetailAc;
import com.app.hunzhi.model.bean.MallProductCategory;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallMianCategoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<MallProductCategory.ProductCategory> mDisplayImages;

    public MallMianCategoryAdapter(Context context, List<MallProductCategory.ProductCategory> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_mallmain_category);

        setItemClickListener(parent,  viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        String item = mDisplayImages.get(position).image;
        // An empty image URL resets the recycled ImageView to def_img, so a tile never keeps
        // another category's picture.
        if(StringUtil.isNotEmpty(item)){
            ImageLoader.getInstance().displayImage(item, ((ImageView) viewHolder.getView(R.id.iv_pic)),Utils.getDisplayImageOptions(R.drawable.def_img, true, true) );
        }else{
            viewHolder.setImageResource(R.id.iv_pic, R.drawable.def_img );
        }

        viewHolder.setText(R.id.tv_content, mDisplayImages.get(position).categoryname);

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

                // A logged-out user is sent to login and the category does not open.
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }

                // A position of -1 or one past the end, seen during list updates, ends the tap
                // without opening anything.
                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;

                MallProductCategory.ProductCategory  category = mDisplayImages.get(position);
                Intent intent = new Intent(mContext, ProCategoryDetailAc.class);
                // The whole category object is passed under "productCategory", so it must be
                // Serializable or Parcelable.
                intent.putExtra("productCategory", category);
                mContext.startActivity(intent);
            }
        });

    }

}
