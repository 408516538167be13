/*
 * Binds top-level comments into rows of avatar, name, time and text, folding long text behind a
 * tappable label and nesting up to two replies per row. onBindViewHolder does all the per-row
 * work: it fills the fields, shortens long bodies, and sends taps on the reply button and the more
 * icon to the OnPinlunClick given to the constructor. It also builds a nested reply list on
 * CommentChildAdapter. Rows with more than two replies get a count label that opens
 * PinglunListDialog with every reply.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.manager.WrapHeightLinearLayoutManager;
import com.app.hunzhi.model.bean.CommentListInfo;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.PinglunListDialog;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<CommentListInfo> mDisplayImages;
    /**
     * Must be non-null, since every tap on the reply button or the more icon calls it without a
     * check.
     */
    private final OnPinlunClick onPinlunClick;

    public CommentAdapter(Context context, List<CommentListInfo> datas, OnPinlunClick onPinlunClick) {
        mContext = context;
        mDisplayImages = datas;
        this.onPinlunClick = onPinlunClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_comment);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideApp.with(mContext).load(mDisplayImages.get(position).createUserImageUrl)
                .error(R.drawable.img_default)
                .into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, mDisplayImages.get(position).createUserName);
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).createTimeStr);

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        String content = mDisplayImages.get(position).content;

        // Approximate number of characters that fit on one line
        int screenAdaptionPixel = Math.round((ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(66.0F)) / tv_content.getTextSize());
        if (content != null) {
            // Bodies longer than five lines' worth are cut. Example: a screen width of 1080px,
            // 66dp as 198px and a text size of 42px give round(882 / 42) = 21 characters per line.
            // A 120-character body then exceeds 105 and keeps its first 100 characters plus the
            // ellipsis and label. Shorter bodies keep the full text already set above.
            if (content.length() > screenAdaptionPixel * 5) {
                String showStr = mDisplayImages.get(position).content.substring(0, screenAdaptionPixel * 5 - 5) + "...  展开";
                SpannableString ss = new SpannableString(showStr);
                // Only the last two characters, the label, are clickable and drawn in the red
                // theme color. Tapping them replaces the shortened text with the full body through
                // the holder.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, R.color.tv_color_red));
                    }

                    @Override
                    public void onClick(View widget) {
                        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
                    }
                }, showStr.length() - 2, showStr.length(), 0);
                // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan;
                // without it the label would not respond.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_content.setText(ss);
            }
        }

        LogManager.i("CommentAdapter  getUserCustId:" + Store.getUserCustId(mContext));

        holder.setOnClickListener(R.id.tv_pinglun, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPinlunClick.onClick(mDisplayImages.get(position).id);
            }
        });
        holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPinlunClick.onJubaoClick(mDisplayImages.get(position));
            }
        });

        RecyclerView rv_display = (RecyclerView) holder.getView(R.id.rv_display01);

        // A fresh layout manager and adapter are attached on every bind. Nested scrolling is off
        // so scroll gestures are handled by the outer comment list.
        WrapHeightLinearLayoutManager linearLayoutManager = new WrapHeightLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_display.setLayoutManager(linearLayoutManager);
        rv_display.setHasFixedSize(false);
        rv_display.setNestedScrollingEnabled(false);
        // A null list, or one with zero to two replies, is passed straight through;
        // CommentChildAdapter counts null as empty. The count label is hidden.
        if (mDisplayImages.get(position).replyVOS == null || mDisplayImages.get(position).replyVOS.size() <= 2) {
            CommentChildAdapter adapter = new CommentChildAdapter(mContext, mDisplayImages.get(position).replyVOS);
            rv_display.setAdapter(adapter);
            holder.setVisible(R.id.tv_child_more, false);
        } else {
            // With three or more replies only the first two are shown. For example, 5 replies show
            // two rows and the label shows 5, and tapping it opens the dialog with all 5.
            List<CommentListInfo.CommentInfo> commentInfos = new ArrayList<>();
            commentInfos.add(mDisplayImages.get(position).replyVOS.get(0));
            commentInfos.add(mDisplayImages.get(position).replyVOS.get(1));

            CommentChildAdapter adapter = new CommentChildAdapter(mContext, commentInfos);
            rv_display.setAdapter(adapter);
            holder.setText(R.id.tv_child_more, "共" + mDisplayImages.get(position).replyVOS.size() + "条评论");
            holder.setVisible(R.id.tv_child_more, true);
            holder.setOnClickListener(R.id.tv_child_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinglunListDialog dialog = new PinglunListDialog(mContext, mDisplayImages.get(position).replyVOS);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * 获取TextView一行最大值
     */
    private int getLineMaxNumber(String line, TextPaint paint, int lineWidth) {
        if (line == null || "".equals(line)) {
            return 0;
        }
        // getLineEnd(0) is the character offset where the first laid-out line stops, so the result
        // is how many leading characters of line fit within lineWidth at this paint's size.
        StaticLayout staticLayout = new StaticLayout(line, paint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int lineEnd = staticLayout.getLineEnd(0);
        return lineEnd;
    }

    public interface OnPinlunClick {
        void onClick(String id);
        void onJubaoClick(CommentListInfo item);
    }
}
