/*
 * Lists TeacherCourseIndo.TeacherCourse entries with their name, size, subject and modification
 * time, and opens a TeacherCourseDialog when a row is tapped. The dialog gets the single webURL
 * stored through setWebURL, not data from the tapped row, so every row opens the same content.
 * webURL is read at tap time, so it must be set before taps should show anything, and a later
 * setWebURL changes what the next tap shows.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.mineaccount.teacher.TeacherCourseDialog;
import com.app.hunzhi.model.bean.TeacherCourseIndo;
import com.hunzhi.app.R;

import java.util.List;

public class TeacherCourseListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final List<TeacherCourseIndo.TeacherCourse> mDisplayImages;
    /**
     * Shared by all rows; it stays null until setWebURL is called.
     */
    private String webURL;

    public TeacherCourseListAdapter(Context context, List<TeacherCourseIndo.TeacherCourse> mDisplayImages) {
        this.mContext = context;
        this.mDisplayImages = mDisplayImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_teacher_caurse);
        setItemClickListener(parent, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // All four values are preformatted strings placed as they are.
        holder.setText(R.id.tv_name,mDisplayImages.get(position).name);
        holder.setText(R.id.tv_size,mDisplayImages.get(position).sizeStr);
        holder.setText(R.id.tv_type,mDisplayImages.get(position).subjectName);
        holder.setText(R.id.tv_time,mDisplayImages.get(position).modifyTimeStr);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    /**
     * item点击事件
     */
    private void setItemClickListener(final ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position check only confirms that the row still exists; the row's own data
                // is not used afterwards.
                int position = viewHolder.getAdapterPosition();
                if (position < 0 || position >= mDisplayImages.size()) {
                    return;
                }

                // Each tap builds and shows a new dialog.
                TeacherCourseDialog teacherCourseDialog = new TeacherCourseDialog(mContext);
                teacherCourseDialog.setContext(webURL);
                teacherCourseDialog.show();

            }
        });
    }
    public void setWebURL(String webURL){
        this.webURL = webURL;
    }
}
