/*
 * Shows Item entries from item_arch_avatar_v3 as avatar tiles, each with an icon, a name, progress
 * text and a badge colored by lock state. AvatarAcheivementAdapter uses this as its nested
 * horizontal adapter and fills it once per row. A single AcheivementDialog is created with the
 * adapter, and every tap reuses it with the tapped item's cards.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.Card;
import com.app.hunzhi.v2.bean.Item;
import com.app.hunzhi.v2.dialog.AcheivementDialog;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAcheivementAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    /**
     * Built once in the constructor, which casts the context to Activity. Every row of this
     * adapter shares this one dialog.
     */
    private AcheivementDialog mDialog;
    private List<Item> mData = new ArrayList<>();

    public CardAcheivementAdapter(Context context) {
        this.mContext = context;
        mDialog = new AcheivementDialog((Activity) mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_avatar_v3);
    }

    public void setData(List<Item> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = mData.get(position);

        ImageView iconAvatar = (ImageView) holder.getView(R.id.iconAvatar);
        GlideApp.with(iconAvatar).load(item.getIcon()).into(iconAvatar);

        holder.setText(R.id.txtName, item.getName());
        holder.setText(R.id.txtNumber, item.getProcess());
        // TextUtils.equals tolerates null, so a null lock falls through to the blue background.
        // Only the string "0" gets yellow.
        if (TextUtils.equals(item.getLock(), "0")) {
            holder.setBackgroundRes(R.id.txtNumber, R.drawable.ui_avatar_num_yellow);
        } else {
            holder.setBackgroundRes(R.id.txtNumber, R.drawable.ui_avatar_num_blue);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                List<Card> data = item.getCards();
                // Tapping an item whose card list is null or empty does nothing. Otherwise the
                // shared dialog is shown first and then given the cards.
                if (data != null && !data.isEmpty()) {
                    mDialog.show();
                    mDialog.setCardData(item.getCards());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
