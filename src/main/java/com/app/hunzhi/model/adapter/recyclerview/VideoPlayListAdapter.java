/*
 * Renders a numbered playlist of VideoInfo items and marks the state of each row. The playing item
 * gets a highlighted bold title, a playing icon and a label on a pink background. Other rows show
 * a lock icon or a text label depending on purchaseStatus and playback history. Taps are not
 * handled here; the tapped item is passed to an OnItemCickedListener set by the owner. getItem and
 * getData expose the same list the adapter binds, so changes made through them need a notify call.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class VideoPlayListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;

    public VideoPlayListAdapter(Context context, List<VideoInfo> displayImages) {
        mContext = context;
        mDisplayImages = displayImages;
    }

    public VideoInfo getItem(int pos) {
        return mDisplayImages.get(pos);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<VideoInfo> getData() {
        return mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder=ViewHolder.createViewHolder(mContext,parent,R.layout.item_for_videoplay);
        setItemClickListener(parent,viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = mDisplayImages.get(position).coverUrl;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(4)));
        GlideApp.with(mContext).load(url).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));
        GlideApp.with(mContext).downloadOnly().load(url).error(R.drawable.def_img);

        // Rows are numbered from one, so position 0 shows "1".
        holder.setText(R.id.tv_num,""+(position+1));
        holder.setText(R.id.tv_content,mDisplayImages.get(position).title);
        holder.setText(R.id.tv_introduction,mDisplayImages.get(position).introduction);
        holder.setText(R.id.tv_people,mDisplayImages.get(position).viewNumber);
        holder.setText(R.id.tv_message,mDisplayImages.get(position).commentNumber);
        holder.setText(R.id.tv_heart,mDisplayImages.get(position).durationStr);

        // All three state views are hidden first so that each bind starts clean; otherwise a
        // recycled holder would keep its previous lock, label or playing icon.
        holder.setVisible(R.id.iv_lock,false);
        holder.setVisible(R.id.tv_state,false);

        holder.setVisible(R.id.iv_playing,false);

        // isPlaying takes precedence: a playing item whose purchaseStatus is "4" shows the playing
        // label and icon, not the lock.
        if (mDisplayImages.get(position).isPlaying){
            holder.setVisible(R.id.tv_state,true);
            holder.setVisible(R.id.iv_playing,true);
            holder.setText(R.id.tv_state,"正在播放");
            holder.setBackgroundRes(R.id.tv_state,R.drawable.rectangle_pink);
        } else{
            if ("4".equals(mDisplayImages.get(position).purchaseStatus)){
                holder.setVisible(R.id.iv_lock,true);
            }else if ("2".equals(mDisplayImages.get(position).purchaseStatus)){
                holder.setVisible(R.id.tv_state,true);
                holder.setText(R.id.tv_state,"点击试看");
            }else if (!TextUtils.isEmpty(mDisplayImages.get(position).progressHistoryStr) && !TextUtils.isEmpty(mDisplayImages.get(position).progressHistory) && Float.parseFloat(mDisplayImages.get(position).progressHistory)>0){
                holder.setVisible(R.id.tv_state,true);
                holder.setText(R.id.tv_state,"上次播放"+mDisplayImages.get(position).progressHistoryStr);
            }
        }

        VideoInfo courseInfo = mDisplayImages.get(position);
        TextView tv = holder.getView(R.id.tv_content);
        // The title style is set in both branches so that a recycled row never keeps the bold
        // highlight of an item that was playing earlier.
        if (courseInfo.isPlaying) {
            tv.setTextColor(ContextCompat.getColor(holder.getConvertView().getContext(), R.color.current_video_color));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTextColor(Color.parseColor("#ff222222"));
            tv.setTypeface(Typeface.DEFAULT);
        }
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
                if (adapterPosition >= 0 && adapterPosition < mDisplayImages.size()) {
                    // When no listener is set, taps are ignored. The listener is read at tap time,
                    // so it can be set after the holders exist.
                    if (onItemCickedListener != null) {
                        onItemCickedListener.onClicked(mDisplayImages.get(adapterPosition));
                    }
                }
            }
        });
    }

    public interface OnItemCickedListener {
        void onClicked(VideoInfo info);
    }

    /**
     * Package-private, and null until setOnItemCickedListener is called.
     */
    OnItemCickedListener onItemCickedListener;

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }
}
