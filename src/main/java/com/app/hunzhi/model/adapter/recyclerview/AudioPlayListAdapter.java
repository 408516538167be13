/*
 * Renders a numbered playlist. Each row shows a VideoInfo's title, view count, comment count and
 * duration, plus a free/paid label, and the item flagged isPlaying gets a highlighted bold title.
 * Callers read items through getItem or getData and receive row clicks through an
 * OnItemCickedListener registered with setOnItemCickedListener; without one, clicks are only
 * logged. getData returns the adapter's own list object, so a change to isPlaying on an item only
 * appears after the caller notifies the adapter.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;

public class AudioPlayListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<VideoInfo> mDisplayImages;
    /**
     * Package-private and null until set; onClick checks it before use.
     */
    OnItemCickedListener onItemCickedListener;

    public AudioPlayListAdapter(Context mContext, List<VideoInfo> mDisplayImages) {
        this.mContext = mContext;
        this.mDisplayImages = mDisplayImages;
    }


    public VideoInfo getItem(int position) {
        return mDisplayImages.get(position);
    }
    public List<VideoInfo> getData() {
        return mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_audioplay);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The row number is one more than the adapter position, so the first item shows 1.
        int pos = viewHolder.getAdapterPosition();
        viewHolder.setText(R.id.tv_num, String.valueOf(pos + 1));

        VideoInfo videoInfo = mDisplayImages.get(pos);
        viewHolder.setText(R.id.tv_content, videoInfo.title);
        viewHolder.setText(R.id.tv_people, videoInfo.viewNumber);
        viewHolder.setText(R.id.tv_message, videoInfo.commentNumber);
        viewHolder.setText(R.id.tv_heart, videoInfo.durationStr);
        // A freeType of "1" or "2" gets the first label, and any other value, including null, gets
        // the second; TextUtils.equals handles null.
        if (TextUtils.equals("1", videoInfo.freeType) || TextUtils.equals("2", videoInfo.freeType)) {
            viewHolder.setText(R.id.tv_shiting, "试听");
        } else {
            viewHolder.setText(R.id.tv_shiting, "收费");
        }
        // A purchaseStatus of "3" hides the label entirely, whatever the freeType is.
        if("3".equals(videoInfo.purchaseStatus)){
            viewHolder.setVisible(R.id.tv_shiting, false);
        }else{
            viewHolder.setVisible(R.id.tv_shiting, true);
        }

        VideoInfo videoPlayInfo = mDisplayImages.get(pos);
        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        // Both branches set the color and typeface, so a recycled row never keeps the playing
        // highlight of another item.
        if (videoPlayInfo.isPlaying) {
            tv_content.setTextColor(ContextCompat.getColor(viewHolder.getConvertView().getContext(), R.color.current_video_color));
            tv_content.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_content.setTextColor(Color.parseColor("#ff222222"));
            tv_content.setTypeface(Typeface.DEFAULT);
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
                // The position is read at click time; negative or out-of-range positions are
                // ignored, and the listener receives both the item and its index.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0) {
                    if (position >= mDisplayImages.size()) {
                        return;
                    }
                    LogManager.i("AudioPlayListAdapter", " setOnClickListener  position:" +position );
                    if (onItemCickedListener!=null)
                        onItemCickedListener.onClicked(mDisplayImages.get(position),position);
                }
            }
        });
    }

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }

    public interface OnItemCickedListener{
        void onClicked(VideoInfo video, int position);
    }
}
