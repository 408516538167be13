// Stand-in for PictureSelector 2.x's constants (image picker library; not served).
package com.luck.picture.lib.config;

public class PictureConfig {
    /** Selection mode: several items. */
    public static final int MULTIPLE = 2;
    /** Request code the callers use for the gallery (some write it as 188). */
    public static final int CHOOSE_REQUEST = 188;
}
