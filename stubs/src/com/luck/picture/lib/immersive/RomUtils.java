// Stand-in for PictureSelector 2.x's ROM helper (image picker library; not served).
package com.luck.picture.lib.immersive;

import java.lang.reflect.Method;

public class RomUtils {

    /** The system property's value, or "" when it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
