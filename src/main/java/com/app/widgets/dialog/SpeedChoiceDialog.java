package com.app.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.view.ScreenUtil;
import com.hunzhi.app.R;

/**
 * Playback speed picker; a tap reports the speed and closes.
 */
public class SpeedChoiceDialog extends Dialog {

    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private OnItemCickedListener onItemCickedListener;

    public SpeedChoiceDialog(Activity context) {
        super(context, R.style.commonDialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_speed_choice, null));
        LinearLayout llItems = (LinearLayout) findViewById(R.id.ll_speed_items);
        for (final float speed : SPEEDS) {
            TextView tv = new TextView(context);
            tv.setText(String.format("%s倍速", speed));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(0xFF333333);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItemCickedListener.onClicked(speed);
                }
            });
            llItems.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(48)));
        }
    }

    public void setOnItemCickedListener(OnItemCickedListener onItemCickedListener) {
        this.onItemCickedListener = onItemCickedListener;
    }

    @Override
    public void show() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(p);
        super.show();
    }

    public interface OnItemCickedListener {
        void onClicked(float speed);
    }
}
