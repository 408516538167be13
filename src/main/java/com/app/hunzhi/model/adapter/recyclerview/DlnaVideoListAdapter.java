/*
 * Lists videos as numbered rows with a playing marker and decides on tap what to open. Logged-out
 * users get the login screen; for viewType "1" the tap opens either the buy dialog or the player;
 * every other type goes to UrlHelper.skip with urlStr. Playing state lives in each VideoInfo's
 * isPlaying flag, which this adapter sets before starting MediaPlayActivity with the whole list.
 * mContext is cast to Activity, so it must be one.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.store.Store;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.hunzhi.app.R;
import com.galrorio.MediaPlayActivity;

import java.util.List;

public class DlnaVideoListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext ;
    private final List<VideoInfo> mDisplayImages;


    public DlnaVideoListAdapter(Context context , List<VideoInfo> displayImages ) {
        mContext = context;
        mDisplayImages = displayImages ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_dlna_videolist);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Numbers are 1-based: position 0 shows "1".
        holder.setText(R.id.tv_num , String.valueOf(position+1)  );

        holder.setVisible( R.id.iv_playing ,  mDisplayImages.get(position).isPlaying  );

    }




    @Override
    public int getItemCount() {

        return mDisplayImages.size();
    }

    private void setItemClickListener( ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Logged-out users are sent to login before any index lookup, so no item action
                // happens until they tap again afterwards.
                if (!Store.isLogined() ){

                    LoginMainAc.startThisAc( mContext );

                    return ;
                }

                final int index = viewHolder.getAdapterPosition();
                if (index < 0 || index >= mDisplayImages.size() ) return;


                if ("1".equals(mDisplayImages.get(index).viewType )){

                    // not purchased yet: offer the buy dialog
                    if ("4".equals(mDisplayImages.get(index).purchaseStatus )){
                        HomeBuyAudioDialog.showThisDialog( (Activity) mContext ,   mDisplayImages.get(index).courseId );

                    }else {

                        VideoInfo videoInfo = mDisplayImages.get(index);
                        // Clears every flag and then sets only the tapped one, so exactly one item
                        // in the list handed to the player is marked playing.
                        for (VideoInfo info : mDisplayImages) info.isPlaying = false ;
                        videoInfo.isPlaying = true ;
                        // The host Activity is finished right after the player starts, so back
                        // navigation from the player does not return to this screen.
                        MediaPlayActivity.startSelf( (Activity) mContext ,  videoInfo , mDisplayImages );

                        ((Activity)mContext).finish();

                    }


                }else  {
                    UrlHelper.skip(  mContext , mDisplayImages.get(index).urlStr  );
                }


            }
        });

    }

    /**
     * Builds a buy dialog that jumps to the given URL and shows it on the host Activity.
     */
    private void showDialog( String s ) {

        HomeBuyAudioDialog mBuyDialog = new HomeBuyAudioDialog( (Activity) mContext  );
        mBuyDialog.setSkipUrl(  s  );
        mBuyDialog.show();
    }

}
