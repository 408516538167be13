/*
 * Shows a grid of images whose list entries are passed to Glide as resource ids, and reports the
 * tapped position to an optional OnItemListener.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.image.GlideApp;
import com.hunzhi.app.R;

import java.util.List;

public class HeadGridAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext ;
    private final List<Integer> mDisplayImages;

    /**
     * Stays null until setItemClickListener(OnItemListener) is called; taps before that are
     * ignored.
     */
    OnItemListener onItemListener;


    public HeadGridAdapter(Context context , List<Integer> displayImages ) {
        mContext = context;
        mDisplayImages = displayImages ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_head);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide treats an Integer model as an Android resource id, so each list entry must be a
        // drawable resource.
        GlideApp.with(mContext).load(  mDisplayImages.get(position) ).into((ImageView) holder.getView(R.id.iv_img)) ;

    }




    @Override
    public int getItemCount() {

        return mDisplayImages.size();
    }

    private void setItemClickListener( ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses the position at click time and drops taps while it is NO_POSITION (-1) or
                // past the end of the list.
                int index = viewHolder.getAdapterPosition();
                if (index < 0 || index >= mDisplayImages.size() ) return;

                if (onItemListener != null) {
                    onItemListener.onClick(index);
                }


            }
        });

    }


    public interface OnItemListener {
        void onClick(int index);
    }

    /**
     * Public setter that shares its name with the private method wiring row clicks; callers use
     * this overload, which takes an OnItemListener.
     */
    public void setItemClickListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


}
