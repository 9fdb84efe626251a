// Stand-in for czxing's me.velbetra.czxing.view.ScanView: the camera scan view. No camera runs here, so it is a
// plain FrameLayout; tryZoom (zooming in on a code seen too small) has nothing to zoom.
package me.velbetra.czxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import me.velbetra.czxing.code.CodeResult;

public class ScanView extends FrameLayout {

    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void tryZoom(CodeResult result) {
    }
}
