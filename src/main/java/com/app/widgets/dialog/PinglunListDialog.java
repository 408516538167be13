/*
 * Bottom dialog listing replies: at construction the title shows the list size (3 replies give
 * "3条回复"), the close icon dismisses, and a vertical RecyclerView shows each reply through
 * CommentDialogAdapter. The title is not refreshed if the list changes afterwards.
 */
package com.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.model.adapter.recyclerview.CommentDialogAdapter;
import com.app.hunzhi.model.bean.CommentListInfo;
import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

import java.util.List;

/**
 * Bottom panel listing all replies of one comment.
 */
public class PinglunListDialog extends Dialog {

    public PinglunListDialog(Context context, List<CommentListInfo.CommentInfo> replies) {
        super(context, R.style.commonDialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_pinglun_list, null));
        ((TextView) findViewById(R.id.tv_pinglun_list_title)).setText(replies.size() + "条回复");
        findViewById(R.id.iv_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_pinglun_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new CommentDialogAdapter(context, replies));
    }

    @Override
    public void show() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtil.getScreenWidth();
        // The panel is 60% of the screen height: on a 2000px-tall screen it is 1200px, and the
        // list scrolls inside it.
        p.height = (int) (ScreenUtil.getScreenHeight() * 0.6);
        getWindow().setAttributes(p);
        super.show();
    }
}
