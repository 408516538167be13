/*
 * Lists BaseArcheivement entries in item_arch_egg_v3 rows, each with a fixed coin icon, a name and
 * a "+score" label. setData replaces the list and refreshes all rows. Tapping a row builds a new
 * AcheivementDialog and fills it with that item's cards.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class AdvanceAcheivementAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<BaseArcheivement> mData = new ArrayList<>();

    public AdvanceAcheivementAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is cast to Activity here and in the click handler. A non-Activity Context
        // passed to the constructor makes row creation throw ClassCastException.
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_egg_v3);
    }

    public void setData(List<BaseArcheivement> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseArcheivement item = mData.get(position);
        ImageView iconDiamond = (ImageView) holder.getView(R.id.iconDiamond);
        iconDiamond.setImageResource(R.drawable.ui_arch_base_money_v3);
        holder.setText(R.id.txtTitle, item.getName());
        // The score is prefixed with a plus sign, so a score of "20" shows "+20".
        // StringKit.placeholder receives "0" as its fallback.
        holder.setText(R.id.txtIntegral, "+" + StringKit.placeholder(item.getScore(), "0"));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcheivementDialog dialog = new AcheivementDialog((Activity) mContext);
                // Each tap creates a fresh dialog, and the cards are passed to it only after it
                // has been shown.
                dialog.show();
                dialog.setCardData(item.getCards());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
