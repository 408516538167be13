// Stand-in for AutoSize's configuration (screen adaptation library; not served by any registry).
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** true: text sizes ignore the system font scale when AutoSize converts the density. */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }
}
