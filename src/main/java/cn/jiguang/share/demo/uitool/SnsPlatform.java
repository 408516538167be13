package cn.jiguang.share.demo.uitool;

/**
 * One entry of the ShareBoard: the label (a string resource name or plain text), the JShare
 * platform name, the icon drawable names and the sort index.
 */
public class SnsPlatform {
    public final String showWord;
    public final String platform;
    public final String iconName;
    public final String iconPressName;
    public final int index;

    public SnsPlatform(String showWord, String platform, String iconName, String iconPressName, int index) {
        this.showWord = showWord;
        this.platform = platform;
        this.iconName = iconName;
        this.iconPressName = iconPressName;
        this.index = index;
    }
}
