/*
 * Shows UserLikeInfo names in item_for_userlike rows, drawing each name's view as selected unless
 * its status is "0". setData swaps in a whole new list, logs it as JSON and redraws every row. A
 * row click only reports its adapter position to the listener registered through
 * setItemClickListener(OnItemListener). The adapter never changes status itself, so the caller
 * must update the data and call setData or notify the adapter before a new state shows.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.UserLikeInfo;
import com.app.utils.LogManager;
import com.google.gson.Gson;
import com.hunzhi.app.R;

import java.util.List;

/**方向列表*/
public class UserLikeListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<UserLikeInfo> mDisplayImages;
    OnItemListener onItemListener;

    public UserLikeListAdapter(Context context, List<UserLikeInfo> data) {
        mContext = context;
        mDisplayImages = data;
    }
    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds;
     * the Gson serialization for the log runs on each call over the whole list.
     */
    public void setData(List<UserLikeInfo> data){
        mDisplayImages = data;
        LogManager.i("UserLikeListAdapter"+"   setData"+new Gson().toJson(mDisplayImages));
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder finalHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_userlike);
        setItemClickListener(parent, finalHolder);
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setText(R.id.tv_content,mDisplayImages.get(position).name);
        // Any status other than "0", including null, counts as selected, since "0".equals(null) is
        // false.
        if("0".equals(mDisplayImages.get(position).status)){
            holder.getView(R.id.tv_content).setSelected(false);
        }else {
            holder.getView(R.id.tv_content).setSelected(true);
        }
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
                // Clicks are ignored while no listener is registered or while the holder has no
                // valid adapter position.
                if (position >= 0 && position < mDisplayImages.size() && onItemListener != null) {
                    onItemListener.onClick(position);
                }
            }
        });
    }
    /**
     * Overloads the private setItemClickListener(ViewGroup, ViewHolder); this one only stores the
     * callback, which each row reads at click time, so it may be set after rows exist.
     */
    public void setItemClickListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener{
        void onClick(int position);
    }
}
