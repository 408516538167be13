/*
 * Downloads the bytes at a URL and returns them as a base64 data URI with a
 * "data:image/png;base64," prefix, whatever the actual image format is. On any exception it
 * returns the original URL string instead, and the finally block closes both streams and
 * disconnects the connection on either path.
 */
package com.app.hunzhi.ar;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    public static String imageUrl2Base64(String imageUrl) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            URL url = new URL(imageUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();
            httpURLConnection.getInputStream();

            inputStream = httpURLConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            // Base64.DEFAULT inserts line breaks into long output, unlike the NO_WRAP encoding in
            // Base64Util.
            return "data:image/png;base64,"+new String(Base64.encode(outputStream.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // Reached only after an exception, so the caller gets the unchanged URL back.
        return imageUrl;
    }
}
