/*
 * Shows shopping-cart entries with a picture, subtitle, property, price, quantity controls and a
 * check box, and edits the shared cart list in place when those controls are used. After each
 * change, refreshData posts that same list to the host BaseAc's message handler. Removals first
 * post the cart id with MSG_WHAT_DELETE, so the host does the deletion work and recomputes from
 * the list it receives. checkAll, uncheckAll and getData let the host act on the same list.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.mall.GouWuCheAc;
import com.app.hunzhi.model.bean.MallCartInfo;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GouWuCheAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext ;
    /**
     * Caller's list, mutated in place by the quantity, check and remove actions and also sent to
     * the host; getData returns this same instance.
     */
    private final List<MallCartInfo.MallCart> mDisplayImages;


    public GouWuCheAdapter(Context context , List<MallCartInfo.MallCart> displayImages ) {
        mContext = context;
        mDisplayImages = displayImages ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_gouwuche);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String image = mDisplayImages.get(position).mallProduct.image;

        if ( StringUtil.isNotEmpty(image) ) {
            ImageLoader.getInstance().displayImage(image, (ImageView) holder.getView(R.id.iv_pic ) ,
                    Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        } else {
            holder.setImageResource(R.id.iv_pic, R.drawable.def_img  );

        }

        holder.setText(R.id.tv_title , mDisplayImages.get(position).mallProduct.productsubtitle  );

        try {
            // A missing mallProductProp is caught and the text is cleared, so a recycled row does
            // not show an old value.
            holder.setText(R.id.tv_color , mDisplayImages.get(position).mallProductProp.propname  );

        } catch (Exception e) {
            holder.setText(R.id.tv_color , ""  );
            e.printStackTrace();
        }

        holder.setText(R.id.tv_money_all ,   mDisplayImages.get(position).mallProduct.price  );

        holder.setText(R.id.tv_quantity ,   mDisplayImages.get(position).quantity  );

        holder.setChecked(R.id.checkbox ,   mDisplayImages.get(position).checked  );

        holder.setOnClickListener(R.id.tv_addbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stock and quantity are numeric strings parsed on each tap, and a non-numeric
                // value throws NumberFormatException. For example, stock "5" with quantity "3"
                // becomes "4"; at quantity "5" the tap does nothing, not even a refresh.
                int cstock = Integer.parseInt(mDisplayImages.get(position).mallProduct.stock) ;
                int opn = Integer.parseInt(  mDisplayImages.get(position).quantity)  ;

                if (opn < cstock ) {
                    opn++;

                    mDisplayImages.get(position).quantity = opn +""  ;

                    notifyDataSetChanged();
                    refreshData();

                }
            }
        });

        holder.setOnClickListener(R.id.tv_subbtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer.parseInt(mDisplayImages.get(position).mallProduct.stock) ;
                int opn = Integer.parseInt(  mDisplayImages.get(position).quantity)  ;

                // Above 1 the quantity drops by one. At exactly 1 the entry is deleted on the host
                // side and removed from the list. Below 1 nothing changes, but the rows are still
                // redrawn and the host refreshed.
                if (opn > 1 ) {
                    opn--;
                    mDisplayImages.get(position).quantity = opn +""  ;

                }
                else if (opn == 1 )
                {
                    final MallCartInfo.MallCart mallCart = mDisplayImages.get(position) ;

                    // The delete message carries only the cart id, so it is sent before the entry
                    // leaves the list; the refresh that follows then carries the shortened list.
                    delete(mallCart.cartid);

                    mDisplayImages.remove(  mallCart );

                }

                notifyDataSetChanged();
                refreshData();
            }
        });

        // Removes the entry whatever its quantity, with the same delete-then-refresh order as the
        // minus button.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MallCartInfo.MallCart mallCart = mDisplayImages.get(position) ;
                delete( mallCart.cartid );

                mDisplayImages.remove(  mallCart );


                notifyDataSetChanged();
                refreshData();
            }
        });

        // A CheckBox toggles itself on click, so only the model flag is flipped and the host
        // refreshed, without rebinding the rows.
        holder.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDisplayImages.get(position).checked =  !mDisplayImages.get(position).checked ;
                refreshData();

            }
        });


    }


    @Override
    public int getItemCount() {

        return mDisplayImages.size();
    }

    /**
     * Marks every entry checked, rebinds so all check boxes show it, then refreshes the host once.
     */
    public void checkAll(  ){

        for (MallCartInfo.MallCart mallCart :
                mDisplayImages ){
            mallCart.checked = true ;

        }

        notifyDataSetChanged();
        refreshData();

    }

    /**
     * Counterpart of checkAll: clears every flag, rebinds and refreshes the host once.
     */
    public void uncheckAll  (  ){

        for (MallCartInfo.MallCart mallCart :
                mDisplayImages ){

            mallCart.checked = false ;

        }

        notifyDataSetChanged();
        refreshData();

    }

    /**
     * Sends the live list, not a copy, with what = MSG_WHAT_REFRESH. mContext must be a BaseAc.
     */
    public void refreshData(){

        //更新数据
        Message msg = new Message();
        msg.obj = mDisplayImages;
        msg.what = GouWuCheAc.MSG_WHAT_REFRESH;
        ((BaseAc)mContext).getMessageHandler().sendMessage(msg);


    }

    /**
     * Sends the cart id with what = MSG_WHAT_DELETE so the host can remove it.
     */
    private void delete( String id  ){
        Message msg = new Message();
        msg.obj = id;
        msg.what = GouWuCheAc.MSG_WHAT_DELETE;
        ((BaseAc)mContext).getMessageHandler().sendMessage(msg);
    }


    /**
     * Returns the live list, so changes made by the caller show up here after a notify call.
     */
    public List<MallCartInfo.MallCart> getData(){

        return mDisplayImages ;

    }



    private void setItemClickListener( ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }


}
