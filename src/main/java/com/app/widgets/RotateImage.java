/*
 * Rotates the image one full turn per second at constant speed, repeating without end until stop()
 * clears the animation.
 */
package com.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Loading spinner: an image that turns around its centre between start() and stop().
 */
public class RotateImage extends ImageView {

    public RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // RELATIVE_TO_SELF with 0.5f puts the pivot at the view's centre whatever its size.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // Calling start() again replaces the running animation with a new one that begins at 0
        // degrees.
        startAnimation(rotate);
    }

    public void stop() {
        clearAnimation();
    }
}
