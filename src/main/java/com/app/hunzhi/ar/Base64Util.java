/*
 * Converts images between URLs, Bitmaps and base64 data URIs. returnBitmap downloads a URL and
 * decodes it, the Bitmap overload of bitmapUrlInByBase64 encodes as JPEG with a
 * "data:image/jpg;base64," prefix, and the String overload chains the two. base64ToBitmap reverses
 * the encoding by dropping everything up to the first comma.
 */
package com.app.hunzhi.ar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Base64Util {

    /**
     * Returns null for a malformed URL, and also when reading fails or the stream does not decode
     * as an image.
     */
    public static Bitmap returnBitmap(String urlPath) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(urlPath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();

            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String bitmapUrlInByBase64(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100, and NO_WRAP keeps line breaks out of the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        String baseStr = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        return "data:image/jpg;base64," + baseStr;

    }

    public static String bitmapUrlInByBase64(String urlPath) {
        Bitmap bitmap = returnBitmap(urlPath);
        // A failed download gives null rather than an empty data URI.
        return bitmap == null ? null : bitmapUrlInByBase64(bitmap);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // For "data:image/jpg;base64,QUJD" this keeps "QUJD"; with no comma, indexOf gives -1, so
        // the whole string is decoded.
        String beforeData = base64Data.substring(base64Data.indexOf(",") + 1);
        byte[] bytes = Base64.decode(beforeData, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
