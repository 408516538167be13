/*
 * Lists the user's courses in item_for_video2 rows with a rounded cover, title and introduction,
 * adding play count, comment count and duration only when viewType is "1". A click first sends a
 * logged-out user to the login screen. For a logged-in user, a viewType "1" item shows a
 * HomeBuyDialog when purchaseStatus is "4"; otherwise it opens a video or audio player chosen by
 * contentType. Any other viewType hands urlStr to UrlHelper.skip. The buy dialog casts the stored
 * Context to Activity, so the adapter must be built with an Activity.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.rsfy.homepage.play.AliyunPlayerSkinActivityAudio;
import com.app.rsfy.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

/**含试听的我的课程列表*/
public class VideoListAdapter2 extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<VideoInfo> mDisplayImages;

    public VideoListAdapter2(Context context, List<VideoInfo> data) {
        mContext = context;
        mDisplayImages = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder finalHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video2);
        setItemClickListener(parent, finalHolder);
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String imgStr = mDisplayImages.get(position).coverUrl;
        // The options are rebuilt on every bind; the 6dp radius goes through ScreenUtil.dp2px to
        // become pixels, and def_img is shown when the cover fails to load.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6)));
        GlideApp.with(mContext).load(imgStr).error(R.drawable.def_img).apply(options).into((ImageView) holder.getView(R.id.iv_pic));


        holder.setText(R.id.tv_title1, mDisplayImages.get(position).title);
        // tv_title2 is cleared on every bind, so a recycled row never keeps text it showed for an
        // earlier item.
        holder.setText(R.id.tv_title2, "");
        holder.setText(R.id.tv_title3, mDisplayImages.get(position).introduction);
        if ("1".equals(mDisplayImages.get(position).viewType)){
            holder.setText(R.id.tv_play_amount, mDisplayImages.get(position).viewNumber);
            holder.setText(R.id.tv_comment_amount, mDisplayImages.get(position).commentNumber);
            holder.setText(R.id.tv_time, mDisplayImages.get(position).durationStr  );
            holder.setVisible(R.id.tv_play_amount, true);
            holder.setVisible(R.id.tv_comment_amount, true);
            holder.setVisible(R.id.tv_time, true);
        } else {
            holder.setVisible(R.id.tv_play_amount, false);
            holder.setVisible(R.id.tv_comment_amount, false);
            holder.setVisible(R.id.tv_time, false);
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
                // The login check runs before the position check, so a logged-out user is sent to
                // login even for a click that would otherwise be ignored.
                if (!Store.isLogined()) {//未登录，去登录
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    if ("1".equals(mDisplayImages.get(position).viewType)) {
                        if ("4".equals(mDisplayImages.get(position).purchaseStatus)) {//未购买
                            showDialog("http://redirect.sample.example/0001.html");
                        }else {
                            // A contentType other than "1" or "2" makes the click do nothing.
                            if ("1".equals(mDisplayImages.get(position).contentType)) {
                                // 视频
                                AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(mContext, mDisplayImages.get(position));
                            }else if ("2".equals(mDisplayImages.get(position).contentType)){
                                // 音频
                                VideoInfo videoInfo = mDisplayImages.get(position);
                                // The audio player gets a new VideoInfo holding only the fields
                                // copied below; fields left out, such as title and contentType,
                                // keep whatever a new VideoInfo holds.
                                VideoInfo playInfo = new VideoInfo();
                                playInfo.id = videoInfo.id;
                                playInfo.courseId = videoInfo.courseId;
                                playInfo.urlStr =  videoInfo.urlStr;
                                playInfo.coverUrl = videoInfo.coverUrl;
                                playInfo.playUrl = videoInfo.playUrl;
                                playInfo.duration = videoInfo.duration;
                                playInfo.durationStr = videoInfo.durationStr;
                                playInfo.introduction = videoInfo.introduction;
                                playInfo.purchaseStatus = videoInfo.purchaseStatus;
                                playInfo.viewType = videoInfo.viewType;
                                AliyunPlayerSkinActivityAudio.startAliyunPlayerSkinActivityWithLocalVideo(mContext, playInfo);
                            }
                        }
                    }else {
                        // Items whose viewType is not "1" open urlStr without looking at
                        // purchaseStatus or contentType.
                        UrlHelper.skip(mContext,mDisplayImages.get(position).urlStr);
                    }
                }
            }
        });
    }

    /**
     * Casts mContext to Activity, so this fails unless the adapter was built with an Activity; the
     * given URL becomes the dialog's skip target.
     */
    private void showDialog(String skipUrl){
        HomeBuyDialog homeBuyDialog  = new HomeBuyDialog((Activity) mContext);
        homeBuyDialog.setSkipUrl(skipUrl);
        homeBuyDialog.show();
    }
}
