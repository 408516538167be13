/*
 * Shows home page headline texts in a RecyclerView and follows a headline's schema through
 * UrlHelper when it is tapped. The list is read by position when binding and again at tap time,
 * and each holder gets one click listener when it is created.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.h5hybrid.UrlHelper;
import com.app.rsfy.model.bean.PlatFormInfo;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;

import java.util.List;

/**
 * 描述: 首页-头条文字
 *
 */
public class RecylerVAdapterForText extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    /**
     * Set from the constructor argument; getItemCount and binding call size and get on it
     * directly.
     */
    private List<PlatFormInfo.HeadLine> headlinelist = null;

    public RecylerVAdapterForText(Context context, List<PlatFormInfo.HeadLine> headlinelist) {
        this.context = context;
        this.headlinelist = headlinelist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(context, parent, R.layout.item_recyler_text);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String content = headlinelist.get(position).getContent();
        // Empty content clears tv_text for this bind.
        if (StringUtil.isNotEmpty(content)) {
            holder.setText(R.id.tv_text, content);
        } else {
            holder.setText(R.id.tv_text, "");
        }
    }

    @Override
    public int getItemCount() {
        return headlinelist.size();
    }

    //item的点击事件
    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();// 相对于item在列表中的位置
                // Taps with no valid position, -1 or past the end, are ignored.
                if (position >= 0 && position < headlinelist.size()) {
                    PlatFormInfo.HeadLine p = headlinelist.get(position);
                    // A headline with an empty schema has no target, so tapping it does nothing.
                    if (StringUtil.isNotEmpty(p.getSchema())) {
                        UrlHelper.skip(context, p.getSchema());
                    }
                }
            }
        });
    }
}
