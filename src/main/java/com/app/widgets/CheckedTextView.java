/*
 * A TextView that implements Checkable, so state-list drawables and colours can react to
 * android:checked. The flag lives in mChecked. setChecked updates it and calls
 * refreshDrawableState, which leads the framework to call onCreateDrawableState, where
 * state_checked is merged in when the flag is set. The constructors that receive attributes read
 * the initial state from XML.
 */
package com.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.hunzhi.R;

/**
 * CheckedTextView可选中状态的TextView
 */

public class CheckedTextView extends androidx.appcompat.widget.AppCompatTextView implements Checkable {

    /**
     * The single state merged into the drawable state while checked.
     */
    private static final int[] CHECK_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean mChecked;

    public CheckedTextView(@NonNull Context context) {
        // This constructor skips initialize, so the view starts unchecked.
        super(context);
    }
    
    public CheckedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, -1, -1);
    }

    public CheckedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr, -1);
    }

    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A view created without attributes keeps mChecked false.
        if (attrs == null) {
            return;
        }

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckedTextView, defStyleAttr, defStyleRes);
        // android:checked sets the initial checked state; it defaults to false.
        final boolean checked = a.getBoolean(R.styleable.CheckedTextView_android_checked, false);
        setChecked(checked);
        a.recycle();
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only when the flag actually changes.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room to add state_checked to the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECK_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Flipping goes through setChecked so the drawable state is refreshed too.
        setChecked(!mChecked);
    }
}
