// Stand-in for android-gif-drawable's GifDrawable (the served library's native decoder can't load on the JVM).
// No frames are decoded past the first: the picture shows the first frame, and a started animation
// "plays" for a fixed time per loop, then calls its listeners, until its loop count is reached.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {

    /** How long one loop lasts. */
    static final long LOOP_MS = 1000;

    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final CopyOnWriteArrayList<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = this::onLoopEnd;
    /**
     * This starts at 0 whatever the file holds, unlike the library, which reads the loop count
     * stored in the GIF.
     */
    private int loopCount; // 0 = endless
    private int loop;
    private boolean running;

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            // A file that cannot be decoded leaves firstFrame null, so nothing is drawn and both
            // sizes are -1; the library throws an IOException for such a file instead.
            firstFrame = BitmapFactory.decodeStream(in);
        }
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(loopEnd, LOOP_MS);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void onLoopEnd() {
        int done = loop++;
        if (loopCount != 0 && loop >= loopCount) {
            running = false;
        } else {
            handler.postDelayed(loopEnd, LOOP_MS);
        }
        for (AnimationListener l : listeners) {
            l.onAnimationCompleted(done);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame == null ? -1 : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? -1 : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
