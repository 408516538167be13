/*
 * Lists CityInfo entries by name. A tap sends logged-out users to login and then validates the
 * position. It builds an intent holding type "city" and the tapped entry. That intent either opens
 * another CityListAcHZ or is returned as the result of this screen, depending on provinceId. The
 * host context must be a BaseMvpAc.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.mineaccount.account.CityListAcHZ;
import com.app.rsfy.model.bean.CityInfo;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class CityListAdapterHZ extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<CityInfo> mDisplayImages;
    private CityInfo currcity;



    public CityListAdapterHZ(Context context, List<CityInfo> images, CityInfo currcity) {
        this.mContext = context;
        this.mDisplayImages = images;
        this.currcity = currcity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = ViewHolder.createViewHolder(mContext, parent, R.layout.item_city_list);
        setItemClickListener(parent, vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
            // Only the name is shown, whatever level the entry belongs to.
            holder.setText(R.id.tv_city_name, mDisplayImages.get(position).name);


    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position < 0)
                    return;
                // A stale holder can report a position past the end of a list that has shrunk.
                if (mDisplayImages.size() <= position)
                    return;
                CityInfo city = mDisplayImages.get(position);
                // The same intent serves both outcomes. When provinceId is empty it starts a new
                // CityListAcHZ for request code 100. When provinceId is set it becomes the result
                // with code 100 and the screen finishes.
                Intent intent =  new Intent(mContext, CityListAcHZ.class);
                intent.putExtra("type", "city");
                intent.putExtra("city", city);
                //返回
                if (TextUtils.isEmpty(city.provinceId)){
                    ((BaseMvpAc) mContext).startActivityForResult(intent, 100);
                }else {
                    ((BaseMvpAc) mContext).setResult(100, intent);
                    ((BaseMvpAc) mContext).finish();
                }
            }
        });
    }


}
