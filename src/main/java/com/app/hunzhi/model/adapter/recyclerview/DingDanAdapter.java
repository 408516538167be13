/*
 * Binds a list of order records into rows, each showing the order number, the total, a
 * status-dependent set of labels and buttons, and a nested vertical list of the order's line items
 * built with DingDanChildAdapter. The status string picks which of tv_state, rl_btns and
 * tv_pingjia are visible, and what the two buttons tv_shouhuo and tv_wuliu say and do. Button
 * actions go to PayFactory, to a BaseAc via startAc with the order in a Bundle, or to an
 * add-to-cart HTTP call. A tap on the row itself opens DingdanDetailAc with the order number.
 * Several click handlers cast mContext to BaseAc, so it must be one.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.mall.DingdanDetailAc;
import com.app.hunzhi.mall.GouWuCheAc;
import com.app.hunzhi.mall.PayFactory;
import com.app.hunzhi.mall.PingjiaAc;
import com.app.hunzhi.mall.TuikuanAc;
import com.app.hunzhi.mall.WuliuAc;
import com.app.hunzhi.model.bean.DingdanInfo;
import com.app.network.HttpErrorInfo;
import com.app.network.HttpTaskUtils;
import com.app.network.IHttpCallback;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.List;
import java.util.TreeMap;

public class DingDanAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext ;
    /**
     * Caller's list, read on every bind and click but never changed here, so the caller must call
     * a notify method after editing it.
     */
    private final List<DingdanInfo.Memberorder> mDisplayImages;
    /**
     * Passed on to PayFactory only for cancel and confirm-receipt, so those calls can report back
     * to the handler's owner; pay and cuicu do not receive it.
     */
    private final Handler handler;
    /**
     * Default tv_state text read from the first inflated row. Bind writes it back each time
     * because case "70" overwrites that text and the view may be recycled into a row with another
     * status.
     */
    private CharSequence mStateText;


    public DingDanAdapter( Context context, List<DingdanInfo.Memberorder> displayImages , Handler handler) {
        mContext = context;
        mDisplayImages = displayImages ;
        this.handler = handler ;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_dingdan);
        if (mStateText == null) mStateText = ((TextView) viewHolder.getView(R.id.tv_state)).getText();

        // The row click listener is attached once per holder and looks up the position at click
        // time, so it stays correct after items move.
        setItemClickListener(parent, viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Captured by the button listeners below, so each listener acts on the order bound at this
        // moment.
        final DingdanInfo.Memberorder memberorder = mDisplayImages.get(position);

        viewHolder.setText(R.id.tv_id, "订单编号："+mDisplayImages.get(position).orderno );
        viewHolder.setText(R.id.tv_money_all,  "￥"+mDisplayImages.get(position).productmoney );

        // Every status-controlled view is hidden first, because each case below only turns views
        // on and a recycled row would otherwise keep a previous status's visibility.
        viewHolder.setVisible(R.id.tv_state, false );
        ((TextView) viewHolder.getView(R.id.tv_state)).setText(mStateText);
        viewHolder.setVisible(R.id.rl_btns, false );
        viewHolder.setVisible(R.id.tv_pingjia, false );
        // Statuses not listed here leave all three views hidden; a null status throws
        // NullPointerException from the string switch.
        switch (mDisplayImages.get(position).status){
            case "10":
                viewHolder.setVisible(R.id.tv_state, true );
                break;

            // For example, status "20" shows rl_btns, with tv_shouhuo cancelling the order and
            // tv_wuliu starting payment, both keyed by orderno.
            case "20":
                viewHolder.setVisible(R.id.rl_btns, true );
                viewHolder.setText(R.id.tv_shouhuo, "取消订单" );
                viewHolder.setOnClickListener(R.id.tv_shouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayFactory.getInstance().cancle( mContext , memberorder.orderno , handler);

                    }
                });

                viewHolder.setText(R.id.tv_wuliu, "付款" );
                viewHolder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayFactory.getInstance().pay( mContext , memberorder.orderno);

                    }
                });
                break;
            case "30":
                viewHolder.setVisible(R.id.rl_btns, true );
                viewHolder.setText(R.id.tv_shouhuo, "催促发货" );
                viewHolder.setOnClickListener(R.id.tv_shouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayFactory.getInstance().cuicu( mContext , memberorder.orderno);

                    }
                });

                viewHolder.setText(R.id.tv_wuliu, "退款" );
                viewHolder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("memberorder", memberorder);
                        ((BaseAc)mContext).startAc(TuikuanAc.class, b);


                    }
                });

                break;
            case "40":
                viewHolder.setVisible(R.id.rl_btns, true );
                viewHolder.setText(R.id.tv_shouhuo, "确认收货" );
                viewHolder.setOnClickListener(R.id.tv_shouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayFactory.getInstance().querenShouhuo( mContext , memberorder.orderno ,  handler);

                    }
                });

                viewHolder.setText(R.id.tv_wuliu, "查看物流" );
                viewHolder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("memberorder", memberorder);
                        ((BaseAc)mContext).startAc(WuliuAc.class , b);
                    }
                });

                break;
            // Status "50" is the only case that shows tv_pingjia; it also reuses the two buttons
            // for logistics and buying again.
            case "50":
                viewHolder.setVisible(R.id.rl_btns, true );
                viewHolder.setVisible(R.id.tv_pingjia, true );
                viewHolder.setOnClickListener(R.id.tv_pingjia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("memberorder", memberorder);
                        ((BaseAc)mContext).startAc(PingjiaAc.class , b);
                    }
                });

                viewHolder.setText(R.id.tv_shouhuo, "查看物流" );
                viewHolder.setOnClickListener(R.id.tv_shouhuo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("memberorder", memberorder);
                        ((BaseAc)mContext).startAc(WuliuAc.class , b);
                    }
                });

                viewHolder.setText(R.id.tv_wuliu, "再次购买" );
                viewHolder.setOnClickListener(R.id.tv_wuliu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Re-buy adds only the first line item, with quantity 1. The property id
                        // is sent only when that item has a mallProductProp; otherwise the
                        // exception is caught and the request goes out without productpropid.
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("productid", memberorder.mallOrderItemVos.get(0).productid );
                        map.put("quantity", "1" );
                        try {
                            map.put("productpropid", memberorder.mallOrderItemVos.get(0).mallProductProp.id );
                        }catch (Exception e ){
                            e.printStackTrace();
                        }

                        // On success the cart screen is opened; the failure and finish callbacks
                        // do nothing.
                        HttpTaskUtils.getData("商城-加入购物车", map, null, 200, new IHttpCallback() {
                            @Override
                            public void onResponsSuccess(int responseID, Object result) {

                                Intent i = new Intent(mContext, GouWuCheAc.class) ;
                                mContext.startActivity(i);

                            }

                            @Override
                            public void onResponsFailed(int responseID, HttpErrorInfo errorInfo) {

                            }

                            @Override
                            public void onResponsFinished(int responseID) {

                            }
                        });

                    }
                });

                break;

            case "60":
                viewHolder.setVisible(R.id.tv_state, true );
                break;

            case "70":
                // Overwrites tv_state's text; the restore from mStateText near the top of bind
                // undoes this when the view is reused.
                viewHolder.setText(R.id.tv_state, "退款成功" );
                viewHolder.setVisible(R.id.tv_state, true );
                break;
        }

        // A new layout manager and child adapter are set on every bind, because the nested list's
        // items change with the bound order.
        RecyclerView rv1 = (RecyclerView) viewHolder.getView(R.id.rv_display01 );
        LinearLayoutManager layoutManager01 = new LinearLayoutManager(mContext);
        layoutManager01.setOrientation(LinearLayoutManager.VERTICAL);
        rv1.setLayoutManager(layoutManager01);
        rv1.setAdapter(new DingDanChildAdapter( mContext ,  mDisplayImages.get(position).mallOrderItemVos ));
        final View itemroot = viewHolder.getView(R.id.itemroot);
        // Touches on the nested list do not reach the row's own click handling, so on finger-up
        // this listener calls performClick on itemroot. Returning false still lets the nested
        // RecyclerView handle the event.
        rv1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogManager.e("  rv_img  点击  onTouch");
                if (event.getAction() == MotionEvent.ACTION_UP ){
                     itemroot.performClick(); // 执行 父viewhorder点击 OnClick事件

                }


                return false;
            }
        });

    }




    @Override
    public int getItemCount() {

        return mDisplayImages.size();
    }



    private void setItemClickListener( ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getAdapterPosition returns NO_POSITION (-1) while the holder is unbound or
                // awaiting layout; the upper bound also covers a list that shrank before the
                // click.
                int index = viewHolder.getAdapterPosition();
                if (index < 0 || index >= mDisplayImages.size() ) return;

                Intent intent = new Intent(mContext, DingdanDetailAc.class);
                intent.putExtra("orderno", mDisplayImages.get(index).orderno);
                mContext.startActivity(intent);

            }
        });

    }

}
