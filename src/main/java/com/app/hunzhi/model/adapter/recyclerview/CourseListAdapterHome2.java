/*
 * Shows AnalectVideo items as cards with a rounded cover, title, introduction, view count and
 * duration, and puts a lock overlay on items whose purchaseStatus is "4". The click listener is
 * set once per holder and sends users who are not logged in to the login screen. Otherwise a "4"
 * item opens the purchase dialog for the AnalectHome given to the constructor, and any other item
 * launches LYVideoActivity. The same "4" value drives both the overlay and the click branch, so
 * they must change together.
 */
package com.app.hunzhi.model.adapter.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.lunyu.LYVideoActivity;
import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.StringUtil;
import com.app.utils.view.ScreenUtil;
import com.app.widgets.dialog.HomeBuyAudioDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hunzhi.app.R;

import java.util.List;

public class CourseListAdapterHome2 extends RecyclerView.Adapter<ViewHolder> {
    private final Context mContext;
    private final List<AnalectVideo> data;
    private AnalectHome analectHome;

    public CourseListAdapterHome2(Context context, List<AnalectVideo> datas, AnalectHome analectHome) {
        mContext = context;
        this.data = datas;
        this.analectHome = analectHome;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = ViewHolder.createViewHolder(mContext, parent, R.layout.item_for_course_home2);
        setItemClickListener(parent, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnalectVideo analectVideo = data.get(position);

        // 初始化 RequestOptions，设置圆角
        int corner = ScreenUtil.dp2px(5);
        // dp2px converts the 5dp radius first because RoundedCorners takes its radius in pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(corner));

        //封面
        GlideApp.with(mContext).load(analectVideo.coverUrl)
                .error(R.drawable.def_img)
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_pic));


        holder.setText(R.id.tv_title1, StringUtil.nullThen(analectVideo.title));//课名
        holder.setText(R.id.tv_title3, StringUtil.nullThen(analectVideo.introduction));

        // TextUtils.equals accepts a null purchaseStatus and treats it as not matching, so the
        // overlay stays hidden.
        holder.getView(R.id.llLockMask).setVisibility(TextUtils.equals("4", analectVideo.purchaseStatus) ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_play_amount, analectVideo.viewNumber); // 播放量
        holder.setText(R.id.tv_time, Utils.formatSecondToMMSS(analectVideo.duration)); // 时长
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void setItemClickListener(ViewGroup parent, ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a later login takes effect without rebinding.
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(mContext);
                } else {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition < 0 || adapterPosition >= data.size())
                        return;

                    AnalectVideo model = data.get(adapterPosition);

                    // A "4" item also needs a non-null analectHome; without one the tap does
                    // nothing. The cast requires mContext to be an Activity, or the tap throws
                    // ClassCastException.
                    if ("4".equals(model.purchaseStatus)) {
                        if (analectHome != null) {
                            HomeBuyAudioDialog.showThisDialog((Activity) mContext, analectHome.id);
                        }
                    } else {
                        LYVideoActivity.launch(mContext, model);
                    }
                }
            }
        });
    }
}
