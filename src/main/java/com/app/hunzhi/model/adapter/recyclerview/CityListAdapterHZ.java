/*
 * Lists CityInfo entries by name and, after the login check, passes the clicked entry on. An entry
 * without a provinceId opens CityListAcHZ with type "city" for a result under request code 100. An
 * entry with a provinceId is set as result 100, and the host screen finishes. The host context
 * must be a BaseMvpAc, as clicks cast it.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mineaccount.account.CityListAcHZ;
import com.app.hunzhi.model.bean.CityInfo;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class CityListAdapterHZ extends RecyclerView. Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CityInfo> mDisplayImages;
    private final CityInfo currcity;

    public CityListAdapterHZ(Context mContext, List<CityInfo> mDisplayImages, CityInfo currcity) {
        this.mContext = mContext;
        this.mDisplayImages = mDisplayImages;
        this.currcity = currcity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_city_list);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.setText(R.id.tv_city_name, mDisplayImages.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                // Negative or out-of-range positions return before any intent is built.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0) {
                    if (position >= mDisplayImages.size()) {
                        return;
                    }
                } else {
                    return;
                }
                CityInfo city = mDisplayImages.get(position);

                // The same intent, carrying the entry as "city", serves both as the request for
                // the next screen and as the result data, so the receiving side reads the same
                // extra key either way.
                Intent intent = new Intent(mContext, CityListAcHZ.class);
                intent.putExtra("type", "city");
                intent.putExtra("city", city);
                // An empty or null provinceId leads to another list; a provinceId that is set ends
                // the selection here.
                if(TextUtils.isEmpty(city.provinceId)){
                    ((BaseMvpAc)mContext).startActivityForResult(intent, 100);

                }else{
                    ((BaseMvpAc)mContext).setResult(100, intent);
                    ((BaseMvpAc)mContext).finish();
                }

            }
        });
    }


}
