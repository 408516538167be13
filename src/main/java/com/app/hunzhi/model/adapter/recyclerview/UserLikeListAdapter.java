/*
 * Shows UserLikeInfo entries as selectable labels and reports taps to an optional OnItemListener
 * by position. The adapter never changes selection itself: a label shows as selected whenever its
 * status is anything but "0". To reflect a toggle, the caller changes the status and calls
 * setData, which replaces the list, logs it as JSON and redraws every row.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.UserLikeInfo;
import com.app.utils.LogManager;
import com.google.gson.Gson;
import com.hunzhi.app.R;

import java.util.List;

public class UserLikeListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    /**
     * Not final, because setData swaps in a whole new list.
     */
    private List<UserLikeInfo> mDisplayImages;
    /**
     * Optional; while it is null, taps are ignored.
     */
    OnItemListener onItemListener;

    public UserLikeListAdapter(Context context, List<UserLikeInfo> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }
    public void setData(List<UserLikeInfo> mDisplayImages){
        this.mDisplayImages = mDisplayImages;

         // Each setData call serializes the whole list with Gson for this log entry.
         LogManager.i("UserLikeListAdapter   setData"+new Gson().toJson(this.mDisplayImages));

        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_userlike);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setText(R.id.tv_content,mDisplayImages.get(position).name);
        // Any status other than "0", null included, shows as selected.
        holder.getView(R.id.tv_content).setSelected(!"0".equals(mDisplayImages.get(position).status));
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * item点击事件
     */
    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                // Only the position is passed, so the listener looks up the item itself.
                if(onItemListener!=null){onItemListener.onClick(position);}

            }
        });
    }

    /**
     * This public overload stores the listener; the private method of the same name wires each
     * holder's view to it, and passing null stops reporting.
     */
    public void setItemClickListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface  OnItemListener{
        void onClick(int pos);
    }
}
