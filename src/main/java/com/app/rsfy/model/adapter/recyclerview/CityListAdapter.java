/*
 * Drives a three-level picker over CityList.City entries. Each row shows the most specific
 * non-empty name: area first, then city, then province. Tapping a province or city entry opens
 * another CityListAc for request code 100, passing a "type" extra ("city" or "area") and the
 * entry. Tapping an area entry gives it the city name and id of currcity and returns it with
 * result code 100, then closes the screen. The host context must be a BaseAc, and the user must be
 * logged in or is sent to login instead.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.rsfy.login.LoginMainAc;
import com.app.rsfy.mall.CityListAc;
import com.app.rsfy.model.bean.CityList;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<CityList.City> mDisplayImages;
    /**
     * The city whose areas this list shows; it must be non-null when an area row is tapped, as its
     * fields are read there.
     */
    private CityList.City currcity;

    public CityListAdapter(Context context, List<CityList.City> images, CityList.City currcity) {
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
        // Precedence is area, then city, then province; for example, {province:"P", city:"C",
        // area:""} shows "C".
        if (!TextUtils.isEmpty(mDisplayImages.get(position).area)) {
            holder.setText(R.id.tv_city_name, mDisplayImages.get(position).area);
        } else if (!TextUtils.isEmpty(mDisplayImages.get(position).city)) {
            holder.setText(R.id.tv_city_name, mDisplayImages.get(position).city);
        } else if (!TextUtils.isEmpty(mDisplayImages.get(position).province)) {
            holder.setText(R.id.tv_city_name, mDisplayImages.get(position).province);
        }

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
                if (mDisplayImages.size() <= position)
                    return;

                // This is the list's own object, so the city and cityid written below change the
                // list entry as well as the result.
                CityList.City city = mDisplayImages.get(position);
                //返回区
                if (!TextUtils.isEmpty(city.area)) {
                    // Copies city name and id onto the tapped area so the returned entry carries
                    // its city too.
                    city.city = currcity.city;
                    city.cityid = currcity.cityid;
                    // Used only as result data; setResult with code 100 hands it to the screen
                    // that started this one.
                    Intent intent = new Intent(mContext, CityListAc.class);
                    intent.putExtra("city", city);
                    ((BaseAc) mContext).setResult(100, intent);
                    ((BaseAc) mContext).finish();
                } else if (!TextUtils.isEmpty(city.city)) {
                    //跳转区
                    Intent intent = new Intent(mContext, CityListAc.class);
                    // The next level's choice comes back to the host under request code 100.
                    intent.putExtra("type", "area");
                    intent.putExtra("city", city);
                    ((BaseAc) mContext).startActivityForResult(intent, 100);
                } else if (!TextUtils.isEmpty(city.province)) {
                    //跳转市
                    Intent intent = new Intent(mContext, CityListAc.class);
                    // A province entry drills down with type "city".
                    intent.putExtra("type", "city");
                    intent.putExtra("city", city);
                    ((BaseAc) mContext).startActivityForResult(intent, 100);
                }
            }
        });
    }


}
