// Stand-in for the Aliyun player demo's "more" settings panel (demo UI module; not served).
// Built in code: cast and danmaku buttons, brightness and volume sliders (0..100), and radio
// rows for speed, scale mode and loop whose buttons carry the ids the app compares against.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.hunzhi.app.R;

public class ShowMoreView extends LinearLayout {

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnScaleModeCheckedChangedListener {
        void onScaleModeChanged(RadioGroup group, int checkedId);
    }

    public interface OnLoopCheckedChangedListener {
        void onLoopChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final SeekBar lightSeek;
    private final SeekBar voiceSeek;
    private OnScreenCastButtonClickListener screenCastListener;
    private OnBarrageButtonClickListener barrageListener;
    private OnSpeedCheckedChangedListener speedListener;
    private OnScaleModeCheckedChangedListener scaleModeListener;
    private OnLoopCheckedChangedListener loopListener;
    private OnLightSeekChangeListener lightListener;
    private OnVoiceSeekChangeListener voiceListener;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        LinearLayout buttons = new LinearLayout(context);
        Button cast = new Button(context);
        cast.setText("投屏");
        cast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenCastListener != null) {
                    screenCastListener.onScreenCastClick();
                }
            }
        });
        Button barrage = new Button(context);
        barrage.setText("弹幕");
        barrage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barrageListener != null) {
                    barrageListener.onBarrageClick();
                }
            }
        });
        buttons.addView(cast);
        buttons.addView(barrage);
        addView(buttons);

        addLabel("亮度");
        lightSeek = new SeekBar(context);
        lightSeek.setMax(100);
        lightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightListener != null) {
                    lightListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) {
                    lightListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) {
                    lightListener.onStop(seekBar);
                }
            }
        });
        addView(lightSeek);

        addLabel("音量");
        voiceSeek = new SeekBar(context);
        voiceSeek.setMax(100);
        voiceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (voiceListener != null) {
                    voiceListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) {
                    voiceListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) {
                    voiceListener.onStop(seekBar);
                }
            }
        });
        addView(voiceSeek);

        addLabel("倍速");
        // same order as SpeedValue
        int[] speedIds = {R.id.rb_speed_normal, R.id.rb_speed_onequartern, R.id.rb_speed_onehalf, R.id.rb_speed_twice};
        RadioGroup speed = addGroup(speedIds, new String[]{"正常", "1.25X", "1.5X", "2X"});
        SpeedValue[] speeds = SpeedValue.values();
        for (int i = 0; i < speeds.length; i++) {
            if (Math.abs(speeds[i].getSpeed() - value.getSpeed()) < 0.01f) {
                speed.check(speedIds[i]);
            }
        }
        speed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (speedListener != null) {
                    speedListener.onSpeedChanged(group, checkedId);
                }
            }
        });

        addLabel("画面");
        RadioGroup scale = addGroup(new int[]{R.id.rb_scale_aspect_fit, R.id.rb_scale_aspect_fill,
                R.id.rb_scale_to_fill}, new String[]{"适应", "填充", "拉伸"});
        IPlayer.ScaleMode mode = value.getScaleMode();
        scale.check(mode == IPlayer.ScaleMode.SCALE_ASPECT_FILL ? R.id.rb_scale_aspect_fill
                : mode == IPlayer.ScaleMode.SCALE_TO_FILL ? R.id.rb_scale_to_fill : R.id.rb_scale_aspect_fit);
        scale.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (scaleModeListener != null) {
                    scaleModeListener.onScaleModeChanged(group, checkedId);
                }
            }
        });

        addLabel("循环播放");
        int loopCloseId = View.generateViewId();
        RadioGroup loop = addGroup(new int[]{R.id.rb_loop_open, loopCloseId}, new String[]{"开", "关"});
        loop.check(value.isLoop() ? R.id.rb_loop_open : loopCloseId);
        loop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (loopListener != null) {
                    loopListener.onLoopChanged(group, checkedId);
                }
            }
        });
    }

    private void addLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        addView(label);
    }

    private RadioGroup addGroup(int[] ids, String[] texts) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(ids[i]);
            button.setText(texts[i]);
            group.addView(button);
        }
        addView(group);
        return group;
    }

    /** brightness: 0..100. */
    public void setBrightness(int brightness) {
        lightSeek.setProgress(brightness);
    }

    /** volume: 0..1. */
    public void setVoiceVolume(float volume) {
        voiceSeek.setProgress((int) (volume * 100));
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        screenCastListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        barrageListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        speedListener = listener;
    }

    public void setOnScaleModeCheckedChangedListener(OnScaleModeCheckedChangedListener listener) {
        scaleModeListener = listener;
    }

    public void setOnLoopCheckedChangedListener(OnLoopCheckedChangedListener listener) {
        loopListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        lightListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        voiceListener = listener;
    }
}
