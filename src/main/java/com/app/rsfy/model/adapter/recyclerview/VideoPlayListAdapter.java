/*
 * Lists the videos of a play queue in item_for_videoplay rows with a cover, 1-based index, title,
 * view count, comment count and duration, plus at most one status text or a lock icon. The state
 * is chosen in order. An item with isPlaying shows the now-playing text. Otherwise purchaseStatus
 * "4" shows the lock and "2" shows the trial text. Any other status shows the last-played time
 * when one is recorded and is above zero. A click hands the whole VideoInfo to the
 * OnItemCickedListener, leaving playback to the caller.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.model.bean.VideoInfo;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

/**视频列表*/
public class VideoPlayListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<VideoInfo> mDisplayImages;
    /**
     * Package-private and null until setOnItemCickedListener is called; read anew on each click.
     */
    OnItemCickedListener onItemCickedListener;

    public VideoPlayListAdapter(Context context, List<VideoInfo> data) {
        mContext = context;
        mDisplayImages = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder finalHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_videoplay);
        setItemClickListener(parent, finalHolder);
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String imgStr = mDisplayImages.get(position).coverUrl;
        // Rebuilt per bind with a 6dp radius converted to pixels; def_img appears when the cover
        // fails to load.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6)));
        GlideApp.with(mContext)
                .load(imgStr)
                .error(R.drawable.def_img)
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));
        GlideApp.with(mContext).downloadOnly().load(imgStr).error(R.drawable.def_img);


        // position is 0-based, so the first row shows 1 and the tenth shows 10.
        holder.setText(R.id.tv_num, (position + 1) + "");//序号
        holder.setText(R.id.tv_content, mDisplayImages.get(position).title);//名字
        holder.setText(R.id.tv_people, mDisplayImages.get(position).viewNumber);//人气
        holder.setText(R.id.tv_message, mDisplayImages.get(position).commentNumber);//留言
        holder.setText(R.id.tv_heart, mDisplayImages.get(position).durationStr);//时长
        // Both the lock and the state text are hidden first, so each branch below only turns on
        // what it needs and a recycled row never keeps an earlier state.
        holder.setVisible(R.id.iv_lock, false);
        holder.setVisible(R.id.tv_state, false);
        // isPlaying wins over purchase state: a playing item with purchaseStatus "4" shows the
        // playing text and no lock.
        if (mDisplayImages.get(position).isPlaying) {//正在播放
            holder.setVisible(R.id.tv_state, true);
            holder.setText(R.id.tv_state, "正在播放");//状态
        } else {
            if ("4".equals(mDisplayImages.get(position).purchaseStatus)) {//未购买
                holder.setVisible(R.id.iv_lock, true);
            } else if ("2".equals(mDisplayImages.get(position).purchaseStatus)) {//2免费
                holder.setVisible(R.id.tv_state, true);
                holder.setText(R.id.tv_state, "点击试看");//状态
            } else {
                // Needs both a non-empty progressHistoryStr and a progressHistory above zero; for
                // example progressHistory "12.5" shows the last-played text, while "0" leaves the
                // state hidden.
                if (!TextUtils.isEmpty(mDisplayImages.get(position).progressHistoryStr)
                        && Float.parseFloat(mDisplayImages.get(position).progressHistory) > 0) {
                    holder.setVisible(R.id.tv_state, true);
                    holder.setText(R.id.tv_state, "上次播放" + mDisplayImages.get(position).progressHistoryStr);//状态
                }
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
                int position = viewHolder.getAdapterPosition();
                // Clicks are dropped while no listener is set or the holder has no valid position;
                // the listener gets the item itself, not its index.
                if (position >= 0 && position < mDisplayImages.size() && onItemCickedListener != null) {
                    onItemCickedListener.onClicked(mDisplayImages.get(position));
                }
            }
        });
    }

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }

    public interface OnItemCickedListener {
        void onClicked(VideoInfo watchRecordInfo);
    }
}
