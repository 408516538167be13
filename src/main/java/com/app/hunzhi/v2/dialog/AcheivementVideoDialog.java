/*
 * Shows a cancelable dialog listing ArchVideoReviewResponse groups through an
 * AvatarVideoTitleAdapter, with an empty-state text view. updateData clears the adapter first,
 * then shows the list only if at least one group has cards. show() sets the width to 90% of the
 * screen before showing and skips showing when the activity is finishing.
 */
package com.app.hunzhi.v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.v2.adapter.AvatarVideoTitleAdapter;
import com.app.hunzhi.v2.bean.ArchVideoReviewResponse;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

public class AcheivementVideoDialog extends Dialog {

    private final Activity context;
    private final View mView;
    private ImageView ivCancel;
    private RecyclerView list;
    private AvatarVideoTitleAdapter mAdapter;
    private TextView tvEmpty;

    public AcheivementVideoDialog(Activity context) {
        super(context, R.style.commonDialog);

        this.context = context;


        setCanceledOnTouchOutside(true);
        setCancelable(true);



        mView = getLayoutInflater().inflate(R.layout.dialog_acheivement_video, null);
        setContentView(mView);

        initViews();
    }

    private void initViews() {

        ivCancel = (ImageView) findViewById(R.id.iv_Cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        list = (RecyclerView) findViewById(R.id.list);
        mAdapter = new AvatarVideoTitleAdapter(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);

    }

    public void updateData(List<ArchVideoReviewResponse> data){
        // Clearing first means a later null or empty call never leaves stale entries behind.
        mAdapter.setDataSet(new ArrayList<>());
        // A null or empty list triggers a toast and the empty text, and returns with the adapter
        // already cleared.
        if (data == null || data.isEmpty()){
            Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
            tvEmpty.setVisibility(View.VISIBLE);
            return;

        }

        // Scans for any group with a non-null, non-empty cards list. For example, a group with 0
        // cards followed by a group with 2 cards counts as non-empty, and the whole list, empty
        // groups included, goes to the adapter.
        boolean empty = true;
        for (ArchVideoReviewResponse response : data) {

            if (response.cards != null && !response.cards.isEmpty()){
                empty = false;
                break;
            }
        }

        if (empty){
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            mAdapter.setDataSet(data);
        }

    }

    @Override
    public void show() {
        if (context != null) {
            try {
                // Showing is skipped for a finishing activity. The width is set before
                // super.show(), unlike the other dialogs, which resize after showing.
                if (context.isFinishing()){
                    return;
                }

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = (int) (ScreenUtil.getScreenWidth() * 0.9);
                getWindow().setAttributes(lp);
                super.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
