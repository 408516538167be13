/*
 * Draws a gauge: a 200-degree gradient arc open at the bottom, a white tick ring, a title, and in
 * the middle either the current value or a hint text. The progress arc animates toward the value
 * passed to setCurrentValues. Each constructor first sets the tick padding and fixes the maximum:
 * 100 without attributes, or the XML value with a default of 50000. initView then sizes everything
 * from the screen width. setMaxValues fixes degreesPerValue, which turns a value into a sweep
 * angle. The animator's listener writes currentAngle and curValues, and onDraw reads them while
 * invalidating itself on every frame.
 */
package com.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.example.hunzhi.R;

public class ArcProgressBar extends View {

    // 直径
    private int diameter = 700;
    // 弧的画笔
    private Paint allArcPaint;
    // 进度的画笔
    private Paint progressPaint;
    // 刻度的画笔
    private Paint degreePaint;
    // 值的画笔
    private Paint vTextPaint;
    // 提示的画笔
    private Paint hintPaint;
    // 标题的画笔
    private Paint titlePaint;

    // 中心点坐标
    private float centerX, centerY;

    // 计算中
    private final String hintString = "计算中";
    // 本次测评
    private final String titleString = "本次测评";

    // 整个弧的范围
    private RectF bgRect;

    // 起始角度
    private final float startAngle = 170;
    // 圆弧的度数，总共200度
    private final float sweepAngle = 200;
    // 当前角度
    private float currentAngle = 0;
    // 进度条的画笔颜色(包括渐变色)
    private final int[] colors = new int[] { Color.parseColor("#7070ec"),
            Color.parseColor("#edeafc"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff") };
    // 弧的画笔颜色(包括渐变色)
    private final int[] colorsArc = new int[] { Color.parseColor("#7070ec"),
            Color.parseColor("#bbb1f5"), Color.parseColor("#7070ec") };
    //　属性动画渐变
    private ValueAnimator progressAnimator;

    // 最大值（开始最大值为100，后面可更改）
    private float maxValues = 100;

    // 当前值
    private float curValues = 0;

    // 上一次弧度
    private float lastAngle;

    // 每个值占多少弧度
    private float degreesPerValue;

    // 进度条的宽度
    private final float progressWidth = dipToPx(5);

    // 数值及提示文字的大小
    private final float textSizeLimit = dipToPx(30);

    // 刻度短线的长度
    private final float shortLine = dipToPx(4);
    /**
     * Padding in pixels around the arc, 8dp, assigned in every constructor before initView reads
     * it for the arc bounds and centre.
     */
    private final int DEGREE_PROGRESS_DISTANCE;

    /**
     * Applied to the canvas at the start of each onDraw; it adds anti-aliasing and bitmap
     * filtering and clears no flags.
     */
    private PaintFlagsDrawFilter mDrawFilter;

    /**
     * When set, onDraw draws hintString just below the centre.
     */
    private boolean isNeedHint;
    /**
     * When set, onDraw draws curValues with two decimals at the same spot as the hint.
     */
    private boolean isNeedContent;

    public ArcProgressBar(Context context) {
        super(context, null);
        DEGREE_PROGRESS_DISTANCE = dipToPx(8);
        // Without attributes the maximum stays 100, so degreesPerValue is 200 / 100 = 2 degrees
        // per unit.
        setMaxValues(maxValues);
        initView();
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        DEGREE_PROGRESS_DISTANCE = dipToPx(8);
        initCofig(context, attrs);
        initView();
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DEGREE_PROGRESS_DISTANCE = dipToPx(8);
        initCofig(context, attrs);
        initView();
    }

    private void initCofig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBar);
        // Reads arcMaxValue, defaulting to 50000. setCurrentValues runs while
        // degreesPerValue is still 0, so it only animates from 0 to 0; the scale exists after
        // setMaxValues.
        maxValues = typedArray.getFloat(R.styleable.ArcProgressBar_arcMaxValue, 50000);
        setCurrentValues(curValues);
        setMaxValues(maxValues);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the view is always square: diameter plus stroke plus
        // padding on both sides; on a 1080px-wide screen at density 3 that is 648 + 15 + 48 =
        // 711px.
        int height = (int) (progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2);
        int width = (int) (progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2);
        setMeasuredDimension(width, height);
    }

    private void initView() {
        // The diameter is three fifths of the screen width in pixels, replacing the 700 initial
        // value before any layout happens.
        diameter = getScreenWidth() * 3 / 5;
        bgRect = new RectF();
        // The arc rectangle is inset by half the stroke plus the padding so the round-capped
        // stroke stays inside the measured size.
        bgRect.top = progressWidth / 2 + DEGREE_PROGRESS_DISTANCE;
        bgRect.left = progressWidth / 2 + DEGREE_PROGRESS_DISTANCE;
        bgRect.right = diameter + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE;
        bgRect.bottom = diameter + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE;

        // The centre is half the measured size, so it matches the centre of bgRect.
        centerX = (progressWidth + diameter + 2 * DEGREE_PROGRESS_DISTANCE ) / 2;
        centerY = (progressWidth + diameter + 2 * DEGREE_PROGRESS_DISTANCE ) / 2;

        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);
        allArcPaint.setStyle(Style.STROKE);
        allArcPaint.setStrokeWidth(progressWidth);
        allArcPaint.setStrokeCap(Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeCap(Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);

        degreePaint = new Paint();
        degreePaint.setColor(Color.WHITE);
        degreePaint.setStrokeWidth(dipToPx(3));
        degreePaint.setStrokeCap(Cap.ROUND);

        vTextPaint = new Paint();
        vTextPaint.setTextSize(textSizeLimit);
        vTextPaint.setColor(Color.WHITE);
        vTextPaint.setTextAlign(Align.CENTER);

        titlePaint = new Paint();
        titlePaint.setTextSize(dipToPx(13));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Align.CENTER);

        hintPaint = new Paint();
        hintPaint.setTextSize(textSizeLimit);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTextAlign(Align.CENTER);

        mDrawFilter = new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);

        // 画刻度，跳过底部缺口处的刻度
        for (int x = 0;x < 12;x++) {
            if (x > 3 && x < 9) {
                canvas.rotate(30, centerX, centerY);
                continue;
            }
            // Each tick is drawn straight up from the centre, starting two stroke widths inside
            // the arc radius and shortLine long; the rotation then carries the next tick to its
            // angle.
            canvas.drawLine(centerX, centerY - diameter / 2 + 2 * progressWidth, centerX, centerY - diameter / 2 + 2 * progressWidth + shortLine, degreePaint);
            canvas.rotate(30, centerX, centerY);
        }




        // SweepGradient starts at 3 o'clock; rotating it 100 degrees moves its seam into the
        // bottom gap (Android angles 10 to 170), where no arc is drawn.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colorsArc, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(100, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        allArcPaint.setShader(sweepGradient);
        canvas.drawArc(bgRect, startAngle, sweepAngle, false, allArcPaint);

        SweepGradient secondSweepGradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix secondMatrix = new Matrix();
        // The 90-degree rotation likewise puts the progress gradient's seam straight down, inside
        // the gap.
        secondMatrix.setRotate(90, centerX, centerY);
        secondSweepGradient.setLocalMatrix(secondMatrix);
        progressPaint.setShader(secondSweepGradient);
        // The sweep is currentAngle, which the animator moves between 0 and 200.
        canvas.drawArc(bgRect, startAngle, currentAngle, false, progressPaint);

        // The title sits above the centre by the value text size plus the padding.
        canvas.drawText(titleString, centerX, centerY - textSizeLimit - DEGREE_PROGRESS_DISTANCE, titlePaint);

        if (isNeedContent){
            canvas.drawText(String.format("%1$.2f",curValues), centerX, centerY + DEGREE_PROGRESS_DISTANCE, vTextPaint);
        }
        if (isNeedHint){
            canvas.drawText(hintString, centerX, centerY + DEGREE_PROGRESS_DISTANCE, hintPaint);
        }
        
        // Calling invalidate from onDraw schedules another frame each time, and this is how
        // animator updates to currentAngle reach the screen, because the listener does not
        // invalidate.
        invalidate();
    }

    public void setIsNeedHint(boolean isNeedHint){
        this.isNeedHint = isNeedHint;
    }
    public void setisNeedContent(boolean isNeedContent){
        this.isNeedContent = isNeedContent;
    }

    /**
     * 设置最大值
     */
    private void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        // With the default 50000, each unit is 200 / 50000 = 0.004 degrees.
        degreesPerValue = sweepAngle / maxValues;
    }

    /**
     * 设置当前值
     */
    public void setCurrentValues(float value) {
        // The value is clamped to 0..maxValues; with max 100, an input of 150 becomes 100 and
        // targets the full 200 degrees.
        if (value > maxValues) {
            value = maxValues;
        }
        if (value < 0) {
            value = 0;
        }

        curValues = value;
        // The animation starts from the angle now on screen, so a new value continues from the
        // current arc instead of restarting at zero.
        lastAngle = currentAngle;
        // The target sweep is value * degreesPerValue, reached over 1000 ms.
        setAnimation(lastAngle, value * degreesPerValue, 1000);
    }

    private void setAnimation(float last, float current, int length){
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngle);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame converts the animated angle back to a value, so the number shown
                // counts up with the arc; at 2 degrees per unit, 90 degrees shows 45.00.
                currentAngle = (float) animation.getAnimatedValue();
                curValues = currentAngle / degreesPerValue;
            }
        });
        progressAnimator.start();
    }

    /**
     * dip 转换成px
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 5dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 获取屏幕的宽度px
     */
    private int getScreenWidth() {
        // Reads the width of the default display in pixels from its DisplayMetrics.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics density = new DisplayMetrics();
        display.getMetrics(density);
        return density.widthPixels;
    }

}
