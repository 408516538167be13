/*
 * Shows product reviews, each with an avatar, name, time, text and a grid of review pictures built
 * as a nested RecyclerView. Each bind turns the review's imgList strings into RDynamicImgVo
 * objects and gives the grid a new GridLayoutManager and a new ConmuHotChildAdapter. Touches on
 * the picture grid are forwarded to the row's itemroot view, so a tap on the pictures still counts
 * as a tap on the review. onCreateViewHolder attaches no row click listener of its own.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.MallPinglun;
import com.app.hunzhi.model.bean.javavo.RDynamicImgVo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 */
public class MallPinglunAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<MallPinglun.MallEvaluation> mDisplayImages;

    public MallPinglunAdapter(Context context, List<MallPinglun.MallEvaluation> displayImage){
        mContext = context;
        mDisplayImages = displayImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_mallpinglun);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        String headimgurl= mDisplayImages.get(position).headimgurl;
        // An empty avatar URL falls back to def_img, so a recycled row never shows another
        // reviewer's avatar.
        if(StringUtil.isNotEmpty(headimgurl)){
            ImageLoader.getInstance().displayImage(headimgurl, ((ImageView) viewHolder.getView(R.id.iv_icon)),Utils.getDisplayImageOptions(R.drawable.def_img, true, true) );
        }else{
            viewHolder.setImageResource(R.id.iv_icon, R.drawable.def_img );
        }

        viewHolder.setText(R.id.tv_name, mDisplayImages.get(position).customername);
        viewHolder.setText(R.id.tv_time, mDisplayImages.get(position).updatetime);

        viewHolder.setText(R.id.tv_content, mDisplayImages.get(position).evaluationcontent);

        RecyclerView rv_img = (RecyclerView) viewHolder.getView(R.id.rv_img);
        List<RDynamicImgVo> imgs = new ArrayList<>();
        // imgList must not be null here, or the loop throws. An empty list gives an empty grid.
        for(String url : mDisplayImages.get(position).imgList){
            RDynamicImgVo vo = new RDynamicImgVo();
            vo.setImg(url);
            imgs.add(vo);
        }

        ConmuHotChildAdapter adapter = null;

        // With three columns, five pictures lay out as a row of three and a row of two. Fixed size
        // is off because the grid's height changes with each review's picture count.
        rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_img.setHasFixedSize(false);
        // With nested scrolling off, the grid does not take part in the outer list's scrolling and
        // simply lays out at full height.
        rv_img.setNestedScrollingEnabled(false);
        adapter = new ConmuHotChildAdapter(mContext, imgs);
        rv_img.setAdapter(adapter);

        //否则会拦截 点击事件
        final View itemroot = viewHolder.getView(R.id.itemroot);
        rv_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogManager.e("  rv_img  点击  onTouch");
                // Only ACTION_UP fires the click, so it fires once per gesture, and that includes
                // a gesture that ends a drag. Returning false lets the grid and its children
                // handle the event as usual.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    itemroot.performClick();
                }
                return false;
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

                // A logged-out user is sent to the login screen and the tap ends there.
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
