/*
 * Lists the videos of a 权益通 package, marking each as open or locked from its status, and starts
 * the Aliyun player for a tapped video. A tap first requires a logged-in user and sends others to
 * LoginMainAc. It then builds a VideoInfo from the item at the holder's current position and marks
 * locked items before handing it to the player.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.bean.QuanYiInfo;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 描述: 权益通--视频列表
 *
 */
public class QYVideoListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<QuanYiInfo> mDisplayImages;

    public QYVideoListAdapter(Context context, List<QuanYiInfo> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_qy_video);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.tv_content, mDisplayImages.get(position).name);
        // Only status "0" counts as open: tv_content is enabled, tv_status shown and iv_lock
        // hidden. Any other value, including null, shows the lock and disables the text.
        if ("0".equals(mDisplayImages.get(position).status)) {
            holder.getView(R.id.tv_content).setEnabled(true);
            holder.setVisible(R.id.tv_status, true);
            holder.setVisible(R.id.iv_lock, false);
        } else {
            holder.getView(R.id.tv_content).setEnabled(false);
            holder.setVisible(R.id.tv_status, false);
            holder.setVisible(R.id.iv_lock, true);
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes before the position lookup, so a logged-out user is sent
                // to login no matter which row they tap.
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                // Items without a contentId cannot be played and are skipped, as are taps with no
                // valid position.
                if (position >= 0 && position < mDisplayImages.size() && !TextUtils.isEmpty(mDisplayImages.get(position).contentId)) {
                    VideoInfo info = new VideoInfo();
                    // The list item's id becomes the course id, while contentId is the id of the
                    // video itself.
                    info.courseId = mDisplayImages.get(position).id;
                    info.id = mDisplayImages.get(position).contentId;
                    // Locked items, any status other than "0", get purchaseStatus "4"; for open
                    // items purchaseStatus keeps whatever value VideoInfo starts with.
                    if (!"0".equals(mDisplayImages.get(position).status)) {
                        info.purchaseStatus = "4";
                    }
                    AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(mContext, info);
                }
            }
        });
    }
}
