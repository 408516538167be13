/*
 * Shows top-level comments, each with avatar, nickname, text and time. Each row also holds a
 * nested vertical list of replies bound by PinglunChildAdapter. User actions leave through the
 * OnPinlunClick callback. Tapping tv_pinglun passes the comment id. The iv_more button opens an
 * action sheet whose single entry, at index 0, passes the whole comment to onJubaoClick. Click
 * listeners and the nested adapter are rebuilt on every bind, not once per holder.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.bean.PinglunInfo;
import com.app.utils.LogManager;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.app.widgets.dialog.ActionSheetDialog;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 评论列表
 */
public class PinglunAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<PinglunInfo.Pinglun> mDisplayImages;
    private final Context mContext;
    /**
     * Must be non-null for tv_pinglun taps, which call it directly; the report path from the
     * action sheet checks for null first.
     */
    private final OnPinlunClick onPinlunClick;

    public PinglunAdapter(Context context, List<PinglunInfo.Pinglun> userInfoList, OnPinlunClick onPinlunClick) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
        this.onPinlunClick = onPinlunClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_pinglun);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An empty or missing avatar URL sets def_img explicitly, so a recycled row never keeps
        // the previous comment's picture.
        String customerheadimgurl = mDisplayImages.get(position).customerheadimgurl;
        if (StringUtil.isNotEmpty(customerheadimgurl)){
            ImageLoader.getInstance().displayImage(customerheadimgurl,
                    ((ImageView) holder.getView(R.id.iv_icon)),
                    Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
        }else {
            holder.setImageResource(R.id.iv_icon, R.drawable.def_img);
        }

        // A full-width colon is appended to the nickname; a null nickname is concatenated as the
        // text "null".
        holder.setText(R.id.tv_name, mDisplayImages.get(position).customernickname+ "：");
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).updatetime);
        // Both listeners are replaced on each bind and capture the position passed to this bind.
        holder.setOnClickListener(R.id.tv_pinglun, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPinlunClick.onClick(mDisplayImages.get(position).id);
            }
        });
        holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionDialog(mDisplayImages.get(position));
            }
        });

        // Each bind gives the nested list a new layout manager and adapter. Nested scrolling is
        // off so the inner list does not scroll separately inside the outer one. Fixed size is off
        // because the inner list's height depends on how many replies it holds.
        RecyclerView rv_display01 = holder.getView(R.id.rv_display01);
        WrapHeightLinearLayoutManager gridManager = new WrapHeightLinearLayoutManager(mContext);
        gridManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(gridManager);
        rv_display01.setHasFixedSize(false);
        rv_display01.setNestedScrollingEnabled(false);
        // parentcommentList is passed on as is; PinglunChildAdapter calls size() on it, so it must
        // not be null.
        PinglunChildAdapter adapter = new PinglunChildAdapter(mContext, mDisplayImages.get(position).parentcommentList);

        rv_display01.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * Builds a one-entry sheet. The position passed back is the entry's index in this list, so
     * index 0 is the report entry added here.
     */
    private void showActionDialog(final PinglunInfo.Pinglun pinglun) {
        List<String> list = new ArrayList<>();
        list.add("举报");

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext, list);
        actionSheetDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                if (position == 0) {
                    LogManager.i("showActionDialog  onItemClick  举报");
                    if (onPinlunClick != null){
                        onPinlunClick.onJubaoClick(pinglun);
                    }
                }
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Implemented by the caller: onClick receives the comment id from the reply button, and
     * onJubaoClick receives the full comment chosen from the action sheet.
     */
    public interface OnPinlunClick{
        void onClick(String id);
        void onJubaoClick(PinglunInfo.Pinglun pinglun);
    }
}
