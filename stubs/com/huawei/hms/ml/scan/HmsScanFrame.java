// Stand-in for HMS Scan Kit's input frame (com.huawei.hms.ml.scan.HmsScanFrame): a camera frame (NV21 YuvImage) or
// a bitmap, turned into the luminance source that zxing decodes.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.YuvImage;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

public class HmsScanFrame {

    private final LuminanceSource source;

    /** An NV21 frame: its first width*height bytes are the luminance plane. */
    public HmsScanFrame(YuvImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        source = new PlanarYUVLuminanceSource(image.getYuvData(), width, height, 0, 0, width, height, false);
    }

    public HmsScanFrame(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        source = new RGBLuminanceSource(width, height, pixels);
    }

    public LuminanceSource getLuminanceSource() {
        return source;
    }
}
