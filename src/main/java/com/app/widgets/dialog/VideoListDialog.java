/*
 * Shows a list of VideoInfo items in a vertical RecyclerView inside a dialog docked to the right
 * side of the screen. The constructor stores the list, and initViews binds it to a
 * VideoPlayListDialogAdapter. Item clicks either open HomeBuyAudioDialog for the course, or
 * forward the item to the listener set by setOnItemCickedListener and mark it as the only playing
 * entry. The click handler reads onItemCickedListener when a click happens, so the listener can be
 * set after construction.
 */
package com.app.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.VideoPlayListDialogAdapter;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 弹框展示视频列表
 */
public class VideoListDialog extends Dialog
{
	
	private final Context context;
	private final View mView;
	private RecyclerView rv_display01;
	private final List<VideoInfo> videoInfoList;
	VideoPlayListDialogAdapter.OnItemCickedListener onItemCickedListener;
	
	private Handler uiHandler = new Handler();
	
	public VideoListDialog(Context context, List<VideoInfo> videoInfoList)
	{
		super(context,R.style.commonDialog);
		setCancelable(true);
		this.context = context;
		this.videoInfoList=videoInfoList;
		mView = getLayoutInflater().inflate(R.layout.dialog_video_list, null);
		setContentView(mView);
		initViews();
	}
	
	
	private void initViews()
	{
		rv_display01 = mView.findViewById(R.id.rv_display01);
		LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
		layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_display01.setLayoutManager(layoutmanager);
		// With a null list, no adapter is attached and the RecyclerView stays empty.
		if(videoInfoList==null){
			return;
		}
		final VideoPlayListDialogAdapter videoPlayListAdapter = new VideoPlayListDialogAdapter(context, videoInfoList);
		rv_display01.setAdapter(videoPlayListAdapter);
		videoPlayListAdapter.setOnItemCickedListener(new VideoPlayListDialogAdapter.OnItemCickedListener()
		{
			@Override
			public void onClicked(VideoInfo videoInfo)
			{
				if(videoInfo!=null){
					// Items whose purchaseStatus is "4" open HomeBuyAudioDialog for their courseId
					// instead; the listener is not called and no isPlaying flag changes.
					if("4".equals(videoInfo.purchaseStatus)){
						HomeBuyAudioDialog.showThisDialog((Activity) context, videoInfo.courseId);
					}else{
						if(onItemCickedListener!=null){
							onItemCickedListener.onClicked(videoInfo);
						}
						// Clearing isPlaying on every item before setting it on the clicked one
						// leaves at most one item marked; the full refresh then redraws all rows.
						for( VideoInfo info : videoInfoList){
							info.isPlaying=false;
						}
                    	videoInfo.isPlaying=true;
                    	videoPlayListAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	@Override
	public void show() {
		if (context != null) {
			try {
				// If context is not an Activity, the cast throws and the caught exception is
				// printed, so the dialog is not shown.
				Activity activity = (Activity) context;
				if (activity.isFinishing() == false) {
					if (!isShowing()) {
						WindowManager.LayoutParams params = getWindow()
								.getAttributes();
						// The window keeps a fixed 304 dp width, anchored to the right edge.
						params.gravity = Gravity.RIGHT;
						params.width = ScreenUtil.dp2px(304);
						// The height is the shorter screen side, e.g. 1080 on a 1920 by 1080
						// screen in either orientation.
						int height=Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
						params.height = height;
						getWindow().setAttributes(params);
						super.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setOnItemCickedListener(VideoPlayListDialogAdapter.OnItemCickedListener onItemCickedListener){
		this.onItemCickedListener=onItemCickedListener;
	}
	
	public  interface OnItemCickedListener{
		public  void onClicked(VideoInfo videoInfo);
	}
	
}
