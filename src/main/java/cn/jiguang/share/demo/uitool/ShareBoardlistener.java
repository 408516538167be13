package cn.jiguang.share.demo.uitool;

/**
 * Called when a platform is tapped on the ShareBoard.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
