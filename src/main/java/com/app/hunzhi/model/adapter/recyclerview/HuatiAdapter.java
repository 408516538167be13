/*
 * Shows topics from a list of DynamicTypeVo as rows with a picture, title, content and participant
 * count, and opens the topic's detail screen on tap. The constructor keeps the caller's list by
 * reference, so any change to that list must be followed by a notify call. Each row's click
 * listener is set once when its holder is created and looks up the row's data only when tapped.
 * Tapping a topic here does not check for login.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.community.HuatiDetailsAc;
import com.app.hunzhi.model.bean.javavo.DynamicTypeVo;
import com.app.utils.LogManager;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 话题
 */
public class HuatiAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<DynamicTypeVo> mDisplayImages;

    public HuatiAdapter(Context context, List<DynamicTypeVo> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_huati);

        setItemClickListener(parent,  viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        String item = mDisplayImages.get(position).getImg();
        // A recycled holder can still show the previous row's picture, so an empty URL resets the
        // view to def_img rather than leaving it as it was.
        if(StringUtil.isNotEmpty(item)){
            ImageLoader.getInstance().displayImage(item, ((ImageView) viewHolder.getView(R.id.iv_pic)),Utils.getDisplayImageOptions(R.drawable.def_img, true, true) );
        }else{
            viewHolder.setImageResource(R.id.iv_pic, R.drawable.def_img );
        }

        viewHolder.setText(R.id.tv_title, mDisplayImages.get(position).getTitle());
        viewHolder.setText(R.id.tv_content, mDisplayImages.get(position).getContent());
        // The count is joined to the suffix as text, so a comment count of 12 shows as "12参与".
        viewHolder.setText(R.id.tv_people, mDisplayImages.get(position).getCommentcount()+"参与");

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
                // Reading the position at tap time keeps the right row after inserts or removals.
                // Taps made while such changes are pending give -1 and are ignored.
                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;

                DynamicTypeVo huati = mDisplayImages.get(position);

                Intent intent = new Intent(mContext, HuatiDetailsAc.class);
                // The topic's id travels under the "typeid" key, so the detail screen has to read
                // that same key to find it.
                intent.putExtra("typeid",  huati.getId());
                LogManager.i("HuatiDetailsAc  startActivity   typeid:"+ huati.getId());
                mContext.startActivity(intent);

            }
        });

    }

}
