// A small stand-in for Huawei's HMS Scan Kit (com.huawei.hms.ml.scan), written for this
// project because no registry here serves it.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

/**
 * Colours and margin (in modules) for ScanUtil.buildBitmap. The getters exist so ScanUtil,
 * in another package, can read the values.
 */
public class HmsBuildBitmapOption {
    private final int bitmapBackgroundColor;
    private final int bitmapColor;
    private final int bitmapMargin;

    private HmsBuildBitmapOption(Creator creator) {
        bitmapBackgroundColor = creator.bitmapBackgroundColor;
        bitmapColor = creator.bitmapColor;
        bitmapMargin = creator.bitmapMargin;
    }

    public int getBitmapBackgroundColor() {
        return bitmapBackgroundColor;
    }

    public int getBitmapColor() {
        return bitmapColor;
    }

    public int getBitmapMargin() {
        return bitmapMargin;
    }

    public static class Creator {
        private int bitmapBackgroundColor = Color.WHITE;
        private int bitmapColor = Color.BLACK;
        private int bitmapMargin = 1;

        public Creator setBitmapBackgroundColor(int color) {
            bitmapBackgroundColor = color;
            return this;
        }

        public Creator setBitmapColor(int color) {
            bitmapColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            bitmapMargin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
