/*
 * Builds a bottom action sheet once, at construction, from the given items: each item becomes a
 * centred 50dp text row in the item container, with a 1px line between rows. A row tap dismisses
 * the sheet and calls the listener with that row's index and text, while the cancel row only
 * dismisses. show() pins the window to the bottom at full screen width before showing it.
 */
package com.app.widgets.dialog;

import android.content.Context;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

import java.util.List;

/**
 * Bottom sheet with one row per item and a cancel row. A tap on a row closes the sheet and
 * reports the row's position and text.
 */
public class ActionSheetDialog extends Dialog {

    private final List<String> items;
    private OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Context context, List<String> items) {
        super(context, R.style.commonDialog);
        this.items = items;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_action_sheet, null));
        // Rows are built here from the list as it is now; later changes to the list add or remove
        // no rows.
        initViews();
    }

    private void initViews() {
        LinearLayout llItems = (LinearLayout) findViewById(R.id.ll_action_items);
        // An empty list leaves only the cancel row.
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String item = items.get(i);
            // A line goes before every row except the first, so n items give n - 1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xFFEEEEEE);
                llItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(0xFF333333);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is tapped; it runs after dismiss(),
                    // with the index captured when the row was built.
                    dismiss();
                    onItemClickListener.onItemClick(position, item);
                }
            });
            llItems.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50)));
        }
        findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void show() {
        // The window attributes are set right before super.show(), so every showing is
        // bottom-aligned and as wide as the screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(p);
        super.show();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
}
