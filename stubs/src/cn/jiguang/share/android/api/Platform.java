// Stand-in for the JShare SDK's Platform type (not served by any registry).
package cn.jiguang.share.android.api;

public class Platform {

    /** Share type: a single image. */
    public static final int SHARE_IMAGE = 2;
}
