/*
 * Shows ArticleInfo entries as rows made of just a cover image, loaded with Universal Image Loader
 * from coverUrl or set to def_img when there is no URL. One click listener is attached per holder
 * when it is created. It sends a logged-out user to the login screen and otherwise reads the
 * holder's current adapter position.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.bean.ArticleInfo;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<ArticleInfo> mDisplayImages;

    public ArticleListAdapter(Context context, List<ArticleInfo> images) {
        this.mContext = context;
        this.mDisplayImages = images;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is set once per holder here, not on every bind, so it must look up the
        // position at click time.
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_train3);
        setItemClickListener(parent, vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String headImage = mDisplayImages.get(position).coverUrl;
        // Null or empty coverUrl sets the drawable directly, which also replaces any image a
        // recycled holder still shows.
        if (StringUtil.isNotEmpty(headImage)) {
            ImageLoader.getInstance().displayImage(headImage, (ImageView) holder.getView(R.id.iv_pic), Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, as its size is read directly.
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                // getAdapterPosition returns NO_POSITION (-1) when the holder is not bound to an
                // item, for example during a removal, which this check filters out.
                int position = viewHolder.getAdapterPosition();
                if (position < 0)
                    return;
            }
        });
    }
}
