/*
 * Starts the scanner activity and hands its result back through a listener kept in a static field.
 * Only the latest startScan's listener is held, and dispatchResult, reachable within this package,
 * delivers one result to it.
 */
package cn.mividor.phonekey.business.scanner;

import android.app.Activity;
import android.content.Intent;

public class ScanQRCodeDelegate {

    private static ScanQRCodeListener scanQRCodeListener;

    private ScanQRCodeDelegate() {
    }

    public static void startScan(Activity activity, ScanQRCodeListener listener) {
        scanQRCodeListener = listener;
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        activity.startActivity(intent);
    }

    static void dispatchResult(String code) {
        ScanQRCodeListener listener = scanQRCodeListener;
        if (listener != null) {
            // Cleared before the one delivery, so later results are dropped until the next startScan.
            scanQRCodeListener = null;
            listener.scanCodeResult(code);
        }
    }

}
