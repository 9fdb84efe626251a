// Stand-in for HMS Scan Kit's decoded code (com.huawei.hms.ml.scan.HmsScan): the text of one code, its type and
// where it lies in the frame. Made by the stand-in ScanUtil from a zxing result.
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

public class HmsScan {

    /** Code types, as bits to combine in HmsScanFrameOptions.Creator.setHmsScanTypes. */
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int PDF417_SCAN_TYPE = 1 << 1;

    private final String originalValue;
    private final int scanType;
    private final Rect borderRect;

    public HmsScan(String originalValue, int scanType, Rect borderRect) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.borderRect = borderRect;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    /** Bounds of the code's located points, in frame pixels; null when the decoder gave no points. */
    public Rect getBorderRect() {
        return borderRect;
    }
}
