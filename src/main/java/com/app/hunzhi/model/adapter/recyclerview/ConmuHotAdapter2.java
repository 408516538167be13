/*
 * Shows a feed of posts (DynamicVo) as cards with the author's avatar and nickname, update time,
 * title, praise and comment counts, and a three-column grid of the post's images. Tapping a card
 * opens CommDetailsAc for that post. The listener is installed once per holder, in
 * onCreateViewHolder, and finds the item by adapter position at tap time. Each bind also attaches
 * a touch listener to the image grid that passes finger-up events on to the item root.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.community.CommDetailsAc;
import com.app.hunzhi.model.bean.javavo.DynamicVo;
import com.app.hunzhi.model.bean.javavo.RDynamicImgVo;
import com.app.utils.LogManager;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConmuHotAdapter2 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<DynamicVo> mDisplayImages;

    public ConmuHotAdapter2(Context context, List<DynamicVo> datas) {
        mContext = context;
        mDisplayImages = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_communite01);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String icon = mDisplayImages.get(position).customerimg;
        // An empty avatar URL gets def_img set directly, so a recycled card cannot keep a previous
        // author's picture.
        if (StringUtil.isNotEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, (ImageView) holder.getView(R.id.iv_icon), Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.def_img);
        }

        holder.setText(R.id.tv_name, mDisplayImages.get(position).customernickname);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).getUpdatetime());
        holder.setText(R.id.tv_content, mDisplayImages.get(position).getTitle());
        holder.setText(R.id.tv_heart, mDisplayImages.get(position).getPraisecount());
        holder.setText(R.id.tv_comment, mDisplayImages.get(position).getCommentcount());
        RecyclerView rv_img = (RecyclerView) holder.getView(R.id.rv_img);
        List<RDynamicImgVo> imgList = mDisplayImages.get(position).getImgList();
        // A new grid layout manager and ConmuHotChildAdapter are built on every bind. Nested
        // scrolling is off so scroll gestures go to the outer feed.
        rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_img.setHasFixedSize(false);
        rv_img.setNestedScrollingEnabled(false);
        ConmuHotChildAdapter adapter = new ConmuHotChildAdapter(mContext, imgList);
        rv_img.setAdapter(adapter);

        // Forward taps on the image grid to the item root so the whole item stays clickable
        View itemroot = holder.getView(R.id.itemroot);
        rv_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogManager.e("  rv_img  点击  onTouch");
                // Any ACTION_UP triggers the click, whether or not the finger moved. Returning
                // false leaves the event unconsumed, so the grid's own touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    itemroot.performClick();
                }
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // -1 means the holder has no current position, for example while it is being
                // removed, and the tap is dropped.
                if (adapterPosition < 0 || adapterPosition >= mDisplayImages.size())
                    return;
                DynamicVo model = mDisplayImages.get(adapterPosition);
                CommDetailsAc.startThisAc(mContext, model.getId());
            }
        });
    }
}
