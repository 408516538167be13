/*
 * Binds message entries to item_for_msg rows. Each row shows an image layout when the entry has an
 * image URL and a text layout otherwise, and read entries are drawn dimmed. Each holder gets one
 * click listener when it is created. A click from a logged-out user opens the login screen.
 * Otherwise the click reports the message as read over HTTP, sets the entry's isread to "1" in the
 * shared list and disables the title and content views, so the row looks read without a rebind.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.model.bean.MsgInfo;
import com.app.network.HttpTaskUtils;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.TreeMap;

/**
 * Description: 消息
 */
public class MsgsAdapter  extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The caller's list is stored by reference, so the isread changes made on click are visible to
     * whoever holds the list and are picked up by later binds.
     */
    private final List<MsgInfo.MessageUser> mDisplayImages;
    private final Context mContext;

    public MsgsAdapter(Context context, List<MsgInfo.MessageUser> userInfoList) {
        this.mContext = context;
        this.mDisplayImages = userInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_msg);
        setItemClickListener(parent, holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A non-empty image URL selects the rl_img layout, which repeats the title and time in
        // tv_title_img and tv_time_img; an empty or null URL selects rl_text instead.
        String img = mDisplayImages.get(position).img;
        if (StringUtil.isNotEmpty(img)){
            ImageLoader.getInstance().displayImage(img,
                    ((ImageView) holder.getView(R.id.iv_pic)),
                    Utils.getDisplayImageOptions(R.drawable.def_img, true, true));
            holder.setVisible(R.id.rl_img, View.VISIBLE);
            holder.setVisible(R.id.rl_text, View.GONE);
        }else {
            holder.setVisible(R.id.rl_img, View.GONE);
            holder.setVisible(R.id.rl_text, View.VISIBLE);
        }

        holder.setText(R.id.tv_title, mDisplayImages.get(position).title);
        holder.setText(R.id.tv_content, mDisplayImages.get(position).content);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).updatetime);

        holder.setText(R.id.tv_title_img, mDisplayImages.get(position).title);
        holder.setText(R.id.tv_time_img, mDisplayImages.get(position).updatetime);

        // Re-enabled on every bind because a click disables the whole row view; without this a
        // recycled holder would keep ignoring clicks.
        holder.getConvertView().setEnabled(true);
        // isread "1" means read: title and content are disabled and iv_state is shown. Any other
        // value, including null, takes the unread branch.
        if ("1".equals(mDisplayImages.get(position).isread)) {
            holder.getView(R.id.tv_title).setEnabled(false);
            holder.getView(R.id.tv_content).setEnabled(false);
            holder.setVisible(R.id.iv_state, View.VISIBLE);
        } else {
            holder.getView(R.id.tv_title).setEnabled(true);
            holder.getView(R.id.tv_content).setEnabled(true);
            holder.setVisible(R.id.iv_state, View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login before the row is disabled, so the row stays
                // clickable after they return.
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                    return;
                }
                v.setSelected(false);
                v.setEnabled(false);
                // The position is read at click time and range-checked, because getAdapterPosition
                // returns -1 (NO_POSITION) while the item is being removed or the data is
                // changing.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                    TreeMap<String, String> params = new TreeMap<String, String>();
                    params.put("msgid", mDisplayImages.get(position).msgid);

                    // Only msgid is sent. The local isread flag and the disabled views are set
                    // right after the request starts, without waiting for any reply.
                    HttpTaskUtils.getData("消息已读", params, null, 100, null);
                    mDisplayImages.get(position).isread = "1";

                    viewHolder.getView(R.id.tv_title).setEnabled(false);
                    viewHolder.getView(R.id.tv_content).setEnabled(false);
                }
            }
        });
    }

}
