/*
 * RecyclerView adapter that shows a list of VideoInfo items as cards built from item_for_video1.
 * Binding loads the cover with Glide and fills in the text, and shows play count, comment count
 * and duration only when viewType is "1". Each holder gets one click listener when it is created.
 * On a click it sends logged-out users to login, then either opens the player, shows the buy
 * dialog, or follows the item's urlStr, depending on viewType and purchaseStatus.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.rsfy.homepage.play.AliyunPlayerSkinActivityHZ;
import com.app.rsfy.login.LoginAc;
import com.app.rsfy.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<ViewHolder> {
	private Context mContext;
	
	/**
	 * Held by reference, not copied, so changes to the caller's list show up here once the adapter
	 * is notified.
	 */
	private List<VideoInfo> mDisplayImages;
	public VideoListAdapter(Context mContext,List<VideoInfo> mDisplayImages) {
		super();
		this.mContext = mContext;
		this.mDisplayImages = mDisplayImages;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_video1);
		// The listener is attached once per holder, not on every bind, so it reads the position
		// when the click happens.
		setItemClickListener(parent, viewHolder);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String imgUrl = mDisplayImages.get(position).coverUrl;
		// Corner radius of 6 dp, turned into pixels for the screen's density.
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dp2px(6.0F)));
		GlideApp.with(mContext).load(imgUrl)
				.error(R.drawable.def_img)
				.apply(options)
				.into((ImageView) holder.getView(R.id.iv_pic));
		
		holder.setText(R.id.tv_title1, mDisplayImages.get(position).title);
		// Cleared on every bind so a recycled row never keeps old text.
		holder.setText(R.id.tv_title2, "");
		holder.setText(R.id.tv_title3, mDisplayImages.get(position).introduction);
		
		// Both branches set visibility, because a recycled row may still show the counts from an
		// item with viewType "1".
		if("1".equals(mDisplayImages.get(position).viewType)) {
			holder.setText(R.id.tv_play_amount, mDisplayImages.get(position).viewNumber);
			holder.setText(R.id.tv_comment_amount, mDisplayImages.get(position).commentNumber);
			holder.setText(R.id.tv_time, mDisplayImages.get(position).durationStr);

			holder.setVisible(R.id.tv_play_amount, true);
			holder.setVisible(R.id.tv_comment_amount, true);
			holder.setVisible(R.id.tv_time, true);

		}else {
			holder.setVisible(R.id.tv_play_amount, false);
			holder.setVisible(R.id.tv_comment_amount, false);
			holder.setVisible(R.id.tv_time, false);
		}
	}

	@Override
	public int getItemCount() {
		return mDisplayImages.size();
	}
	
	private void setItemClickListener(ViewGroup viewGroup, ViewHolder viewHolder) {
		viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Store.isLogined()){
					LoginAc.startThisAc(mContext);
					return;
				}
				// The position can be -1 or out of range if the row is being removed or the list
				// changed, so those clicks are ignored.
				int position = viewHolder.getAdapterPosition();
				if(position<0||position>=mDisplayImages.size()){
					return;
				}
				if ("1".equals(mDisplayImages.get(position).viewType)) {
					// A purchaseStatus of "4" shows the buy dialog instead of playing; the cast
					// means mContext must be an Activity for this path.
					if("4".equals(mDisplayImages.get(position).purchaseStatus)) {
						HomeBuyDialog.showThisDialog((Activity) mContext);
					}else {
						AliyunPlayerSkinActivityHZ.startAliyunPlayerSkinActivityWithLocalVideo(mContext,mDisplayImages.get(position));
					}
				}else {
					// Any viewType other than "1" opens the item's urlStr instead of the player.
					UrlHelper.skip(mContext, mDisplayImages.get(position).urlStr);
				}
			}
		});
	}

}
