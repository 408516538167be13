/*
 * Binds teacher courses to item_for_teacher_caurse rows, showing a type icon, name, size, subject
 * name and modify time for each. Each holder gets its click listener once, when it is created. A
 * click opens a new TeacherCourseDialog. Every row hands that dialog the same adapter-wide webURL,
 * set through setWebURL, rather than any field of the clicked course.
 */
package com.app.rsfy.model.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.rsfy.mineaccount.teacher.TeacherCourseDialog;
import com.app.rsfy.model.bean.TeacherCourseIndo;
import com.hunzhi.app.R;

import java.util.List;

/**任教课程*/
public class TeacherCourseListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after
     * the adapter is notified.
     */
    private List<TeacherCourseIndo.TeacherCourse> mDisplayImages;
    /**
     * Null until setWebURL is called; it is read at click time, so a later set affects every
     * dialog opened afterwards.
     */
    private String webURL;
    public TeacherCourseListAdapter(Context context, List<TeacherCourseIndo.TeacherCourse> data) {
        mContext = context;
        mDisplayImages = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attaching the listener here rather than in onBindViewHolder sets it once per holder
        // instead of on every rebind.
        ViewHolder finalHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_teacher_caurse);
        setItemClickListener(parent, finalHolder);
        return finalHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A typeName outside these four codes clears the icon, so a recycled row does not keep the
        // icon of the item it showed before.
        if ("349".equals(mDisplayImages.get(position).typeName)) {//PPT
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_teac_cour_ppt);
        } else if ("350".equals(mDisplayImages.get(position).typeName)) {//视频
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_teac_cour_video);
        } else if ("351".equals(mDisplayImages.get(position).typeName)) {//音频
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_teac_cour_audio);
        } else if ("352".equals(mDisplayImages.get(position).typeName)) {//图片
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_teac_cour_img);
        } else {
            holder.setImageResource(R.id.iv_icon, 0);
        }
        holder.setText(R.id.tv_name, mDisplayImages.get(position).name);
        holder.setText(R.id.tv_size, mDisplayImages.get(position).sizeStr);
        holder.setText(R.id.tv_type, mDisplayImages.get(position).subjectName);
        holder.setText(R.id.tv_time, mDisplayImages.get(position).modifyTimeStr);
    }

    @Override
    public int getItemCount() {
        return mDisplayImages.size();
    }

    private void setItemClickListener(ViewGroup parent, final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder has no valid
                // position; the bounds check drops such clicks as well as positions beyond a
                // shrunken list.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mDisplayImages.size()) {
                        TeacherCourseDialog mTeacherCourseDialog = new TeacherCourseDialog(mContext);
                        // setContext receives the URL string; the dialog's Context was already
                        // given to its constructor on the line above.
                        mTeacherCourseDialog.setContext(webURL);
                        mTeacherCourseDialog.show();
                }
            }
        });
    }

    /**
     * May be called after the list is shown, since each click reads the field anew.
     */
    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
}
