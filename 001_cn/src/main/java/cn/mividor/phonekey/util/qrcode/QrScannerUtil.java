/*
 * Builds and launches a styled barcode scanning screen through the Scanner builder and reports
 * decoded text to a QrScannerListener. Camera results arrive in onScanResult and are passed to
 * listener.success on the UI thread. When the album is enabled, tapping it shows a storage
 * permission notice and requests READ_EXTERNAL_STORAGE; on grant it opens the system image picker.
 * The picked image comes back in onSelectData, where decodeImage resolves the file path through
 * MediaStore and reads a barcode from the bitmap. The notice view is kept in an instance field so
 * that either permission outcome can remove it.
 */
package cn.mividor.phonekey.util.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.PermissionNoticeDialog;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.util.Arrays;
import java.util.List;

import me.velbetra.czxing.Scanner;
import me.velbetra.czxing.code.BarcodeFormat;
import me.velbetra.czxing.code.BarcodeReader;
import me.velbetra.czxing.code.CodeResult;
import me.velbetra.czxing.thread.ExecutorUtil;
import me.velbetra.czxing.util.BarCodeUtil;
import me.velbetra.czxing.util.BitmapUtil;
import me.velbetra.czxing.view.ScanActivityDelegate;

/**
 * 二维码扫描工具类
 */
public class QrScannerUtil {

    /**
     * 从相册中选择图片
     */
    private static final int CODE_SELECT_IMAGE = 1;
    /**
     * Holds the notice view added while the storage permission request is pending. It is set in
     * onClickAlbum and reset to null by both permission callbacks, so a second removal is skipped.
     * Being an instance field, it is shared by every scanner started from the same QrScannerUtil.
     */
    private View permissionNotificationView = null;

    /**
     * 开启一个二维码扫描页面
     *
     * @param context     上下文
     * @param photoEnable 是否启动相册扫描图片功能
     * @param listener    扫描的监听回调
     */
    public void startScanner(Context context, boolean photoEnable, final QrScannerListener listener) {
        Resources res = context.getResources();
        List<Integer> colorList = Arrays.asList(res.getColor(R.color.scan_side),
                res.getColor(R.color.scan_partial),
                res.getColor(R.color.scan_middle));
        // The builder is fully configured before start(). The two delegates registered here are
        // what later call into listener, so this method itself returns nothing.
        Scanner.with(context)
                .setMaskColor(res.getColor(R.color.mask_color))
                .setBorderColor(res.getColor(R.color.white))
                .setBorderSize(BarCodeUtil.dp2px(context, 200))
                .setCornerColor(res.getColor(R.color.white))
                .setScanLineColors(colorList)
                .setScanMode(0)
                .setTitle("扫一扫")
                .showAlbum(photoEnable)
                .setScanNoticeText("请将二维码图案放在取景框内")
                .setFlashLightOnText("打开闪光灯")
                .setFlashLightOffText("关闭闪光灯")
                .setFlashLightOnDrawable(R.drawable.ic_highlight_blue_open_24dp)
                .setFlashLightOffDrawable(R.drawable.ic_highlight_white_close_24dp)
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    // onClickAlbum receives the scanning Activity as a parameter that shadows the
                    // outer context. Its decor view and startActivityForResult are the ones used
                    // below.
                    @Override
                    public void onClickAlbum(Activity context) {

                        PermissionNoticeDialog permissionNoticeDialog = new PermissionNoticeDialog();
                        // The returned view is stored so that the permission callbacks can detach
                        // it from this Activity's decor view. Both callbacks check it for null
                        // before removing it.
                        permissionNotificationView = permissionNoticeDialog.showPermissionNoticeView(context, "STORAGE");

                        // Only READ_EXTERNAL_STORAGE is requested. The picker is opened solely
                        // from onPermissionOk, so a denial ends the album flow with a toast and no
                        // listener call.
                        SoulPermission.getInstance().checkAndRequestPermission(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                new CheckRequestPermissionListener() {
                                    @Override
                                    public void onPermissionOk(Permission permission) {
                                        if (permissionNotificationView != null) {
                                            ((ViewGroup) context.getWindow().getDecorView()).removeView(permissionNotificationView);
                                            permissionNotificationView = null;
                                        }
                                        /*
                                         * Intent.ACTION_PICK，从相册选取图片，可以拿到路径来解析
                                         */
                                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        // Started for result with CODE_SELECT_IMAGE, the code that
                                        // onSelectData filters on below.
                                        context.startActivityForResult(intent, CODE_SELECT_IMAGE);
                                    }

                                    @Override
                                    public void onPermissionDenied(Permission permission) {
                                        if (permissionNotificationView != null) {
                                            ((ViewGroup) context.getWindow().getDecorView()).removeView(permissionNotificationView);
                                            permissionNotificationView = null;
                                        }
                                        Toast.makeText(context, "请先打开权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                    @Override
                    public void onSelectData(int requestCode, Intent data) {
                        // Results with any other request code are ignored, and the listener is not
                        // called for them.
                        if (requestCode == CODE_SELECT_IMAGE) {
                            // decodeImage returns null when the image can't be resolved or holds
                            // no readable code. TextUtils.isEmpty also treats an empty decoded
                            // text as a failure.
                            String path = decodeImage(context, data);
                            if (TextUtils.isEmpty(path)) {
                                // This is the only place fail() is called, so camera scanning
                                // never reports failure, only success.
                                listener.fail();
                            } else {
                                listener.success(path);
                            }
                        }
                    }
                })
                .setOnScanResultDelegate(new ScanActivityDelegate.OnScanDelegate() {
                    @Override
                    public void onScanResult(Activity activity, String resultData, BarcodeFormat formatType) {
                        // The listener call is moved onto the UI thread through ExecutorUtil.
                        ExecutorUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The barcode format is dropped, and only the decoded text is
                                // passed on.
                                listener.success(resultData);
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * 从相册中拿到bitmap，然后解析数据
     *
     * @param context 上下文
     * @param data    选择相册图片 的 Intent intent
     * @return nullable
     */
    private String decodeImage(Context context, Intent data) {
        String path;
        // A picker result without a Uri yields null, which onSelectData reports as fail().
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        // Only the DATA column (the file path) is queried, because BitmapUtil below loads the
        // image from a path rather than from the Uri.
        String[] proj = {MediaStore.Images.Media.DATA};

        //查询多媒体数据库获取图片信息
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndex(proj[0]);
        // An empty cursor or a missing DATA column closes the cursor and returns null. Every exit
        // after a successful query closes the cursor.
        if (!cursor.moveToFirst() || columnIndex < 0) {
            cursor.close();
            return null;
        }
        //根据索引值获取图片路径   结果类似：/mnt/sdcard/DCIM/100ANDRO/DSC_0010.JPG
        path = cursor.getString(columnIndex);
        cursor.close();

        // A null bitmap ends with null, which the caller reports as fail().
        Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(path);
        if (bitmap == null) {
            return null;
        } else {
            // A null CodeResult, meaning nothing was read from the bitmap, is also returned as
            // null.
            CodeResult result = BarcodeReader.getInstance().read(bitmap);
            if (result == null) {
                return null;
            }

            return result.getText();
        }
    }


    /**
     * success receives decoded text from either the camera or a picked image. fail is called only
     * when a picked image yields no text.
     */
    public interface QrScannerListener {
        /**
         * 成功
         *
         * @param result 返回数据
         */
        void success(String result);

        /**
         * 失败
         */
        void fail();
    }

}
