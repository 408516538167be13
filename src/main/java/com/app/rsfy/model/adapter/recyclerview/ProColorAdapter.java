/*
 * Lets the user pick one size or colour option for a product from a list of ProColor items. The
 * selection is stored in each item's selected flag, not in the adapter, so it survives view
 * recycling and the caller can read it back through getData. A tap clears every flag, sets the
 * tapped one and rebinds all rows.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.MallProductInfo;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 描述 : 商品详情-尺码颜色
 *
 */
public class ProColorAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<MallProductInfo.ProColor> mDisplayImages;

    public ProColorAdapter(Context context, List<MallProductInfo.ProColor> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_procolor);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_procolor, mDisplayImages.get(position).propname);
        // The selected state of tv_procolor follows the item's flag on every bind, so whatever
        // selected look the layout defines tracks the data.
        holder.getView(R.id.tv_procolor).setSelected(mDisplayImages.get(position).selected);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * Returns the same list the adapter holds, so callers see the selection made by taps.
     */
    public List<MallProductInfo.ProColor> getData() {
        return mDisplayImages;
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    // Clearing all flags before setting the tapped one keeps at most one option
                    // selected, e.g. tapping index 2 after index 0 leaves only index 2 true.
                    for (MallProductInfo.ProColor p : mDisplayImages) {
                        p.selected = false;
                    }
                    mDisplayImages.get(position).selected = true;
                    // notifyDataSetChanged rebinds every row so the previously selected row also
                    // loses its selected state.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
