/*
 * Lists VIP plan options (VipConfig), showing each plan's term with its unit, its amount and its
 * description. Tapping a plan opens VipPayAc. The click listener set at creation looks up the item
 * at the current position and passes it to the activity under the extra key "vipConfig".
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.mineaccount.VipPayAc;
import com.app.hunzhi.model.bean.VipDetails.VipConfig;
import com.hunzhi.app.R;

import java.util.List;

public class VipDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VipConfig> mDisplayImages;

    public VipDetailsAdapter(Context context, List<VipConfig> goodslist) {
        this.mContext = context;
        this.mDisplayImages = goodslist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_vipdetail);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipConfig vipConfig = mDisplayImages.get(position);
        // Term and unit are joined with no separator, so a term of 3 with the unit "月" shows as
        // "3月".
        holder.setText(R.id.tv_time, vipConfig.term + vipConfig.unit);
        holder.setText(R.id.tv_amount, vipConfig.amount);
        holder.setText(R.id.tv_tips, vipConfig.content);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Positions outside the list, such as -1 for a holder being removed, are ignored,
                // so no activity starts without a plan.
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                VipConfig vipConfig = mDisplayImages.get(position);
                Intent intent = new Intent(mContext, VipPayAc.class);
                // This putExtra overload only accepts VipConfig if it is Parcelable or
                // Serializable.
                intent.putExtra("vipConfig", vipConfig);
                mContext.startActivity(intent);
            }
        });
    }
}
