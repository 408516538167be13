/*
 * Draws a circular progress ring whose progress is held as a string. A numeric string becomes a
 * sweep of progress / max of 360 degrees and is shown with a percent sign; any other text is shown
 * as it is, with a full ring. Attributes set colours, sizes, max, fill style, text visibility and
 * animation. When animating, onDraw draws nProgress / max of the circle and posts the runnable.
 * The runnable sends a message to the handler and requests a redraw, and the handler increments
 * nProgress until it reaches the progress value.
 */
package com.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.example.hunzhi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoundProgressBar extends View {
    /**
     * 画笔对象
     */
    private final Paint paint;

    /**
     * 圆环颜色
     */
    private int roundColor;

    /**
     * 圆环进度颜色
     */
    private int roundProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private String progress;

    /**
     * 是否显示中间的进度
     */
    private final boolean textIsDisplayable;
    /**
     * 设置进度是否为实心或者空心 0：空心 1：实心
     */
    private final int style;

    /**
     * 设置进度是否带动画
     */
    private final boolean isAnim;
    /**
     * Values of the style attribute: STROKE draws a ring, FILL draws a filled shape.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    /**
     * Animation step counter, raised by one for each handler message and compared against the
     * numeric progress.
     */
    private int nProgress = 0;


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // 获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        // The defaults 15 and 5 are used as raw pixels when the attributes are absent.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        isAnim = mTypedArray.getBoolean(R.styleable.RoundProgressBar_isAnim, false);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        progress = mTypedArray.getString(R.styleable.RoundProgressBar_progress);
        // A missing attribute becomes an empty string, so the regex checks and trim in onDraw
        // never see null.
        if (progress == null) {
            progress = "";
        }

        //到最后要释放TypedArray
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String progress = getProgress();
        // The width alone sets both centre coordinates, so the ring is drawn as if the view were
        // square; the radius is inset by half the stroke, for example width 200 and stroke 10 give
        // centre 100 and radius 95.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = (int) (centre - roundWidth / 2);// 圆环的半径
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        Log.e("log", centre + "");

        float percentage; // 中间文字的宽度
        float degree;
        // 画进度百分比
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Style.FILL); // 样式变成填充
        paint.setTypeface(Typeface.DEFAULT); // 字体样式

        // The width is measured with the percent sign for numeric text, matching what is drawn, so
        // the text centres correctly.
        if (isDouble(progress) || isInteger(progress)) {
            percentage = paint.measureText(progress + "%");
        } else {
            percentage = paint.measureText(progress);
        }

        // 画圆里的字体
        if (textIsDisplayable && !progress.trim().equals("") && style == STROKE) {
            // 数值时带%
            if (isDouble(progress) || isInteger(progress)) {
                // x is the centre minus half the text width; the baseline at centre + textSize / 2
                // - 5 roughly centres the text vertically.
                canvas.drawText(progress + "%", centre - percentage / 2, centre + textSize / 2 - 5, paint);
            } else {
                canvas.drawText(progress, centre - percentage / 2, centre + textSize / 2 - 5, paint);
            }
        }

        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        // 空心  /  实心
        switch (style) {
            case STROKE:
                paint.setStyle(Style.STROKE);
                if (isDouble(progress) || isInteger(progress)) {
                    if (isAnim) {
                        // Integer division truncates: nProgress 7 with max 100 gives 2520 / 100 =
                        // 25 degrees.
                        canvas.drawArc(oval, -90, 360 * nProgress / max, false, paint);
                        if (nProgress >= Double.parseDouble(progress)) {
                            handler.removeCallbacks(runnable);
                        } else {
                            // postAtTime with an uptime of 1 ms is already past, so the runnable
                            // runs at the next turn of the handler's queue.
                            handler.postAtTime(runnable, 1);
                        }
                    } else {
                        // Without animation the sweep is float math: "37.5" with max 100 gives 135
                        // degrees.
                        degree = (Float.parseFloat(progress) * 360) / max;
                        canvas.drawArc(oval, -90, degree, false, paint);
                    }
                } else {
                    // Non-numeric text such as a label gets a full 360-degree ring.
                    canvas.drawArc(oval, -90, 360, false, paint);
                }


                break;
            case FILL:
                // FILL_AND_STROKE fills the shape: the animated call passes useCenter false and
                // fills the segment cut by the chord, while the static call passes true and draws
                // a pie wedge.
                paint.setStyle(Style.FILL_AND_STROKE);
                if (isDouble(progress) || isInteger(progress)) {
                    if (isAnim) {
                        canvas.drawArc(oval, -90, 360 * nProgress / max, false, paint);
                        if (nProgress >= Double.parseDouble(progress)) {
                            handler.removeCallbacks(runnable);
                        } else {
                            handler.postAtTime(runnable, 1);
                        }
                    } else {
                        degree = (Float.parseFloat(progress) * 360) / max;
                        canvas.drawArc(oval, -90, degree, true, paint);
                    }
                } else {
                    canvas.drawArc(oval, -90, 360, false, paint);
                }

                break;
        }

    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //不断发空信息用于增加nProgress，使圆弧不断增长
            handler.sendEmptyMessage(0);
            // The redraw draws the next step and posts the runnable again until nProgress reaches
            // the target.
            postInvalidate();
        }
    };

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the view.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nProgress++;
            // Stops when the text is not numeric or the target is reached; with progress "3",
            // three messages bring nProgress to 3.
            if (!(isDouble(progress) || isInteger(progress)) || nProgress >= Double.valueOf(progress)) {
                handler.removeCallbacks(runnable);
            }
        }

    };

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Negative values are rejected, while zero is accepted.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized String getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(String progress) {
        // postInvalidate can be called from any thread; onDraw reads the value back through the
        // synchronized getProgress.
        this.progress = progress;
        postInvalidate();
    }

    public int getCricleColor() {
        return roundColor;
    }

    public void setCricleColor(int cricleColor) {
        // Unlike setProgress, this setter and the ones below do not request a redraw; the change
        // shows on the next draw.
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    // 判断是否是小数
    public boolean isDouble(String aString) {
        // Accepts an optional sign followed by digits with at most one dot, so every isInteger
        // match also matches here.
        String let = "^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$";
        // The pattern is compiled on each call, and onDraw calls these checks several times per
        // frame; "12.5", "5." and "-.5" match, "1e3" and "" do not.
        Pattern p = Pattern.compile(let);
        Matcher m = p.matcher(aString);
        return m.matches();
    }

    // 判断是否是整数
    public boolean isInteger(String aString) {
        // "+42" matches here, but "4.0" only matches isDouble.
        String let = "^[-\\+]?[\\d]+$";
        Pattern p = Pattern.compile(let);
        Matcher m = p.matcher(aString);
        return m.matches();
    }

}
