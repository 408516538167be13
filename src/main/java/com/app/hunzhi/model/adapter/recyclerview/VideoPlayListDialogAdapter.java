/*
 * Shows a list of VideoInfo entries as dialog rows, each with a rounded cover image, a title, a
 * duration and a status marker. onCreateViewHolder inflates a row and attaches one click listener
 * to it. onBindViewHolder fills the row from the item at the bound position. A click passes the
 * tapped VideoInfo to the OnItemCickedListener registered through setOnItemCickedListener. The
 * caller's list is stored as given, so later edits to it reach the screen only through the usual
 * notify calls.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class VideoPlayListDialogAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;
    /**
     * Stays null until set, and clicks are dropped while it is null.
     */
    OnItemCickedListener onItemCickedListener;

    public VideoPlayListDialogAdapter(Context context, List<VideoInfo> displayImages) {
        this.mContext = context;
        this.mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached when the holder is created, not when it is bound, so each
        // recycled holder carries exactly one listener that looks up its position at click time.
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_videoplay_dialog);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String picurl = mDisplayImages.get(position).coverUrl;
        // The 4 dp corner radius is converted to pixels, so it scales with screen density. If
        // loading fails, def_img is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(4)));
        GlideApp.with(mContext)
                .load(picurl)
                .error(R.drawable.def_img)
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
        GlideApp.with(mContext)
                .downloadOnly()
                .load(picurl)
                .error(R.drawable.def_img);
        holder.setText(R.id.tv_content, mDisplayImages.get(position).title);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).durationStr);

        // Every marker is reset before the checks below because holders are recycled. Without
        // this, a row that once showed the playing badge or the lock would keep it after being
        // bound to another item.
        holder.getView(R.id.tv_content).setSelected(false);
        holder.getView(R.id.tv_time).setSelected(false);
        holder.setVisible(R.id.iv_lock, false);
        holder.setVisible(R.id.tv_state, false);
        holder.setVisible(R.id.iv_playing, false);
        // Playing takes priority over purchaseStatus: a playing item shows the pink "now playing"
        // label and the playing icon, and never the lock.
        if (mDisplayImages.get(position).isPlaying) {//播放状态
            holder.getView(R.id.tv_content).setSelected(true);
            holder.getView(R.id.tv_time).setSelected(true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.iv_playing, true);
            holder.setText(R.id.tv_state, "正在播放");
            holder.setBackgroundRes(R.id.tv_state, R.drawable.rectangle_pink);
        } else {
            // Any other purchaseStatus, including null, leaves both the lock and the label hidden.
            if ("4".equals(mDisplayImages.get(position).purchaseStatus)) {//购买锁
                holder.setVisible(R.id.iv_lock, true);
            } else if ("2".equals(mDisplayImages.get(position).purchaseStatus)) {//试看
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "点击试看");
            }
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
                // getAdapterPosition returns -1 while the holder is being removed or its data is
                // not yet laid out. The range check drops such clicks instead of throwing.
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                if (onItemCickedListener != null)
                    onItemCickedListener.onClicked(mDisplayImages.get(position));
            }
        });
    }

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }

    public interface OnItemCickedListener {
        void onClicked(VideoInfo item);
    }
}
