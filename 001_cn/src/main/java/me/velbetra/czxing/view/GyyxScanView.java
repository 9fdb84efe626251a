/*
 * A ScanView subclass that keeps both ScanView constructors and overrides tryZoom with an empty
 * body, so a scan result triggers no zoom through that method.
 */
package me.velbetra.czxing.view;

import android.content.Context;
import android.util.AttributeSet;

import me.velbetra.czxing.code.CodeResult;

public class GyyxScanView extends ScanView {

    public GyyxScanView(Context context) {
        super(context);
    }

    public GyyxScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void tryZoom(CodeResult result) {
    }

}
