/*
 * Lists BaseArcheivement entries in item_arch_egg_v3 rows that show only the name and a "+score"
 * label. setData replaces the list and refreshes every row. getData returns the adapter's own list
 * object, so changes made through it appear on screen only after a notify call.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.dialog.AcheivementDialog;
import com.app.hunzhi.v2.utils.StringKit;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EggAcheivementAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private AcheivementDialog mDialog;
    private List<BaseArcheivement> mData = new ArrayList<>();

    public EggAcheivementAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_egg_v3);
    }

    public void setData(List<BaseArcheivement> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<BaseArcheivement> getData() {
        // This returns the same list instance the adapter binds from, not a copy.
        return mData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseArcheivement item = mData.get(position);
        holder.setText(R.id.txtTitle, item.getName());
        // A score of "8" shows "+8", with "0" passed to StringKit.placeholder as the fallback.
        holder.setText(R.id.txtIntegral, "+" + StringKit.placeholder(item.getScore(), "0"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
