/*
 * Lists regions at one of three levels, showing each entry's area, else its city, else its
 * province name. After the login check, a click either returns the chosen area to the calling
 * screen or opens CityListAc again one level down through startActivityForResult with request code
 * 100. This way the user moves from province to city to area. The host context must be a BaseAc,
 * since clicks cast it to set results, finish, or start screens.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mall.CityListAc;
import com.app.hunzhi.model.bean.CityList;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class CityListAdapter extends RecyclerView. Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CityList.City> mDisplayImages;
    /**
     * Used when an area is picked: area entries are given its city and cityid before being
     * returned.
     */
    private final CityList.City currcity;

    public CityListAdapter(Context mContext, List<CityList.City> mDisplayImages, CityList.City currcity) {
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
        // Names fall back in the order area, city, province; if all three are empty, setText is
        // skipped and a recycled row keeps its previous text.
        if(!TextUtils.isEmpty(mDisplayImages.get(position).area)){
            viewHolder.setText(R.id.tv_city_name, mDisplayImages.get(position).area);
        }else if(!TextUtils.isEmpty(mDisplayImages.get(position).city)){
            viewHolder.setText(R.id.tv_city_name, mDisplayImages.get(position).city);
        }else if(!TextUtils.isEmpty(mDisplayImages.get(position).province)){
            viewHolder.setText(R.id.tv_city_name, mDisplayImages.get(position).province);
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
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                int position = viewHolder.getAdapterPosition();
                if (position >= 0) {
                    if (position >= mDisplayImages.size()) {
                        return;
                    }
                } else {
                    return;
                }
                CityList.City city = mDisplayImages.get(position);
                // The most specific non-empty field decides the action: an area ends the
                // selection, a city lists its areas, and a province lists its cities.
                if(!TextUtils.isEmpty(city.area)){
                    // Writes into the list item itself, so the entry keeps currcity's values
                    // afterwards; currcity must be non-null on this path.
                    city.city = currcity.city;
                    city.cityid = currcity.cityid;
                    Intent intent = new Intent(mContext, CityListAc.class);
                    intent.putExtra("city", city);
                    ((BaseAc)mContext).setResult(100, intent);
                    ((BaseAc)mContext).finish();
                }else if(!TextUtils.isEmpty(city.city)){
                    Intent intent = new Intent(mContext, CityListAc.class);
                    intent.putExtra("type", "area");
                    intent.putExtra("city", city);
                    ((BaseAc)mContext).startActivityForResult(intent, 100);
                }else if(!TextUtils.isEmpty(city.province)){
                    Intent intent = new Intent(mContext, CityListAc.class);
                    intent.putExtra("type", "city");
                    intent.putExtra("city", city);
                    ((BaseAc)mContext).startActivityForResult(intent, 100);
                }
            }
        });
    }


}
