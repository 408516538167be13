/*
 * Lists topics (DynamicTypeVo) as cards with an image and a title, and opens HuatiDetailsAc for
 * the tapped topic. The click listener is attached once per view holder in onCreateViewHolder, not
 * per bind, so it looks up the current item only when tapped. Cards whose image URL is empty show
 * def_img directly, and the tv_people view is hidden on every bind.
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

public class ConmuHotAdapter1 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<DynamicTypeVo> mDisplayImages;

    public ConmuHotAdapter1(Context context, List<DynamicTypeVo> datas) {
        mContext = context;
        mDisplayImages = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video_home1);
        setItemClickListener(parent, viewHolder);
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
        holder.setText(R.id.tv_content, mDisplayImages.get(position).getTitle());
        holder.setVisible(R.id.tv_people,View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 while the holder has no position, for example
                // during removal. The list may also have shrunk since binding. Either case ends
                // the tap with no action.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= mDisplayImages.size())
                    return;
                DynamicTypeVo model = mDisplayImages.get(adapterPosition);
                Intent intent = new Intent(mContext, HuatiDetailsAc.class);
                // The topic id travels as the "typeid" extra and is logged before the screen
                // starts.
                intent.putExtra("typeid", model.getId());
                LogManager.i("HuatiDetailsAc  startActivity   typeid:" + model.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
