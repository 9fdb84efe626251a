// Stand-in for czxing's me.velbetra.czxing.view.ScanActivityDelegate: the callbacks a scan screen reports to.
package me.velbetra.czxing.view;

import android.app.Activity;
import android.content.Intent;

import me.velbetra.czxing.code.BarcodeFormat;

/**
 * Only holds the two callback interfaces; it cannot be instantiated.
 */
public final class ScanActivityDelegate {

    private ScanActivityDelegate() {
    }

    public interface OnClickAlbumDelegate {

        void onClickAlbum(Activity activity);

        void onSelectData(int requestCode, Intent data);
    }

    public interface OnScanDelegate {

        void onScanResult(Activity activity, String result, BarcodeFormat format);
    }
}
