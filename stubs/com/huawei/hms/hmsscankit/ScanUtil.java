// A small stand-in for Huawei's HMS Scan Kit (com.huawei.hms.hmsscankit), written for this
// project because no registry here serves it. It hands the encoding on to ZXing.
package com.huawei.hms.hmsscankit;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    private ScanUtil() {
    }

    /**
     * Encodes content as a QR code of width x height pixels, modules in the option's bitmap
     * colour on its background colour, with the option's margin in modules. A null option means
     * black on white with a margin of 1. Only HmsScan.QRCODE_SCAN_TYPE is supported.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height,
            HmsBuildBitmapOption option) throws WriterException {
        if (type != HmsScan.QRCODE_SCAN_TYPE) {
            throw new WriterException("Unsupported barcode type: " + type, null);
        }
        int background = option != null ? option.getBitmapBackgroundColor() : Color.WHITE;
        int foreground = option != null ? option.getBitmapColor() : Color.BLACK;
        int margin = option != null ? option.getBitmapMargin() : 1;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException("Cannot build QR code: " + e.getMessage(), e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
