/*
 * Lists saved delivery addresses, each showing receiver name, phone and address with edit and
 * delete buttons, and lets the user pick one by tapping the row. Picking sets result code 100 with
 * the chosen address and finishes the hosting screen, so the context passed in must be a BaseAc.
 * Editing opens AddressDetailAc with the whole address object. Deleting sends a request with the
 * address id and drops the row from the shared list. Because the list is the caller's own, the
 * caller sees any deletion made here.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mall.AddressDetailAc;
import com.app.hunzhi.model.bean.CustomerAddressInfo;
import com.app.network.HttpTaskUtils;
import com.app.store.Store;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class MallAddrAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<CustomerAddressInfo.CustomerAddress> mDisplayImages;

    public MallAddrAdapter(Context context, List<CustomerAddressInfo.CustomerAddress> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_mall_addrs);

        setItemClickListener(parent,  viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.setText(R.id.tv_name, mDisplayImages.get(position).receivername);
        viewHolder.setText(R.id.tv_phone, mDisplayImages.get(position).receivermobile);
        viewHolder.setText(R.id.tv_addr, mDisplayImages.get(position).receiveraddress);

        // These listeners are replaced on every bind. The edit button uses the position passed to
        // that bind; the delete button reads the holder's current position when tapped.
        viewHolder.setOnClickListener(R.id.tv_editbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the whole CustomerAddress object into the intent requires it to be
                // Serializable or Parcelable, because only those putExtra overloads accept an
                // object.
                CustomerAddressInfo.CustomerAddress address = mDisplayImages.get(position);
                Intent intent = new Intent(mContext, AddressDetailAc.class);
                intent.putExtra("customerAddress", address);
                mContext.startActivity(intent);
            }
        });

        viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked at tap time, so the row removed is the one currently
                // under the button. A value of -1 or one outside the list ends the tap.
                final int current = viewHolder.getAdapterPosition();
                if(current <0 || current >= mDisplayImages.size()) return ;
                 CustomerAddressInfo.CustomerAddress address = mDisplayImages.get(current);

                TreeMap<String, String> map = new TreeMap<>();
                map.put("addressId", address.id);
                // The callback argument is null, so nothing here waits for or reads the server's
                // reply.
                HttpTaskUtils.getData("删除地址", map, null, 0, null);

                // Removing by object takes out the first entry equal to the address.
                // notifyDataSetChanged then redraws every row, which also rebinds the edit
                // listeners with fresh positions.
                mDisplayImages.remove(address);
                notifyDataSetChanged();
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

                // A logged-out user goes to the login screen instead of picking an address.
                if(!Store.isLogined()){
                    LoginMainAc.startThisAc(mContext);
                    return;
                }

                final int position = viewHolder.getAdapterPosition();
                if(position <0 || position >= mDisplayImages.size()) return ;

                CustomerAddressInfo.CustomerAddress address = mDisplayImages.get(position);

                Intent intent = new Intent();
                // The caller receives the address under the "address" key with result code 100.
                // The cast below throws ClassCastException if the adapter was built with a context
                // that is not a BaseAc.
                intent.putExtra("address" ,address);

                ((BaseAc)mContext).setResult(100, intent);
                ((BaseAc)mContext).finish();
            }
        });

    }

}
