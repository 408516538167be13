/*
 * A dialog that shows one line of text, set through setContext. It closes on a tap on the imgType
 * image or outside the dialog. The layout is inflated and set as content in the constructor, so
 * setContext can be called as soon as the dialog is built.
 */
package com.app.hunzhi.mineaccount.teacher;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hunzhi.app.R;

public class TeacherCourseDialog extends Dialog {

    private final Context context;
    private final View mView;
    private TextView tv_url;

    public TeacherCourseDialog(Context context) {
        super(context, R.style.commonDialog);
        setCanceledOnTouchOutside(true);
        this.context = context;

        LayoutInflater mInflater = getLayoutInflater();
        mView = mInflater.inflate(R.layout.dialog_teacher_course, null);
        setContentView(mView);

        initView();
    }

    private void initView() {
        // findViewById works here only because setContentView already ran in the constructor.
        tv_url = (TextView)findViewById(R.id.tv_url);

        ImageView imgType = (ImageView) findViewById(R.id.imgType);
        imgType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContext(String hb_url){
        tv_url.setText(hb_url);
    }

}
