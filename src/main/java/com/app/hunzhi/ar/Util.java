/*
 * Static helpers for the AR home page: screen size and dp-to-pixel conversion from the display
 * metrics, measuring a view before layout, completing relative addresses against the server base,
 * and scaling and circular cropping of bitmaps. The only shared state is the Random behind
 * random().
 */
package com.app.hunzhi.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.app.config.Constant;

import java.util.Random;

/**
 * AR 首页（ARHomeAc）用到的尺寸与图片工具
 */
public class Util {
    private static final Random RANDOM = new Random();

    /** 未布局时先测量，之后可读 getMeasuredHeight() */
    public static void measureManually(View view) {
        // Size 0 with UNSPECIFIED puts no limit on the view, so it measures to whatever its
        // content wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 10 dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 相对地址补全为服务器地址 */
    public static String getUrl(String url) {
        // Null and absolute http or https addresses come back unchanged.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One leading slash is dropped, so "/img/a.png" and "img/a.png" give the same result.
        return Constant.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** 缩放为 size x size */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** 按图片短边裁成圆形（调用方的 diameter 都是 -1） */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int diameter) {
        // The output is a square of the shorter side: a 300x200 bitmap gives 200x200.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Both sides of the division are the same minimum, so scale is 1; the translate then
        // centres the source: for 300x200 the x offset is (200 - 300) / 2 = -50 and y is 0, so the
        // middle 200 columns are kept.
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - bitmap.getWidth() * scale) / 2f, (size - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only pixels inside the circle are painted, so the square's corners stay transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /** from 与 to 之间的随机数（两端顺序不限） */
    public static double random(int from, int to) {
        // Reversed ends work because the span goes negative: from 10 and to 4 give 10 + r * (-6),
        // a value in (4, 10].
        return from + RANDOM.nextDouble() * (to - from);
    }
}
