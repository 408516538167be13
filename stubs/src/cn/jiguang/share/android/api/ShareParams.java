// Stand-in for the JShare SDK's share parameters (not served by any registry). Nothing reads them
// back: JShareInterface.share fails in this build.
package cn.jiguang.share.android.api;

public class ShareParams {

    public void setShareType(int shareType) {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setImagePath(String imagePath) {
    }
}
