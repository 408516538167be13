/*
 * Shows CourseInfo titles in a list and marks each title view as selected when the item's selected
 * flag is set. Taps are reported by position to an OnItemListener.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.CourseInfo;
import com.hunzhi.app.R;

import java.util.List;

public class VideoPlayListAdapter0 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CourseInfo> mDisplayImages;

    public VideoPlayListAdapter0(Context context, List<CourseInfo> displayImages) {
        mContext = context;
        mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder=ViewHolder.createViewHolder(mContext,parent,R.layout.item_for_videoplay0);
        setItemClickListener(parent,viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setSelected drives the selected state of tv_content on every bind, so a recycled row
        // drops the previous item's selection.
        holder.getView(R.id.tv_content).setSelected(mDisplayImages.get(position).selected);
        holder.setText(R.id.tv_content,mDisplayImages.get(position).title);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // Rejects NO_POSITION (-1) and indices past the current list. A valid tap passes
                // the position rather than the item, so the receiver must read from the same list.
                if (adapterPosition >= 0 && adapterPosition < mDisplayImages.size()) {
                    if (onItemListener != null) {
                        onItemListener.onClick(adapterPosition);
                    }
                }
            }
        });
    }

    public interface OnItemListener {
        void onClick(int position);
    }

    OnItemListener onItemListener;

    /**
     * Public overload of the private setItemClickListener. It only stores the callback, which may
     * be replaced or cleared with null at any time.
     */
    public void setItemClickListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
}
