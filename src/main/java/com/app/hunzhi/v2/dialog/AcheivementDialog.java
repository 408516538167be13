/*
 * Shows a cancelable dialog with a three-column grid of Card items fed to an AvatarAdapter. The
 * constructor inflates the layout and wires the views, so setCardData can be called any time after
 * construction. Null or empty data only shows a toast and leaves the grid as it was. show() sizes
 * the window after super.show() according to the screen orientation.
 */
package com.app.hunzhi.v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.v2.adapter.AvatarAdapter;
import com.app.hunzhi.v2.bean.Card;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;

public class AcheivementDialog extends Dialog {

    private final Activity context;
    private final View mView;
    private ImageView ivCancel;
    private RecyclerView list;
    private AvatarAdapter mAdapter;

    public AcheivementDialog(Activity context) {
        super(context, R.style.commonDialog);
        this.context = context;

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        DensityUtils.autoScale(context);

        mView = getLayoutInflater().inflate(R.layout.dialog_acheivement, null);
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

        list= (RecyclerView) findViewById(R.id.list);
        mAdapter = new AvatarAdapter(context);
        list.setLayoutManager(new GridLayoutManager(context,3));
        list.setAdapter(mAdapter);

    }

    public void setCardData(List<Card> data){

        // Null or empty data returns early without calling setData, so any cards shown earlier
        // stay visible.
        if (data == null || data.isEmpty()){
            Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }

        mAdapter.setData(data);
    }

    @Override
    public void show() {
        if (context != null) {
            // Any exception from showing or resizing is caught and only printed, so the dialog may
            // stay at its default size.
            try {
                super.show();
                // Window attributes are read after super.show(). Landscape uses half the screen
                // width and portrait 90%, and both use 90% of the height. For example, a 2000x1200
                // landscape screen gives 1000x1080.
                WindowManager.LayoutParams lp = getWindow().getAttributes();

                if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// horizontal
                    lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.5);

                    lp.height = (int) (DensityUtils.getScreenHeight(context) * 0.9);
                } else {// vertical
                    lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.9);

                    lp.height = (int) (DensityUtils.getScreenHeight(context) * 0.9);
                }

                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
