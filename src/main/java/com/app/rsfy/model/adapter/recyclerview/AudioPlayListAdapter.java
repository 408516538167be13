/*
 * Lists VideoInfo items as numbered playlist rows showing title, view count, comment count and
 * duration. A tap is not checked for login. It validates the adapter position, logs it and passes
 * the item and its position to the listener set through setOnItemCickedListener, if any.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.VideoInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;

public class AudioPlayListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<VideoInfo> mDisplayImages;

    public AudioPlayListAdapter(Context context, List<VideoInfo> images) {
        this.mContext = context;
        this.mDisplayImages = images;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_audioplay);
        setItemClickListener(parent, vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Numbering is 1-based: position 0 shows "1".
        holder.setText(R.id.tv_num, (position+1)+"");
        holder.setText(R.id.tv_content, mDisplayImages.get(position).title);
        holder.setText(R.id.tv_people, mDisplayImages.get(position).viewNumber);
        holder.setText(R.id.tv_message, mDisplayImages.get(position).commentNumber);
        // The view named tv_heart receives the duration string.
        holder.setText(R.id.tv_heart, mDisplayImages.get(position).durationStr);

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * Stays null until setOnItemCickedListener is called; clicks before that are only logged.
     */
    OnItemCickedListener onItemCickedListener;

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = viewHolder.getAdapterPosition();
                //列表中的位置
                if (position < 0)
                    return;
                // Rejects a position past the end of the list, which a stale holder can report
                // after the list shrinks.
                if (position >= mDisplayImages.size())
                    return;
                LogManager.i("AudioPlayListAdapter", " setOnClickListener  position:" + position);
                if (onItemCickedListener != null) {
                    onItemCickedListener.onClicked(mDisplayImages.get(position), position);
                }
            }
        });
    }

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }

    /**
     * Receives the tapped item together with its adapter position.
     */
    public interface OnItemCickedListener {
        void onClicked(VideoInfo videoInfo, int position);
    }
}
