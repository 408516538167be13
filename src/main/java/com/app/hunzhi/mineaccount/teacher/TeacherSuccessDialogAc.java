/*
 * Shows a dialog-styled screen with no title bar, centered in the window; tapping either the image
 * or the close icon finishes it.
 */
package com.app.hunzhi.mineaccount.teacher;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.common.base.BaseAc;
import com.hunzhi.app.R;

public class TeacherSuccessDialogAc extends BaseAc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_techer_dialog);
        hideTitleBar();
        // Full width but only as tall as the inflated layout, so the screen looks like a dialog
        // and not a full page.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        ImageView img_type = findViewById(R.id.imgType);
        ImageView iv_close = findViewById(R.id.iv_close);
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
