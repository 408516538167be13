/*
 * Lists QuanYiInfo entries as video lessons, marked open or locked by their status, and starts the
 * Aliyun player skin activity for a tapped entry. A tap first requires a logged-in Store and
 * otherwise opens LoginMainAc. It then needs a valid position and a non-empty contentId, and
 * builds a VideoInfo with the entry's id as courseId and its contentId as id. Status "0" means
 * open; any other value, null included, is treated as locked both when binding and when tapping.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.QuanYiInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class QYVideoListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<QuanYiInfo> mDisplayImages;

    public QYVideoListAdapter(Context context, List<QuanYiInfo> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_qy_video);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setText(R.id.tv_content,mDisplayImages.get(position).name);
        //是否可点击
        if("0".equals(mDisplayImages.get(position).status)){
            // Both branches set all three views, because a recycled holder would otherwise keep
            // the enabled state, status label or lock icon of its previous row.
            holder.getView(R.id.tv_content).setEnabled(true);
            holder.setVisible(R.id.tv_status,true);
            holder.setVisible(R.id.iv_lock,false);
        }else{
            holder.getView(R.id.tv_content).setEnabled(false);
            holder.setVisible(R.id.tv_status,false);
            holder.setVisible(R.id.iv_lock,true);
        }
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
                //请先登录
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }
                // Entries without a contentId do nothing when tapped.
                if(!TextUtils.isEmpty(mDisplayImages.get(position).contentId)){
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.courseId = mDisplayImages.get(position).id;//课程id
                    videoInfo.id = mDisplayImages.get(position).contentId;
                    //有锁
                    if(!"0".equals(mDisplayImages.get(position).status)){
                        videoInfo.purchaseStatus = "4";
                    }

                    com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(mContext,videoInfo);

                }

            }
        });
    }
}
