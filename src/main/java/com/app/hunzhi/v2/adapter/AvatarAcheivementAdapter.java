/*
 * Shows BaseArcheivement entries as map cards, each with an icon, a date, a "+score" label and a
 * horizontal nested list of the entry's items rendered by CardAcheivementAdapter. setData replaces
 * the outer list, and each bind pushes that entry's items into the nested adapter. Row taps are
 * forwarded to an optional OnAvatarAcheivementClickListener registered through setListener.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.utils.StringKit;
import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarAcheivementAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<BaseArcheivement> mData = new ArrayList<>();
    /**
     * This listener is optional, and row taps are ignored while it is null.
     */
    private OnAvatarAcheivementClickListener listener;

    public AvatarAcheivementAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_map_avatar);
    }

    public void setData(List<BaseArcheivement> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseArcheivement item = mData.get(position);
        ImageView iconMap = (ImageView) holder.getView(R.id.iconMap);
        GlideApp.with(iconMap).load(item.getIcon()).into(iconMap);
        holder.setText(R.id.txtMapDate, item.getFormatTime());
        holder.setText(R.id.txtIntegral, "+" + StringKit.placeholder(item.getScore(), "0"));
        RecyclerView avatarList = (RecyclerView) holder.getView(R.id.avatarList);
        // A missing layout manager marks a holder that has never been bound, so the nested list
        // gets its horizontal layout and CardAcheivementAdapter only once. Recycled holders keep
        // both, and later binds only hand new items to the existing nested adapter.
        if (avatarList.getLayoutManager() == null) {
            avatarList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            avatarList.setAdapter(new CardAcheivementAdapter(mContext));
        }
        ((CardAcheivementAdapter) avatarList.getAdapter()).setData(item.getItems());
        // The final item is captured by the listener, which is replaced on each bind so the tap
        // reports the row's current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnItemClickListener(item);
            }
        });
    }

    public void setListener(OnAvatarAcheivementClickListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, this method dispatches a click rather than registering one. It does
     * nothing when no listener has been set.
     */
    private void setOnItemClickListener(BaseArcheivement data) {
        if (listener != null) {
            listener.onClick(data);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Callback that receives the BaseArcheivement entry of the tapped row.
     */
    public interface OnAvatarAcheivementClickListener {

        void onClick(BaseArcheivement data);
    }
}
