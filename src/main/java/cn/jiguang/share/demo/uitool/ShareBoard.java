/*
 * Shows a full-width popup at the bottom of the activity's window, with the added platforms in a
 * four-column grid above a cancel row. Callers build entries with createSnsPlatform, add them with
 * addPlatform, set the callback, then call show. The content view is rebuilt from the current list
 * on every show, so entries added later appear the next time it opens. Tapping an entry dismisses
 * the popup and then passes the entry and its platform name to the callback; cancel only
 * dismisses.
 */
package cn.jiguang.share.demo.uitool;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with a grid of share platforms and a cancel button.
 */
public class ShareBoard extends PopupWindow {
    /**
     * Sets the grid's column count and also divides the usable screen width into equal cells.
     */
    private static final int COLUMNS = 4;
    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private ShareBoardlistener listener;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back. Together with outside-touchable
        // and the background drawable set below, a touch outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    // the caller gives one icon for both states and index 0 for every platform
    public static SnsPlatform createSnsPlatform(String showWord, String platform, String iconName, String iconPressName, int index) {
        // Only showWord, platform and iconName are kept in the entry; iconPressName and index are
        // not stored.
        return new SnsPlatform(showWord, platform, iconName);
    }

    public void addPlatform(SnsPlatform snsPlatform) {
        platforms.add(snsPlatform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        this.listener = listener;
    }

    public void show() {
        // Builds a new view tree each time, so changes to the platform list take effect on the
        // next show.
        setContentView(createView());
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private View createView() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        // Cell width is the screen width minus the left and right padding, split into four, with
        // the remainder dropped. For example, 1080 px at density 3 gives pad 48 and (1080 - 96) /
        // 4 = 246 px per cell.
        int cell = (activity.getResources().getDisplayMetrics().widthPixels - 2 * pad) / COLUMNS;
        for (final SnsPlatform p : platforms) {
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(8), 0, dp(8));
            item.setText(label(p));
            item.setCompoundDrawablesWithIntrinsicBounds(null, icon(p), null, null);
            item.setCompoundDrawablePadding(dp(4));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the popup is already closing when
                    // the share starts.
                    dismiss();
                    listener.onclick(p, p.platform);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Fixes each item's width to one cell so the four columns fill the row; the height
            // wraps the icon and label.
            lp.width = cell;
            grid.addView(item, lp);
        }
        root.addView(grid);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    // showWord names a string resource; without one it is shown as plain text
    private String label(SnsPlatform p) {
        int id = identifier(p.showWord, "string");
        // getIdentifier returns 0 when no string resource has that name, so the raw showWord is
        // used as the label.
        return id != 0 ? activity.getString(id) : p.showWord;
    }

    private Drawable icon(SnsPlatform p) {
        int id = identifier(p.iconName, "drawable");
        // A missing drawable yields null, which leaves the item with a text label and no top icon.
        return id != 0 ? activity.getResources().getDrawable(id) : null;
    }

    private int identifier(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates. For example, at density 2.625, 16 dp gives 42 px
        // and 8 dp gives 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
