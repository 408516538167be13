/*
 * Displays MallProductInfo.ProColor options as labels and lets the user pick one of them.
 * Selection state lives in each ProColor's selected field, which the click listener rewrites and
 * onBindViewHolder copies onto the label's selected state. After any tap, only the tapped option
 * is marked selected. getData hands the same list back, so the caller can read the choice.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.MallProductInfo;
import com.hunzhi.app.R;

import java.util.List;

public class ProColorAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<MallProductInfo.ProColor> mDisplayImages;

    public ProColorAdapter(Context context, List<MallProductInfo.ProColor> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_procolor);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_procolor,mDisplayImages.get(position).propname);
        // Selection is set from the data on every bind, so a recycled label never keeps the state
        // of its previous option.
        holder.getView(R.id.tv_procolor).setSelected(mDisplayImages.get(position).selected);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }
    /**
     * Returns the live list that the click listener mutates, not a copy.
     */
    public List<MallProductInfo.ProColor> getData(){return mDisplayImages;}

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
                //取消全部选中
                for (MallProductInfo.ProColor proColor:mDisplayImages){
                    proColor.selected = false;
                }
                //选中当前项
                mDisplayImages.get(position).selected = true;

                // Every row is rebound because the previously selected option can be anywhere in
                // the list and its label also needs clearing. Tapping the option that is already
                // selected leaves it selected.
                notifyDataSetChanged();
            }
        });
    }
}
