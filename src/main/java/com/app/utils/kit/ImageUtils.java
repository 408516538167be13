/*
 * Decodes and shrinks local images to PNG bytes, locates AR image cache files, and saves network
 * images to the media store from a background task.
 */
package com.app.utils.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.app.component.application.App;
import com.app.utils.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 读取图片并缩到 maxWidth x maxHeight 以内，返回 PNG 字节；读不出时为 null */
    public static byte[] getBitmapByte(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while both halved dimensions still reach the limits, e.g.
        // 4000x3000 into 1000x1000 stops at 2, since 4 would give 1000x750, short in height.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Exact final scale keeps the aspect ratio and never enlarges: 2000x1500 into 1000x1000
        // gives 0.5, so 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // max(1, ...) keeps a dimension from rounding to zero for very thin images.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value, so the output is lossless and can be much larger than a
        // JPEG of the same bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** AR 卡片图片的本地文件：&lt;缓存目录&gt;/hunzhi/ar_image/fileName */
    public static File getARTargetFile(String fileName) {
        File dir = new File(AdrToolkit.getDiskCacheDir(App.appContext), "hunzhi/ar_image");
        // mkdirs result is ignored, so the returned File may not exist yet.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /** 下载网络图片并保存到相册 */
    public static class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        private final Context context;

        public SaveImageTask(Context context) {
            // Keeps only the application context, so the task holds no Activity reference.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the image URL; try-with-resources closes the stream on every path.
            try (InputStream in = new URL(params[0]).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return false;
                }
                String title = "IMG_" + System.currentTimeMillis();
                // insertImage returns null on failure, which maps to false.
                return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) != null;
            } catch (Exception e) {
                LogManager.e("SaveImageTask failed: " + e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // Runs on the main thread after doInBackground finishes.
            Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
