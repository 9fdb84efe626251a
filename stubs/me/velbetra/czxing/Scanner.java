// Stand-in for the czxing scanner builder (me.velbetra.czxing.Scanner; the camera scan screen and its native
// decoder are not part of this build). start() keeps the settings and the two delegates instead of opening a
// camera screen; lastStarted() gives a test the scanner, and see() is its camera: a code read in the picture (through
// BarcodeReader) goes to the scan delegate as the scan screen reports it.
package me.velbetra.czxing;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import me.velbetra.czxing.code.BarcodeFormat;
import me.velbetra.czxing.code.BarcodeReader;
import me.velbetra.czxing.code.CodeResult;
import me.velbetra.czxing.view.ScanActivityDelegate;

public class Scanner {

    private static volatile Scanner lastStarted;

    private final Context context;
    private int maskColor;
    private int borderColor;
    private int borderSize;
    private int cornerColor;
    private List<Integer> scanLineColors;
    private int scanMode;
    private String title;
    private boolean showAlbum;
    private String scanNoticeText;
    private String flashLightOnText;
    private String flashLightOffText;
    private int flashLightOnDrawable;
    private int flashLightOffDrawable;
    private ScanActivityDelegate.OnClickAlbumDelegate onClickAlbumDelegate;
    private ScanActivityDelegate.OnScanDelegate onScanDelegate;

    private Scanner(Context context) {
        this.context = context;
    }

    public static Scanner with(Context context) {
        return new Scanner(context);
    }

    /** The scanner whose start() ran last, or null. */
    public static Scanner lastStarted() {
        return lastStarted;
    }

    public Scanner setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public Scanner setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public Scanner setBorderSize(int borderSize) {
        this.borderSize = borderSize;
        return this;
    }

    public Scanner setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        return this;
    }

    public Scanner setScanLineColors(List<Integer> scanLineColors) {
        this.scanLineColors = scanLineColors;
        return this;
    }

    public Scanner setScanMode(int scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    public Scanner setTitle(String title) {
        this.title = title;
        return this;
    }

    public Scanner showAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
        return this;
    }

    public Scanner setScanNoticeText(String scanNoticeText) {
        this.scanNoticeText = scanNoticeText;
        return this;
    }

    public Scanner setFlashLightOnText(String flashLightOnText) {
        this.flashLightOnText = flashLightOnText;
        return this;
    }

    public Scanner setFlashLightOffText(String flashLightOffText) {
        this.flashLightOffText = flashLightOffText;
        return this;
    }

    public Scanner setFlashLightOnDrawable(int flashLightOnDrawable) {
        this.flashLightOnDrawable = flashLightOnDrawable;
        return this;
    }

    public Scanner setFlashLightOffDrawable(int flashLightOffDrawable) {
        this.flashLightOffDrawable = flashLightOffDrawable;
        return this;
    }

    public Scanner setOnClickAlbumDelegate(ScanActivityDelegate.OnClickAlbumDelegate onClickAlbumDelegate) {
        this.onClickAlbumDelegate = onClickAlbumDelegate;
        return this;
    }

    public Scanner setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate onScanDelegate) {
        this.onScanDelegate = onScanDelegate;
        return this;
    }

    public void start() {
        lastStarted = this;
    }

    /** The camera sees the picture; true when a code was read in it and reported. */
    public boolean see(Bitmap picture) {
        CodeResult result = BarcodeReader.getInstance().read(picture);
        if (result == null || onScanDelegate == null) {
            return false;
        }
        onScanDelegate.onScanResult(null, result.getText(), BarcodeFormat.QR_CODE);
        return true;
    }

    public Context getContext() {
        return context;
    }

    public ScanActivityDelegate.OnClickAlbumDelegate getOnClickAlbumDelegate() {
        return onClickAlbumDelegate;
    }

    public ScanActivityDelegate.OnScanDelegate getOnScanDelegate() {
        return onScanDelegate;
    }
}
