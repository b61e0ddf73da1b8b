// A small stand-in for the AndroidAutoSize library (me.jessyan.autosize), written for this
// project because no registry here serves it.
package me.jessyan.autosize;

/**
 * Settings shared by AutoSize and AutoSizeCompat. The screen size starts as the real display
 * size when AutoSize is initialised.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;
    private boolean log;
    private boolean baseOnWidth = true;
    private boolean useDeviceSize;
    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int screenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    /** Stored only: this stand-in always works from the real display size. */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    boolean isLog() {
        return log;
    }

    boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }
}
