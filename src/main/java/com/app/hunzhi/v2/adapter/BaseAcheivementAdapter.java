/*
 * Lists BaseArcheivement entries in item_arch_base_v3 rows that show the name, the formatted time
 * and a "+score" label. setData swaps the whole list and redraws it. The rows are display-only and
 * have no click handling.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.utils.StringKit;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAcheivementAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<BaseArcheivement> mData = new ArrayList<>();

    public BaseAcheivementAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        // mContext is cast to Activity for the scaling call, so the adapter must be constructed
        // with an Activity.
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_base_v3);
    }

    public void setData(List<BaseArcheivement> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseArcheivement item = mData.get(position);
        ImageView iconDiamond = (ImageView) holder.getView(R.id.iconDiamond);
        holder.setText(R.id.txtTitle, item.getName());
        holder.setText(R.id.txtDate, item.getFormatTime());
        // A score of "15" shows "+15". StringKit.placeholder receives "0" as its fallback.
        holder.setText(R.id.txtIntegral, "+" + StringKit.placeholder(item.getScore(), "0"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
