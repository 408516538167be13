/*
 * Turns a fixed speed table into action sheet labels and maps the tapped row index back to the
 * speed at that index.
 */
package com.app.widgets.dialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback speed picker on the action sheet; a tap reports the speed and closes.
 */
public class SpeedChoiceDialog extends ActionSheetDialog {

    /**
     * Labels and the listener both index this array, so row order equals array order: row 2 maps
     * to 1.25f.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public SpeedChoiceDialog(Activity context) {
        super(context, labels());
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (float speed : SPEEDS) {
            // %s formats through Float.toString, so labels read "0.75倍速", "1.0倍速" and "2.0倍速".
            labels.add(String.format("%s倍速", speed));
        }
        return labels;
    }

    public void setOnItemCickedListener(final OnItemCickedListener onItemCickedListener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // position is the action sheet's row index, which is the index into SPEEDS.
                onItemCickedListener.onClicked(SPEEDS[position]);
            }
        });
    }

    public interface OnItemCickedListener {
        void onClicked(float speed);
    }
}
