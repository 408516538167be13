/*
 * Shows each article as a single cover image in a RecyclerView, loaded through Universal Image
 * Loader, with a default drawable when the cover URL is empty. A row click first requires a
 * logged-in user and opens the login screen otherwise. It then checks the clicked position against
 * the list size.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.ArticleInfo;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ArticleListAdapter extends RecyclerView. Adapter<ViewHolder> {
    private final Context mContext;
    private final List<ArticleInfo> mDisplayImages;

    public ArticleListAdapter(Context mContext, List<ArticleInfo> mDisplayImages) {
        this.mContext = mContext;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per created holder, not per bind, so it reads the
        // holder's adapter position at click time instead of capturing one.
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_train3);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String headImage = mDisplayImages.get(position).coverUrl;
        // An empty URL skips the loader and sets the default image directly, replacing whatever
        // picture a recycled row still showed.
        if (StringUtil.isNotEmpty(headImage)) {
            ImageLoader.getInstance().displayImage(headImage, (ImageView) viewHolder.getView(R.id.iv_pic), Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            viewHolder.setImageResource(R.id.iv_pic,R.drawable.def_img);
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                // getAdapterPosition is negative when the holder has no current item, and the size
                // check guards against a list that shrank before the click.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0) {
                    if (position >= mDisplayImages.size()) {
                        return;
                    }
                }
            }
        });
    }
}
