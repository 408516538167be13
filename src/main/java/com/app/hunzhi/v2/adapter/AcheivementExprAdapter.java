/*
 * Renders a vertical timeline of Course entries from the item_arch_expr layout, one row per course
 * with its description and time. setData swaps in the list and refreshes every row. Each bind
 * picks the point icon from the course's lock flag and hides the connecting line on the last row,
 * so the timeline stops at the final entry.
 */
package com.app.hunzhi.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.ViewHolder;
import com.app.hunzhi.v2.bean.Course;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AcheivementExprAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<Course> mData = new ArrayList<>();

    public AcheivementExprAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DensityUtils.autoScale((Activity) mContext);
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_arch_expr);
    }

    public void setData(List<Course> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course item = mData.get(position);
        holder.setText(R.id.txtTitle, item.getDesc());
        holder.setText(R.id.txtDate, item.getTime());
        // A lock of 0 gets the active point drawable, and any other value gets the plain one.
        holder.setImageResource(R.id.imgPoint, item.getLock() == 0 ? R.drawable.lc_step_point_active : R.drawable.lc_step_point);
        // With 5 items, positions 0 to 3 show the line and position 4 hides it. Visibility is set
        // on every bind, so a recycled holder never keeps a stale state.
        holder.setVisible(R.id.imgLine, position != getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
