// Stand-in for HMS Scan Kit's decoder entry (com.huawei.hms.hmsscankit.ScanUtil), whose decoder is native. It hands
// the frame to zxing: MultiFormatReader limited to the asked types (QR code, PDF417), every code in the frame in
// multi mode (GenericMultipleBarcodeReader), TRY_HARDER in photo mode.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ScanUtil {

    private ScanUtil() {
    }

    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        // Only QR code and PDF417 reach zxing here. The other formats Scan Kit's native decoder
        // reads, such as Data Matrix, Aztec and one-dimensional barcodes, are never asked for in
        // this stub.
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getScanTypes() & HmsScan.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.getScanTypes() & HmsScan.PDF417_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.PDF_417);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (options.isPhotoMode()) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(frame.getLuminanceSource()));
        MultiFormatReader reader = new MultiFormatReader();
        Result[] results;
        try {
            if (options.isMultiMode()) {
                results = new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints);
            } else {
                results = new Result[]{reader.decode(bitmap, hints)};
            }
        } catch (ReaderException e) {
            results = new Result[0];
        }
        HmsScan[] scans = new HmsScan[results.length];
        for (int i = 0; i < results.length; i++) {
            Result result = results[i];
            int type = result.getBarcodeFormat() == BarcodeFormat.PDF_417 ? HmsScan.PDF417_SCAN_TYPE : HmsScan.QRCODE_SCAN_TYPE;
            scans[i] = new HmsScan(result.getText(), type, bounds(result.getResultPoints()));
        }
        return new HmsScanResult(scans);
    }

    private static Rect bounds(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            left = Math.min(left, point.getX());
            top = Math.min(top, point.getY());
            right = Math.max(right, point.getX());
            bottom = Math.max(bottom, point.getY());
        }
        if (left > right) {
            return null;
        }
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }
}
