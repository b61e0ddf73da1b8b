// A small stand-in for the AndroidAutoSize library (me.jessyan.autosize), written for this
// project because no registry here serves it.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Rescales a Resources' DisplayMetrics so the screen is a given number of dp wide (or high).
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Sets density, densityDpi and scaledDensity of the resources so that the screen width
     * (height when isBaseOnWidth is false) equals designSize dp. The screen size is taken from
     * AutoSizeConfig, or from the resources when that is not set yet.
     */
    public static void autoConvertDensity(Resources resources, float designSize, boolean isBaseOnWidth) {
        if (resources == null || designSize <= 0) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int size = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (size <= 0) {
            size = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        }
        if (size <= 0) {
            return;
        }
        float density = size / designSize;
        float fontScale = resources.getConfiguration().fontScale;
        if (config.isExcludeFontScale() || fontScale <= 0) {
            fontScale = 1f;
        }
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
        if (config.isLog()) {
            Log.d("AutoSize", "density " + density + " for " + size + "px / " + designSize + "dp");
        }
    }
}
