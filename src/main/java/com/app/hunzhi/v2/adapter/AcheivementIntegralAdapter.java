/*
 * Shows a ranked list of AcheivementIntegral entries, each with an icon, a rank badge, a level, a
 * name and a score. setData replaces the backing list and triggers a full rebind. During binding,
 * rank badges are found by building a drawable name and resolving it at runtime through
 * getResourceIdByName. Tapping a row opens an AcheivementExprDialog for that entry's id.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.AcheivementIntegral;
import com.app.hunzhi.v2.dialog.AcheivementExprDialog;
import com.app.hunzhi.v2.utils.StringKit;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.NumberUtil;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AcheivementIntegralAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<AcheivementIntegral> mData = new ArrayList<>();

    public AcheivementIntegralAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_integral_v3);
    }

    public void setData(List<AcheivementIntegral> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Resolves a drawable id by resource name within this app's package. Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    private int getResourceIdByName(String name) // 传入的name是要找的图片的名字(不包含.jpg)
    {
        Resources r = mContext.getResources();
        int id = r.getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AcheivementIntegral item = mData.get(position);
        ImageView iconDiamond = (ImageView) holder.getView(R.id.iconDiamond);
        GlideApp.with(iconDiamond).load(item.getIcon()).into(iconDiamond);

        ImageView imgRank = (ImageView) holder.getView(R.id.imgRank);
        String rank4Glide = item.getRank();
        // Ranks that parse to 3 or lower get their own badge, so rank "2" resolves
        // ic_arch_numbar_n2. The text label is then cleared and hidden.
        if (NumberUtil.strToInt(rank4Glide) <= 3) {
            imgRank.setImageResource(getResourceIdByName(String.format("ic_arch_numbar_n%s", rank4Glide)));
            imgRank.setVisibility(View.VISIBLE);
            holder.setText(R.id.txtRank, "");
            holder.setVisible(R.id.txtRank, false);
        } else {
            // Every rank above 3 shares the n4 badge and shows the rank number as text. For
            // example, rank "12" shows the n4 image with "12".
            imgRank.setImageResource(getResourceIdByName(String.format("ic_arch_numbar_n%s", 4)));
            holder.setText(R.id.txtRank, item.getRank());
            holder.setVisible(R.id.txtRank, true);
        }
        // Splits on either an ASCII or a full-width colon, so "Lv3:Scholar" gives "Lv3" and
        // "Scholar". Any other number of parts leaves both level fields untouched, and a recycled
        // holder then keeps the previous row's text.
        String[] explLevel = item.getExpName().split("[:：]");
        if (explLevel.length == 2) {
            holder.setText(R.id.txtLevel, explLevel[0]);
            holder.setText(R.id.txtLevelName, explLevel[1]);
        }
        holder.setText(R.id.txtTitle, item.getName());
        holder.setText(R.id.txtIntegral, StringKit.placeholder(item.getScore(), "0"));
        // The listener is attached again on every bind, so a recycled row opens the dialog for its
        // current item. mContext is cast to Activity for the dialog, which means the adapter must
        // be built with an Activity.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcheivementExprDialog dialog = new AcheivementExprDialog((Activity) mContext, item.getId());
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
