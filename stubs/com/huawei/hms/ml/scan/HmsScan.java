// A small stand-in for Huawei's HMS Scan Kit (com.huawei.hms.ml.scan), written for this
// project because no registry here serves it.
package com.huawei.hms.ml.scan;

public class HmsScan {
    /** Barcode type for QR codes, the only type ScanUtil.buildBitmap supports here. */
    public static final int QRCODE_SCAN_TYPE = 1;

    private HmsScan() {
    }
}
