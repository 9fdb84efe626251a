// Stand-in for czxing's me.velbetra.czxing.code.BarcodeFormat: the kind of code a scan found.
package me.velbetra.czxing.code;

public enum BarcodeFormat {
    QR_CODE
}
