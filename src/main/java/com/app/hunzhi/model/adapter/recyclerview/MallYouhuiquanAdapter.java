/*
 * Lists the user's coupons with face value, description, title and validity window, and shows a
 * use button only on coupons whose status is "0". The use button sends the user to MainActivity
 * with "choose" set to "2" and finishes the current screen, so the context must be a BaseAc. The
 * list passed in is kept by reference. No row-level click listener is attached when holders are
 * created.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.MainActivity;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.YouhuiquanInfo;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class MallYouhuiquanAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<YouhuiquanInfo.Coupons> mDisplayImages;

    public MallYouhuiquanAdapter(Context context, List<YouhuiquanInfo.Coupons> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_mall_youhuiq);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.setText(R.id.tv_amount, mDisplayImages.get(position).facevalue);
        viewHolder.setText(R.id.tv_tips, mDisplayImages.get(position).coupondescription);
        viewHolder.setText(R.id.tv_content, mDisplayImages.get(position).coupontitle);
        // The start and end times are joined as "start-end" with no spacing, using the strings
        // exactly as received.
        viewHolder.setText(R.id.tv_time, mDisplayImages.get(position).starttime + "-"+mDisplayImages.get(position).endtime);

        // Calling equals on the literal handles a null status: null or any value other than "0"
        // hides the button, and GONE also removes the space it took in the layout.
        if("0".equals(mDisplayImages.get(position).couponstatus)){
            viewHolder.setVisible(R.id.tv_usebtn, View.VISIBLE);
        }else{
            viewHolder.setVisible(R.id.tv_usebtn, View.GONE);
        }

         // The listener does not depend on the position, so replacing it on every bind gives each
         // row the same behaviour.
         viewHolder.setOnClickListener(R.id.tv_usebtn, new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(mContext, MainActivity.class);
                 // The value is a String, so the receiving screen must read it back as a string
                 // extra, not an int.
                 intent.putExtra("choose", "2");
                 mContext.startActivity(intent);
                 ((BaseAc)mContext).finish();
             }
         });
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }


    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {

        final View rootView = viewHolder.getConvertView();

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A logged-out user is sent to the login screen instead.
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }

                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;


            }
        });

    }

}
