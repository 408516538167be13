/*
 * Binds a list of VideoInfo items to item_for_video_home2 cards showing cover, title and
 * introduction, plus the view count and duration for viewType "1" items only. Each holder gets one
 * click listener when it is created. On a tap, a logged-out user is sent to login; otherwise the
 * item is routed by viewType, purchaseStatus and contentType to the buy dialog, the video player,
 * the audio player or UrlHelper.skip. The adapter keeps the caller's list by reference, so the
 * caller owns it and must notify the adapter after changing it.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.hunzhi.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class VideoListAdapter2 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    /**
     * Every bind and every click reads this list, so its positions must match what the adapter was
     * last notified of.
     */
    private final List<VideoInfo> mDisplayImages;

    public VideoListAdapter2(Context context, List<VideoInfo> displayImages) {
        mContext = context;
        mDisplayImages = displayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder viewHolder=ViewHolder.createViewHolder(mContext,parent,R.layout.item_for_video_home2);
        // The listener is attached once per holder rather than on each bind, and it looks up the
        // item when tapped, so a recycled holder never acts on a stale item.
        setItemClickListener(parent,viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String url = mDisplayImages.get(position).coverUrl;
        // The cover loads with corners rounded by ScreenUtil.dp2px(5), and def_img is shown if the
        // load fails.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(5)));
        GlideApp.with(mContext).load(url).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));
        holder.setText(R.id.tv_title1,mDisplayImages.get(position).title);
        holder.setText(R.id.tv_title3,mDisplayImages.get(position).introduction);
        if ("1".equals(mDisplayImages.get(position).viewType)){
            holder.setText(R.id.tv_play_amount,mDisplayImages.get(position).viewNumber);
            holder.setText(R.id.tv_time,mDisplayImages.get(position).durationStr);
            holder.setVisible(R.id.tv_play_amount,true);
            holder.setVisible(R.id.tv_time,true);
        }else {
            holder.setVisible(R.id.tv_play_amount,false);
            holder.setVisible(R.id.tv_time,false);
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
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                // The position is read at tap time. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) while the holder is unbound or an update is
                // pending, and the range check below rejects that value as well as positions past
                // a shrunken list.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < mDisplayImages.size()) {
                    if ("1".equals(mDisplayImages.get(adapterPosition).viewType)) {
                        // A viewType "1" item whose purchaseStatus is "4" opens the buy dialog for
                        // its courseId instead of playing. This cast requires the adapter's
                        // Context to be an Activity.
                        if ("4".equals(mDisplayImages.get(adapterPosition).purchaseStatus)) {
                            HomeBuyAudioDialog.showThisDialog((Activity) mContext, mDisplayImages.get(adapterPosition).courseId);
                        } else {
                            // contentType "1" starts the video player with the list's own item,
                            // "2" starts the audio player, and any other value does nothing.
                            if ("1".equals(mDisplayImages.get(adapterPosition).contentType)) {
                                AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(mContext,mDisplayImages.get(adapterPosition));
                            } else if ("2".equals(mDisplayImages.get(adapterPosition).contentType)) {
                                // the audio player gets a copy holding only the playback fields
                                VideoInfo info=mDisplayImages.get(adapterPosition);
                                // Fields that are not copied, such as title, contentType and
                                // viewNumber, keep whatever the VideoInfo no-arg constructor gives
                                // them.
                                VideoInfo info2=new VideoInfo();
                                info2.id=info.id;
                                info2.courseId=info.courseId;
                                info2.urlStr=info.urlStr;
                                info2.coverUrl=info.coverUrl;
                                info2.playUrl=info.playUrl;
                                info2.duration=info.duration;
                                info2.durationStr=info.durationStr;
                                info2.introduction=info.introduction;
                                info2.purchaseStatus=info.purchaseStatus;
                                info2.viewType=info.viewType;

                                AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(mContext,info2);
                            }
                        }
                    }else {
                        // Items of any other viewType, including null, open their urlStr through
                        // UrlHelper instead of a player.
                        UrlHelper.skip(mContext, mDisplayImages.get(adapterPosition).urlStr);
                    }
                }
            }
        });
    }
    /**
     * Builds the buy dialog with a jump URL rather than a course id and shows it at once. Like the
     * click path, it needs mContext to be an Activity.
     */
    private void showDialog(String url) {
        HomeBuyAudioDialog dialogAppPwd = new HomeBuyAudioDialog((Activity) mContext);
        dialogAppPwd.setSkipUrl(url);
        dialogAppPwd.show();
    }
}
