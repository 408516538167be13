/*
 * Builds a fixed row of single-digit EditText boxes and treats their joined text as the code. Each
 * box's text watcher moves focus forward and reports the code, and its key listener handles
 * backspace in an empty box by clearing and focusing the box before it. setCode and clearCode
 * write all boxes while the filling flag is up so the watchers stay silent; setCode then reports
 * once, clearCode not at all. Any call that reports passes the current code to onInput, and also
 * to onComplete when every box holds a character.
 */
package com.app.widgets.inputview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Row of one-digit boxes for an SMS code. Typing moves to the next box; the listener hears every
 * change and the full code once all boxes are filled.
 */
public class VerificationCodeInputView extends LinearLayout {
    /**
     * Number of boxes, which is also the code length at which onComplete fires.
     */
    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onComplete(String code);

        void onInput(String code);
    }

    private final EditText[] boxes = new EditText[CODE_LENGTH];
    private OnInputListener onInputListener;
    /**
     * True only while setCode or clearCode writes the boxes; the text watchers return early while
     * it is set.
     */
    private boolean filling;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 44dp square boxes with 5dp side margins, truncated to pixels: at density 3 that is 132px
        // and 15px.
        int size = (int) (44 * density);
        int margin = (int) (5 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) holds each box to one character, so typing into a full box changes
            // nothing.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setPadding(0, 0, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) density, 0xFFCCCCCC);
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (filling) return;
                    // Only a non-empty box before the last moves focus on; the last box keeps
                    // focus when filled.
                    if (s.length() > 0 && index < CODE_LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    notifyInput();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Backspace in an empty box clears the one before it.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        // Returning true consumes the key, so the empty box does not handle the
                        // backspace itself.
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * Fills the boxes from the start of the code (digits only) and reports it like typed input.
     */
    public void setCode(String code) {
        // Non-digits are dropped first, so "12-34 56" becomes "123456"; digits past the sixth are
        // ignored and fewer digits leave the trailing boxes empty. A null code throws here.
        String digits = code.replaceAll("\\D", "");
        filling = true;
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < digits.length() ? String.valueOf(digits.charAt(i)) : "");
        }
        filling = false;
        // Focus goes to the first empty box, or to the last when all are filled: 4 digits focus
        // index 4, 6 or more focus index 5.
        boxes[Math.min(digits.length(), CODE_LENGTH - 1)].requestFocus();
        // One report after all boxes are written, so onComplete fires at most once per setCode.
        notifyInput();
    }

    public void clearCode() {
        filling = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        filling = false;
        // No listener call here, so the listener keeps the last code it heard until the next typed
        // change.
        boxes[0].requestFocus();
    }

    public String getCode() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        // Empty boxes add nothing, so the result is shorter than CODE_LENGTH whenever any box is
        // empty.
        return sb.toString();
    }

    private void notifyInput() {
        if (onInputListener == null) return;
        String code = getCode();
        onInputListener.onInput(code);
        // Every report calls onInput; onComplete follows only when all six boxes hold a character.
        if (code.length() == CODE_LENGTH) {
            onInputListener.onComplete(code);
        }
    }
}
