// Stand-in for the Aliyun player demo's danmaku settings panel (demo UI module; not served).
// Built in code: alpha, region and speed sliders (0..100) and a "restore default" button.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class DanmakuSettingView extends LinearLayout {

    public interface OnDefaultClickListener {
        void onDefaultClick();
    }

    private final SeekBar alphaSeek;
    private final SeekBar regionSeek;
    private final SeekBar speedSeek;
    private OnDefaultClickListener defaultListener;

    public DanmakuSettingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        alphaSeek = addSlider("透明度");
        regionSeek = addSlider("显示区域");
        speedSeek = addSlider("速率");
        Button reset = new Button(context);
        reset.setText("恢复默认");
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultListener != null) {
                    defaultListener.onDefaultClick();
                }
            }
        });
        addView(reset);
    }

    private SeekBar addSlider(String label) {
        TextView text = new TextView(getContext());
        text.setText(label);
        addView(text);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        addView(seekBar);
        return seekBar;
    }

    public void setAlphaProgress(int progress) {
        alphaSeek.setProgress(progress);
    }

    public void setRegionProgress(int progress) {
        regionSeek.setProgress(progress);
    }

    public void setSpeedProgress(int progress) {
        speedSeek.setProgress(progress);
    }

    public void setOnAlphaSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        alphaSeek.setOnSeekBarChangeListener(listener);
    }

    public void setOnRegionSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        regionSeek.setOnSeekBarChangeListener(listener);
    }

    public void setOnSpeedSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        speedSeek.setOnSeekBarChangeListener(listener);
    }

    public void setOnDefaultListener(OnDefaultClickListener listener) {
        defaultListener = listener;
    }
}
