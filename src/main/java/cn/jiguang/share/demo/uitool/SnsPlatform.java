package cn.jiguang.share.demo.uitool;

/**
 * One entry of the ShareBoard: the label (a string resource name or plain text), the JShare
 * platform name and the icon drawable name.
 */
public class SnsPlatform {
    public final String showWord;
    public final String platform;
    public final String iconName;

    public SnsPlatform(String showWord, String platform, String iconName) {
        this.showWord = showWord;
        this.platform = platform;
        this.iconName = iconName;
    }
}
