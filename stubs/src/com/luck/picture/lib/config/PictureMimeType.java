// Stand-in for PictureSelector 2.x's media type codes (image picker library; not served).
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
