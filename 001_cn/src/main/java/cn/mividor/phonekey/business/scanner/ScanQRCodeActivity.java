/*
 * Lets the user scan QR and PDF417 codes from a live back-camera stream or from a gallery image,
 * and hands the chosen value to ScanQRCodeDelegate.dispatchResult before finishing. Camera frames
 * run from the CameraX analyzer on a single-thread executor, through NV21 conversion, into
 * decodeScansWithFallback. Gallery images are copied to cache, compressed with Luban, rotated by
 * EXIF and decoded through the same helpers. One valid result ends the page at once; several
 * freeze analysis, draw markers on a bitmap shown in ivResult, and wait for a tap mapped back onto
 * ScanPoint circles. The volatile isAnalyzing flag, written on the main thread and read on the
 * analyzer thread, decides together with isMultiQRCode whether frames are decoded, and
 * resetAlbumPreviewAndResumeScan returns the page to live scanning.
 */
package cn.mividor.phonekey.business.scanner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.ViewUtil;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 扫码页面：
 * 1. 相机识别二维码
 * 2. 相册选图识别二维码
 * 3. 无法识别二维码
 * 4. 多码场景在图片上标点并支持点击回调
 */
public class ScanQRCodeActivity extends AppCompatActivity {

    // 日志标签
    private static final String TAG_SCAN = "----->QRSCAN";
    // 相册选图请求码
    private static final int REQUEST_PICK_IMAGE = 1001;
    // Android 12L及以下动态申请读存储权限的requestCode
    private static final int REQUEST_ALBUM = 1002;
    // 相机帧日志抽样频率
    private static final int FRAME_LOG_INTERVAL = 10;
    // 闪光灯开启状态
    private boolean isFlashOn = false;

    // 根据是否为多识别码设置相机预览的相机分析器状态
    private volatile boolean isAnalyzing = true;
    // 多码识别标记：当前处于多码点选态
    private boolean isMultiQRCode = false;

    /**
     * Set each time startCamera binds. onPause only unbinds when it is non-null, and cameraControl
     * for the torch is taken from it.
     */
    private Camera camera;

    /**
     * Counts every analyzer frame, skipped ones included, and only the analyzer thread touches it.
     * Taken modulo FRAME_LOG_INTERVAL, it picks which frames log: frames 10, 20, 30 and so on.
     */
    private long cameraFrameIndex = 0;
    /**
     * Pre-incremented for each gallery decode, so the first album decode logs sequence 1.
     */
    private long albumDecodeIndex = 0;

    private PreviewView previewView;
    //遮罩，加透明判定区域
    private ScanOverlayView scanOverlayView;
    // 扫描线程池，避免在主线程或多个线程中同时创建扫描线程
    private ExecutorService cameraExecutor;
    //控制闪光灯
    private CameraControl cameraControl;

    private ImageButton btnBack;
    private ImageButton btnFlash;
    private ImageButton btnAlbum;
    // 相册取图后的结果图片控件
    private ImageView ivResult;

    // 相册图片原图Bitmap/二维码可见Bitmap
    private Bitmap bitmapGallery;
    /**
     * ARGB_8888 copy with the markers drawn on it, and what ivResult shows in multi-code mode.
     * Touch coordinates are mapped into its pixel space, and while it is null the touch listener
     * ignores taps.
     */
    private Bitmap mutableBitmap;
    // 多码识别场景的坐标点列表，用于判断点击位置是否命中，不限定多少个，于是准备用集合来存
    private final List<ScanPoint> scanPoints = new ArrayList<>();

    /**
     * The executor is created after initEvent but before onResume calls startCamera, which passes
     * it to setAnalyzer, so it exists by the time frames arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ViewUtil.hideBottomNav(this);
        initView();
        initEvent();
        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * When isMultiQRCode is true, isAnalyzing stays false as the multi-code branch left it. The
     * rebound camera then shows a preview but discards frames until a reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 多码页进入时先保持停止分析，避免循环识别
        if (!isMultiQRCode) {
            isAnalyzing = true; // 允许分析
        }
        // 每次回到前台都重新绑定相机，保证预览稳定
        startCamera();
        Log.d(TAG_SCAN, "页面进入前台，触发打开相机");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 如果页面进入后台，确保停止分析，避免后台持续解码造成性能和稳定性问题
        isAnalyzing = false;// 停止分析
        Log.d(TAG_SCAN, "页面进入后台，暂停扫码分析");
        // 避免后台继续占用相机资源
        if (camera != null) {
            // Unbinding waits on the provider future's listener on the main executor. isAnalyzing
            // is cleared first, so frames that arrive in the meantime are closed unread.
            ListenableFuture<ProcessCameraProvider> rebindFuture = ProcessCameraProvider.getInstance(this);
            rebindFuture.addListener(() -> {
                try {
                    ProcessCameraProvider provider = ProcessCameraProvider.getInstance(this).get();
                    provider.unbindAll();
                    Log.d(TAG_SCAN, "页面暂停时已解绑CameraX");
                } catch (Exception e) {
                    Log.e(TAG_SCAN, "页面暂停时解绑相机异常", e);
                }
            }, ContextCompat.getMainExecutor(this));
        }
        // 顺带释放torch，避免后台继续带电
        if (isFlashOn && cameraControl != null) {
            cameraControl.enableTorch(false);
            // Resetting the flag means the next tap on the flash button turns the torch on rather
            // than off.
            isFlashOn = false;
            Log.d(TAG_SCAN, "页面暂停时关闭手电筒");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onScanSuccess and handleBackAction may already have shut the executor down, and the
        // isShutdown check skips a repeat.
        if (cameraExecutor != null && !cameraExecutor.isShutdown()) {
            cameraExecutor.shutdown();
        }
        Log.d(TAG_SCAN, "扫码页面销毁，线程池已关闭");
    }

    /**
     * 统一拦截系统返回
     */
    @Override
    public void onBackPressed() {
        handleBackAction("系统返回");
    }

    /**
     * 统一管理返回逻辑
     * 多码模式下：清理标注项，退出多码模式，恢复相机分析
     * 单码模式下：直接finish关闭页面
     *
     * @param sourceTag 返回来源说明，用于日志
     */
    private void handleBackAction(String sourceTag) {
        if (isMultiQRCode) {
            // 多码模式下，退出多码标记模式，回到相机扫码态，
            // 即：清理标点、释放图集、恢复分析
            resetAlbumPreviewAndResumeScan(sourceTag + "：退出多码标记模式");
            return;//多码模式拦住返回键，让用户感知已经退出了多码模式
        }
        // Stops the analyzer executor from taking new tasks before the page closes; a task already
        // running still finishes.
        if (cameraExecutor != null && !cameraExecutor.isShutdown()) {
            cameraExecutor.shutdown();
        }
        Log.d(TAG_SCAN, sourceTag + "：关闭扫码页面");
        finish();
    }

    /**
     * 初始化当前页面的界面组件
     */
    private void initView() {
        previewView = findViewById(R.id.previewView);
        scanOverlayView = findViewById(R.id.save_overlay_view);
        btnFlash = findViewById(R.id.btnFlash);
        btnBack = findViewById(R.id.btnBack);
        btnAlbum = findViewById(R.id.btnAlbum);
        ivResult = findViewById(R.id.ivResult);
    }

    /**
     * 初始化所点击组件的事件监听方法
     */
    private void initEvent() {
        // 左上角返回按钮
        btnBack.setOnClickListener(v -> handleBackAction("左上角返回"));
        // 中部手电筒按钮
        btnFlash.setOnClickListener(v -> {
            isFlashOn = !isFlashOn;
            setTorch(isFlashOn);
            Log.d(TAG_SCAN, "点击手电筒，状态=" + (isFlashOn ? "打开" : "关闭"));
        });
        // 右下角点击相册按钮
        btnAlbum.setOnClickListener(v -> checkAlbumPermission());
        // 多码模式下点击图片进行识别（UI非PreviewView，而是ImageView）
        ivResult.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN is handled. Returning false for other actions and for non-multi
            // states leaves the event to the view.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Taps are accepted only while the marker bitmap and its points exist. drawGreenPoint
            // sets these up and resetAlbumPreviewAndResumeScan clears them.
            if (!isMultiQRCode || mutableBitmap == null || scanPoints.isEmpty()) {
                Log.d(TAG_SCAN, "忽略结果图触摸：当前不在多码点选态");
                return false;
            }

            float x = event.getX();
            float y = event.getY();

            //  以下是得到 ImageView上 显示的图片缩放比例
            int viewW = v.getWidth();
            int viewH = v.getHeight();
            int bmpW = mutableBitmap.getWidth();
            int bmpH = mutableBitmap.getHeight();

            // Mirrors a fitCenter layout: the bitmap is scaled by the smaller ratio and centred,
            // which leaves equal margins on one axis. For a 1080x1500 view and a 2000x3000 bitmap,
            // scale = min(0.54, 0.5) = 0.5, offsetX = (1080 - 1000) / 2 = 40 and offsetY = 0.
            float scale = Math.min((float) viewW / bmpW, (float) viewH / bmpH);
            float offsetX = (viewW - bmpW * scale) / 2f;
            float offsetY = (viewH - bmpH * scale) / 2f;

            // Inverts that mapping into bitmap pixels, the space ScanPoint uses. With the numbers
            // above, a touch at (540, 750) becomes (1000, 1500).
            float realX = (x - offsetX) / scale;
            float realY = (y - offsetY) / scale;

            // 遍历多个二维码坐标点
            for (ScanPoint point : scanPoints) {
                if (point.contains(realX, realY)) {
                    String result = point.scan.getOriginalValue();
                    Log.d(TAG_SCAN, "点击多码标记点，准备回调");
                    onScanSuccess(result);
                    break;
                }
            }
            // The down event is consumed even when no marker is hit.
            return true;
        });
    }

    /**
     * 判断是否申请相册权限
     * Android 13+使用系统选图，无需申请媒体读取权限
     * Android 12L及以下动态申请读存储权限
     */
    private void checkAlbumPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d(TAG_SCAN, "Android 13+ 使用系统选图，无需申请媒体读取权限");
            openGallery();
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG_SCAN, "Android 12L及以下相册权限未授权，发起读存储权限申请");
            // REQUEST_ALBUM is what onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_ALBUM);
        } else {
            Log.d(TAG_SCAN, "Android 12L及以下相册权限已授权，打开系统相册");
            openGallery();
        }
    }

    /**
     * 权限申请回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ALBUM) {
            // Android delivers an empty grantResults array when the request is interrupted, and
            // that case is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG_SCAN, "用户同意读存储权限，打开系统相册");
                openGallery();
            } else {
                Log.d(TAG_SCAN, "用户拒绝读存储权限");
                Toast.makeText(this, "请先同意相册权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 启动相机
     */
    private void startCamera() {
        Log.d(TAG_SCAN, "开始初始化CameraX");

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so the binding and the error Toast below happen
        // on the UI thread.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Log.d(TAG_SCAN, "获取CameraProvider成功");

                // 预览用例
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // 后置相机
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // 图像分析：取最新帧并实时解码
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(1080, 1920))
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

                // The analyzer runs on cameraExecutor, and the single thread handles one frame at
                // a time. With STRATEGY_KEEP_ONLY_LATEST, frames that arrive while one is being
                // decoded are replaced by the newest.
                imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> {
                    cameraFrameIndex++;
                    // 暂停分析时直接丢弃帧
                    if (!isAnalyzing) {
                        if (cameraFrameIndex % FRAME_LOG_INTERVAL == 0) {
                            Log.d(TAG_SCAN, "跳过相机帧分析，原因：isAnalyzing=false，帧序号=" + cameraFrameIndex);
                        }
                        // Every path must close the proxy or CameraX stops delivering frames. This
                        // early return is outside the try, so it closes the proxy itself.
                        imageProxy.close();
                        return;
                    }
                    try {
                        // 将CameraX的YUV_420_888帧转换为NV21
                        int srcW = imageProxy.getWidth();
                        // The size comes from the proxy because CameraX picks the nearest
                        // supported resolution to the 1080x1920 target, which may differ from it.
                        int srcH = imageProxy.getHeight();

                        // Throws IllegalArgumentException for frames that are not YUV_420_888. The
                        // catch below logs it and finally still closes the proxy.
                        byte[] nv21 = yuv420888ToNv21(imageProxy);

                        if (cameraFrameIndex % FRAME_LOG_INTERVAL == 0) {
                            logFrameMeta(imageProxy, cameraFrameIndex);
                            // For a 1920x1080 frame the expected length is 1920 * 1080 * 3 / 2 =
                            // 3110400 bytes.
                            Log.d(TAG_SCAN, "相机帧基础信息，帧序号=" + cameraFrameIndex
                                    + "，宽=" + srcW
                                    + "，高=" + srcH
                                    + "，期望NV21长度=" + (srcW * srcH * 3 / 2)
                                    + "，NV21前16字节=" + bytesToHex(nv21, 16));
                        }

                        // A null strides argument makes YuvImage treat rows as tightly packed,
                        // which matches the array yuv420888ToNv21 builds.
                        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, srcW, srcH, null);
                        HmsScanFrame frame = new HmsScanFrame(yuvImage);

                        // false selects decode options without photo mode.
                        HmsScan[] hmsScans = decodeScansWithFallback(frame, false,
                                cameraFrameIndex, "相机流");
                        int validCount = countValidResults(hmsScans);
                        if (cameraFrameIndex % FRAME_LOG_INTERVAL == 0) {
                            Log.d(TAG_SCAN, "相机帧解码结束，帧序号=" + cameraFrameIndex
                                    + "，返回数量=" + (hmsScans == null ? 0 : hmsScans.length)
                                    + "，有效数量=" + validCount);
                            logScanArray(cameraFrameIndex, "相机流", hmsScans);
                        }

                        // A frame with nothing valid just returns; finally closes it and the next
                        // frame is tried.
                        if (validCount <= 0) {
                            if (cameraFrameIndex % FRAME_LOG_INTERVAL == 0) {
                                Log.d(TAG_SCAN, "相机流本帧无有效解码结果，帧序号=" + cameraFrameIndex);
                            }
                            return;
                        }

                        // One valid result ends the page. On this path onScanSuccess runs on the
                        // analyzer thread.
                        if (validCount == 1) {
                            String result = getFirstValidResult(hmsScans);
                            if (!TextUtils.isEmpty(result)) {
                                Log.d(TAG_SCAN, "相机流识别到单个二维码，帧序号=" + cameraFrameIndex + "，结果长度=" + result.length());
                                onScanSuccess(result);
                                return;
                            }
                        }
                        // Reached only with two or more valid results. A single valid result
                        // always has a non-empty value, so it has already returned above.
                        HmsScan[] validScans = filterValidScans(hmsScans);
                        if(validScans.length>1) {
                            isAnalyzing = false;// 多二维码场景：锁定解码，防止反复覆盖
                            isMultiQRCode = true;
                            Log.d(TAG_SCAN, "相机流识别到多个二维码，进入多码标记模式，数量=" + validScans.length);
                            // drawGreenPoint reads the PreviewView and updates ivResult, so it is
                            // posted to the UI thread. validScans holds only entries with a
                            // non-empty value.
                            runOnUiThread(() -> drawGreenPoint(validScans, true));
                        }


                    } catch (Exception e) {
                        Log.e(TAG_SCAN, "相机流扫码异常，帧序号=" + cameraFrameIndex, e);
                    } finally {
                        imageProxy.close();
                    }
                });

                // 确保只绑定一次生命周期内用例
                cameraProvider.unbindAll();
                // Binding to the activity lifecycle ties the camera to the activity's state;
                // onPause also unbinds explicitly.
                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
                cameraControl = camera.getCameraControl();
                Log.d(TAG_SCAN, "CameraX绑定生命周期成功，开始接收相机帧");

            } catch (ExecutionException | InterruptedException e) {
                // Only failures in getting the provider reach here; they show a Toast and close
                // the page.
                Log.e(TAG_SCAN, "相机初始化失败", e);
                Toast.makeText(this, "扫码失败请重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * 打开系统相册选择图片
     * Android 13+使用系统级图片选择器（无需媒体读取权限）
     * 其他使用系统相册
     */
    private void openGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d(TAG_SCAN, "打开 Android 13+ 系统选图");
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            Log.d(TAG_SCAN, "打开 Android 12L及以下系统相册");
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        // 没有可处理该Intent的选择器时，回退到通用图片选择
        if (intent.resolveActivity(getPackageManager()) == null) {
            Log.d(TAG_SCAN, "系统选图不可用，回退到通用图片选择器");
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        // The result comes back to onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 接收相册结果并处理uri的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Every outcome other than a non-null image uri resets to live scanning, so a cancelled
        // pick also clears any earlier multi-code state.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            Log.d(TAG_SCAN, "相册回调成功，uri=" + uri);
            if (uri != null) {
                compressAlbumImageThenHandle(uri);
            } else {
                resetAlbumPreviewAndResumeScan("相册回调无图片");
            }
        } else {
            // 用户取消相册，恢复为普通相机扫描态
            resetAlbumPreviewAndResumeScan("相册取消返回");
        }
    }

    /**
     * 读取图片 EXIF（可交换图像文件格式）信息，获取旋转角度
     * @param context 上下文环境（用于得到uri文件流）
     * @param uri     图片 URI
     *
     * @return 图片旋转角度（0/90/180/270）*/
    private int getImageRotation(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            // The InputStream constructor of ExifInterface is used only from API 24. On older
            // versions exif stays null and the method returns 0.
            ExifInterface exif = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && inputStream != null ? new ExifInterface(inputStream) : null;
            if (exif != null) {
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                );

                // Mirrored and transposed orientations are not in the switch and fall through to
                // 0, so only pure rotations are corrected.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        } catch (Exception e) {
            // A read error also yields 0, so the image is used unrotated.
            Log.e(TAG_SCAN, "读取图片EXIF旋转信息失败", e);
        }
        return 0;
    }

    /**
     * 将传入的图片位图按照指定的 旋转角度 进行旋转（顺时针）
     * @param bitmap 需要旋转的原始图片位图
     * @param degree 旋转角度（0 / 90 / 180 / 270）
     * @return 旋转后的新图        */
    private Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returning the same object for 0 lets callers assign the result back without a copy.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // postRotate turns clockwise for positive degrees. For 90 or 270 the new bitmap swaps
        // width and height, so 3000x4000 becomes 4000x3000, and filter true smooths the
        // resampling.
        Bitmap rotated = Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true
        );
        // After a non-zero rotation the input bitmap is unusable, so callers keep only the
        // returned one, as handleImageUri does by reassigning bitmapGallery.
        bitmap.recycle();// 释放原图
        return rotated;
    }

    /**
     * 处理相册uri并且返回结果
     * 解析相册选中图片 URI，读取、纠正图片方向， 再用华为扫码 SDK 识别二维码：
     * 识别到多码则在图片上标点并进入点选模式
     * 识别到单码则直接回调结果
     * 未识别到则恢复相机
     * @param uri  相册返回的图片 URI，用于读取图片内容
     * @param data 系统相册结果 Intent，可用于兼容处理或调试信息
     */
    private void handleImageUri(Uri uri, Intent data) {
        try {
            // Decodes the full image into memory synchronously, which is why callers can delete
            // the source files as soon as this method returns.
            bitmapGallery = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bitmapGallery == null) {
                throw new IOException("decode bitmap return null");
            }
            // EXIF is read in a second pass over the uri because the bitmap decode above ignores
            // orientation.
            int rotateDegree = getImageRotation(this, uri);
            bitmapGallery = rotateBitmap(bitmapGallery, rotateDegree);
            Log.d(TAG_SCAN, "相册图片读取完成，旋转角度=" + rotateDegree
                    + "，宽=" + bitmapGallery.getWidth()
                    + "，高=" + bitmapGallery.getHeight());
        } catch (IOException e) {
            Log.e(TAG_SCAN, "读取相册图片失败", e);
            // Read failures return to camera scanning.
            resetAlbumPreviewAndResumeScan("读取相册图片失败");
            return;
        }

        if (bitmapGallery == null) {
            return;
        }
        // 回显本地选中图片
        ivResult.setVisibility(View.VISIBLE);
        // The picked image is shown before decoding, so it stays visible behind any markers drawn
        // later.
        ivResult.setImageBitmap(bitmapGallery);

        HmsScanFrame frame = new HmsScanFrame(bitmapGallery);
        long albumSeq = ++albumDecodeIndex;
        // true turns on photo mode in decodeScans.
        HmsScan[] hmsScans = decodeScansWithFallback(frame, true, albumSeq, "相册");
        int validCount = countValidResults(hmsScans);
        Log.d(TAG_SCAN, "相册解码结束，序号=" + albumSeq
                + "，返回数量=" + (hmsScans == null ? 0 : hmsScans.length)
                + "，有效数量=" + validCount);
        logScanArray(albumSeq, "相册", hmsScans);

        if (validCount == 1) {
            // 单二维码直接回调
            String result = getFirstValidResult(hmsScans);
            if (!TextUtils.isEmpty(result)) {
                Log.d(TAG_SCAN, "相册识别到单个二维码，结果长度=" + result.length());
                onScanSuccess(result);
            }
            return;
        }

        if (validCount > 1) {
            // Stopping analysis before drawing keeps a camera frame from finishing the page while
            // the user is choosing a marker.
            isAnalyzing = false;
            isMultiQRCode = true;
            Log.d(TAG_SCAN, "相册识别到多个二维码，数量=" + validCount);
            HmsScan[] filteredScans = filterValidScans(hmsScans);
            // Posted to ivResult's queue so it runs after this method returns, which gives layout
            // a chance to size the just-shown ImageView. drawGreenPoint still copes with a zero
            // size.
            ivResult.post(() -> drawGreenPoint(filteredScans, false));
            return;
        }

        // Zero valid results show a Toast and fall back to the camera.
        Toast.makeText(this, R.string.toast_scan_album_no_qrcode, Toast.LENGTH_SHORT).show();
        // 无码场景恢复相机扫描态
        resetAlbumPreviewAndResumeScan("相册未识别到二维码");
    }

    /**
     * 设置手电筒是否点亮
     * @param enable 若为true，打开手电筒，若为false，关闭手电筒
     */
    private void setTorch(boolean enable) {
        // Before startCamera has bound the camera, cameraControl is null and the call does
        // nothing.
        if (cameraControl != null) {
            cameraControl.enableTorch(enable);
        }
    }

    /**
     * 先用多码模式解码，无有效结果时再用单码模式解码
     * @param frame 图像帧数据
     * @param fromAlbum 是否来自相册图片（影响解码与后续处理流程）
     * @param seq 当前解码序列号（帧序号/解码次数），用于日志或调试
     * @param source 来源标识字符串（如 “相机”“相册” 等），用于区分解码来源
     * @return 解码得到的二维码 / 条码结果数组，若未识别到则为空数组或 null
     */
    private HmsScan[] decodeScansWithFallback(HmsScanFrame frame, boolean fromAlbum, long seq, String source) {
        // Multi mode is tried first so several codes in one picture can be found. Single mode runs
        // on the same frame only when multi mode yields no valid value, so one frame costs up to
        // two decodes.
        HmsScan[] multiResult = decodeScans(frame, true, fromAlbum, seq, source);
        if (countValidResults(multiResult) > 0) {
            return multiResult;
        }
        Log.d(TAG_SCAN, source + "解码策略：multi模式无有效结果，尝试single模式，序号=" + seq);
        return decodeScans(frame, false, fromAlbum, seq, source);
    }

    /**
     * 核心扫码解码方法：
     * 支持二维码与PDF417，解码过程输出到logcat
     * @param frame HmsScanFrame 图像帧数据
     * @param isMultiMode 是否启用多码模式（可同时识别多个二维码 / 条码）
     * @param isFromAlbum 是否来自相册图片（影响解码策略与图像类型）
     * @param seq 当前解码序号，用于解码日志跟踪与结果关联
     * @param source 解码来源标识字符串（如：相机 / 相册 / 调试模式等）
     * @return 解码得到的二维码 / 条码结果数组，未识别到时返回空数组或 null
     */
    private HmsScan[] decodeScans(HmsScanFrame frame, boolean isMultiMode, boolean isFromAlbum, long seq, String source) {
        // 创建扫描选项构建器
        HmsScanFrameOptions.Creator creator = new HmsScanFrameOptions.Creator();
        // 设置支持的扫码类型（二维码 + PDF417 条码）
        // 位或运算 ，表示SDK 在帧中同时扫描 QR Code 和 PDF417，并返回结果
        int codeType = HmsScan.QRCODE_SCAN_TYPE | HmsScan.PDF417_SCAN_TYPE;

        HmsScanFrameOptions options = creator
                .setHmsScanTypes(codeType)
                .setMultiMode(isMultiMode)
                .setParseResult(true)
                .create();

        // The album case rebuilds the options from scratch with the same settings plus photo mode,
        // and the first options object is dropped.
        if (isFromAlbum) {
            // 相册图片解码场景：
            // 打开 photo mode 提升复杂背景图片识别能力
            options = new HmsScanFrameOptions.Creator()
                    .setHmsScanTypes(codeType)
                    .setMultiMode(isMultiMode)
                    .setParseResult(true)
                    .setPhotoMode(true)
                    .create();
        }

        Log.d(TAG_SCAN, source + "开始decode，序号=" + seq + "，multiMode=" + isMultiMode + "，photoMode=" + isFromAlbum);
        // Runs synchronously on the calling thread. The camera path therefore decodes on
        // cameraExecutor, and the album path on whatever thread called handleImageUri.
        HmsScanResult result = ScanUtil.decode(this, frame, options);

        // 解码失败直接返回 null
        if (result == null) {
            Log.d(TAG_SCAN, source + " decode结果为null，序号=" + seq);
            // Null and an empty array both count as no result in countValidResults,
            // filterValidScans and getFirstValidResult.
            return null;
        }

        // 获取华为 SDK 解码返回的二维码数组
        HmsScan[] hmsScans = result.getHmsScans();
        Log.d(TAG_SCAN, source + " decode成功返回，序号=" + seq
                + "，数组长度=" + (hmsScans == null ? 0 : hmsScans.length));

        return hmsScans;
    }

    /**
     *  统计当前解码返回数组中 有效二维码 / 条码结果的数量
     * @param hmsScans 华为扫码解码返回的扫码结果数组
     * @return 有效解码结果（包含非空 originalValue 的二维码）的数量
     */
    private int countValidResults(HmsScan[] hmsScans) {
        if (hmsScans == null || hmsScans.length == 0) {
            return 0;
        }
        int valid = 0;
        // Uses the same rule as getFirstValidResult and filterValidScans: non-null with a
        // non-empty original value. So a count of 1 guarantees that getFirstValidResult returns a
        // non-empty string.
        for (HmsScan scan : hmsScans) {
            if (scan != null && !TextUtils.isEmpty(scan.getOriginalValue())) {
                valid++;
            }
        }
        return valid;
    }

    /**
     * 获取解码结果数组中 第一个有效二维码 / 条码的原始内容
     * @param hmsScans 华为扫码解码返回的扫码结果数组
     * @return 第一个有效结果的原始内容，没有时返回 null
     */
    private String getFirstValidResult(HmsScan[] hmsScans) {
        if (hmsScans == null || hmsScans.length == 0) {
            return null;
        }
        for (HmsScan scan : hmsScans) {
            if (scan == null) {
                continue;
            }
            if (!TextUtils.isEmpty(scan.getOriginalValue())) {
                return scan.getOriginalValue();
            }
        }
        return null;
    }

    /**
     * 过滤并返回当前扫码结果数组中 所有有效二维码 / 条码
     * @param hmsScans 原始扫码解码结果数组（可能包含 null / 空值 / 无效项）
     * @return 仅包含有效扫码结果（非空且 originalValue 不为空）的新数组
     */
    private HmsScan[] filterValidScans(HmsScan[] hmsScans) {
        if (hmsScans == null || hmsScans.length == 0) {
            // Returns an empty array rather than null, so callers can read length directly.
            return new HmsScan[0];
        }
        List<HmsScan> validList = new ArrayList<>();
        for (HmsScan scan : hmsScans) {
            if (scan == null) {
                continue;
            }
            if (!TextUtils.isEmpty(scan.getOriginalValue())) {
                validList.add(scan);
            }
        }
        return validList.toArray(new HmsScan[0]);
    }

    /**
     * 将 CameraX 提供的 YUV_420_888 图像帧转换为 NV21 格式的字节数组
     *
     * @param image ImageProxy 对象，表示 CameraX 分析器中获取的一帧相机图像
     * @return byte[] 转换后的 NV21 格式数据，可直接用于 YuvImage 构造 Bitmap
     * @throws IllegalArgumentException 如果输入格式不是 YUV_420_888
     */
    private byte[] yuv420888ToNv21(ImageProxy image) {
        // 确保输入格式为 YUV_420_888
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Unexpected image format: " + image.getFormat());
        }

        int width = image.getWidth();
        int height = image.getHeight();

        // 分配输出 NV21 数组
        // NV21 总字节数 = 宽 * 高 * 3 / 2
        byte[] nv21 = new byte[width * height * 3 / 2];

        // 获取三个 Plane
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        // Plane order 0, 1, 2 is Y, U, V, as YUV_420_888 defines it.
        ByteBuffer yPlane = planes[0].getBuffer(); // Y 平面
        ByteBuffer uPlane = planes[1].getBuffer(); // U 平面 (Cb)
        ByteBuffer vPlane = planes[2].getBuffer(); // V 平面 (Cr)

        // Strides are read per plane because rows may be padded and chroma samples may be
        // interleaved. Indexing by row * rowStride + col * pixelStride works for both packed
        // chroma (pixelStride 1) and interleaved chroma (pixelStride 2).
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();

        // -----------------------------
        // 复制 Y 平面到 nv21 前 width*height 字节
        // -----------------------------
        int pos = 0;
        // Reads byte by byte with absolute get, which leaves the buffer positions unchanged.
        for (int row = 0; row < height; row++) {
            int yRowOffset = row * yRowStride;
            for (int col = 0; col < width; col++) {
                nv21[pos++] = yPlane.get(yRowOffset + col * yPixelStride);
            }
        }

        // -----------------------------
        // 复制 UV 平面并交错（NV21 格式：VUVU...）
        // -----------------------------
        int uvHeight = height / 2;
        // Chroma is subsampled 2x2. Integer division drops the last row or column when a dimension
        // is odd; for 5x5, 25 Y bytes and 8 VU bytes fill 33 of 37 slots and the rest stay zero.
        int uvWidth = width / 2;

        for (int row = 0; row < uvHeight; row++) {
            int uRowOffset = row * uRowStride;
            int vRowOffset = row * vRowStride;

            for (int col = 0; col < uvWidth; col++) {
                // With uRowStride 1080 and uPixelStride 2, row 3, col 5 reads index 3 * 1080 + 5 *
                // 2 = 3250.
                int uIndex = uRowOffset + col * uPixelStride;
                int vIndex = vRowOffset + col * vPixelStride;

                // NV21 需要 V 在前，U 在后
                nv21[pos++] = vPlane.get(vIndex);
                nv21[pos++] = uPlane.get(uIndex);
            }
        }

        // 返回 NV21 数组
        return nv21;
    }

    /**
     * 在扫描结果图像上绘制二维码位置标记（green marker）
     * @param hmsScans HmsScan[] 华为扫码结果数组，包含二维码矩形信息
     * @param isCamera boolean 是否来源于相机帧，用于确定原始尺寸（影响坐标缩放）
     */
    private void drawGreenPoint(HmsScan[] hmsScans, boolean isCamera) {
        // 根据来源选择用于绘制的 Bitmap
        Bitmap currentBitmap = isCamera ? previewView.getBitmap() : bitmapGallery;

        // For the camera source the bitmap is a snapshot of what the PreviewView shows, which is
        // why this runs on the UI thread. It is null until the preview has rendered.
        if (currentBitmap == null || hmsScans == null) {
            Log.d(TAG_SCAN, "多码标点跳过：图片或解码结果为null");
            return;
        }

        // 创建可绘制的 Bitmap 副本
        mutableBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // mutableBitmap is replaced on every call, so tap mapping always uses the latest marker
        // image.
        Canvas canvas = new Canvas(mutableBitmap);

        // 原始坐标系宽高（解码时使用的宽高）
        float srcW = isCamera ? 1080f : mutableBitmap.getWidth();
        float srcH = isCamera ? 1920f : mutableBitmap.getHeight();

        // 缩放比例：显示 Bitmap / 原始坐标系
        float scaleX = mutableBitmap.getWidth() / srcW;
        float scaleY = mutableBitmap.getHeight() / srcH;

        // 加载二维码标记图标资源
        // 相册场景需要考虑 ImageView fitCenter 的整体缩放，
        // 避免标记点因为原图分辨率较高而被放大到接近盖住二维码。
        Bitmap pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coding);
        if (pointBitmap == null) {
            Log.d(TAG_SCAN, "多码标点跳过：标记图资源为null");
            return;
        }
        // Kept to tell afterwards whether a scaled copy was made and must be recycled.
        Bitmap originalPoint = pointBitmap;

        // Camera markers keep the resource size. Album images are shown scaled by displayScale, so
        // their markers are resized in bitmap pixels to counter that scaling.
        if (!isCamera) {
            int imageViewWidth = ivResult.getWidth();
            int imageViewHeight = ivResult.getHeight();

            if (imageViewWidth <= 0 || imageViewHeight <= 0) {// ImageView 尚未完成布局时使用标记图原始尺寸
                Log.d(TAG_SCAN, "相册标记点尺寸调整：ImageView尚未完成布局，暂用默认尺寸");
            }

            if (imageViewWidth > 0 && imageViewHeight > 0) {
                // fitCenter 时，原图会按相同比例真实显示到 ImageView 中
                float displayScale = Math.min(
                        imageViewWidth / srcW,
                        imageViewHeight / srcH
                );

                if (displayScale > 0f) {
                    float targetMarkerSize = dpToPx(34f) / displayScale;// 让标记点在屏幕上显示约34dp，换算到原图坐标下的尺寸
                    // At density 3, dpToPx(34) = 102 px; with displayScale 0.5 the target is 204
                    // bitmap pixels. A 48x48 icon then becomes 204x204 and shows as 102 px, about
                    // 34 dp, on screen. Taking the max means markers never shrink below the
                    // resource size.
                    int markerWidth = Math.max(pointBitmap.getWidth(), Math.round(targetMarkerSize));
                    // The height follows the icon's aspect ratio and is also never smaller than
                    // the resource height.
                    Bitmap resizedPoint = Bitmap.createScaledBitmap(
                            pointBitmap,
                            markerWidth,
                            Math.max(
                                    pointBitmap.getHeight(),
                                    Math.round(markerWidth * ((float) pointBitmap.getHeight() / pointBitmap.getWidth()))
                            ),
                            true
                    );

                    // createScaledBitmap may return the same object when the sizes match. Only a
                    // distinct copy is swapped in, so the recycle check below never frees the
                    // resource bitmap.
                    if (resizedPoint != pointBitmap) {
                        pointBitmap = resizedPoint;//得到按照显示比例调整大小标记点
                    }

                    Log.d(TAG_SCAN, "相册标记点尺寸调整：displayScale=" + displayScale
                            + "，markerWidth=" + pointBitmap.getWidth()
                            + "，markerHeight=" + pointBitmap.getHeight());
                }
            }
        }

        // 清空旧点列表
        scanPoints.clear();

        // 遍历解码结果，绘制每个二维码位置标记
        for (HmsScan scan : hmsScans) {
            // Scans without a border rectangle get neither a marker nor a tap target.
            Rect rect = scan.getBorderRect();
            if (rect == null) continue;

            // 计算矩形中心点坐标（在显示 Bitmap 上的坐标系）
            float centerX = rect.centerX() * scaleX;
            float centerY = rect.centerY() * scaleY;

            // 居中绘制标记点
            canvas.drawBitmap(
                    pointBitmap,
                    centerX - pointBitmap.getWidth() / 2f,
                    centerY - pointBitmap.getHeight() / 2f,
                    null
            );

            // 记录扫码点信息（包含中心坐标、半径基准与原始扫码结果）
            float radius = Math.max(pointBitmap.getWidth(), pointBitmap.getHeight()) / 2f;

            // radius is half the larger marker side, so the tap circle covers the drawn icon; in
            // the 204x204 example it is 102 bitmap pixels.
            scanPoints.add(new ScanPoint(centerX, centerY, radius, scan));
        }

        if (pointBitmap != originalPoint) {
            pointBitmap.recycle(); // 释放缩放后的标记图
        }

        // 将最终绘制的 Bitmap 显示到 ImageView
        ivResult.setVisibility(View.VISIBLE);
        // From here the touch listener can map taps, since mutableBitmap and scanPoints are both
        // set.
        ivResult.setImageBitmap(mutableBitmap);

        Log.d(TAG_SCAN, "多码标点完成，数量=" + scanPoints.size());
    }

    /**
     * 扫码成功后的统一处理逻辑：
     * 关闭扫码相关资源
     * 将结果通过委托回调分发给监听方
     * 销毁当前页面（回到调用方继续处理）
     * @param result 扫码识别到的二维码内容
     */
    private void onScanSuccess(String result) {
        // From the camera path this runs on the analyzer thread itself. shutdown only stops
        // further tasks and does not interrupt this one.
        if (cameraExecutor != null && !cameraExecutor.isShutdown()) {
            cameraExecutor.shutdown();
        }
        // The result is handed to ScanQRCodeDelegate.dispatchResult before the page finishes.
        ScanQRCodeDelegate.dispatchResult(result);
        finish();
    }

    /**
     * 重置相册多码预览状态并恢复相机扫描：
     * 清空当前相册图片、标记点列表，
     * 恢复扫描状态（打开解码流程），
     * 记录日志
     * @param tag 重置来源说明，用于日志标识（如：“相册取消返回”、“相册未识别到二维码”等）
     */
    private void resetAlbumPreviewAndResumeScan(String tag) {
        // Clearing the drawable before dropping the bitmap references means ivResult no longer
        // draws them.
        ivResult.setImageDrawable(null);
        ivResult.setVisibility(View.GONE);
        scanPoints.clear();
        mutableBitmap = null;
        bitmapGallery = null;
        // Both flags are reset together. The analyzer decodes again from its next frame, and
        // onResume will allow analysis.
        isMultiQRCode = false;
        isAnalyzing = true;// 恢复扫描状态
        Log.d(TAG_SCAN, tag + "，恢复相机扫码态");
    }

    /**
     * 对相册选中的图片进行压缩，再发送给华为引擎扫码
     * 复制一个uri副本到缓存文件
     * Luban压缩后在回调中识别
     * @param sourceUri 原图uri（拷贝来一个压缩图）
     */
    private void compressAlbumImageThenHandle(Uri sourceUri) {
        File sourceFile;
        try {
            // Luban is given a real file copied into the cache directory. The extension chosen by
            // guessImageExtension decides whether the .gif filter below skips compression.
            sourceFile = copyUriToCacheFile(sourceUri);
        } catch (IOException e) {
            Log.e(TAG_SCAN, "相册图片拷贝到缓存失败，直接使用原图继续扫码", e);
            handleImageUri(sourceUri, buildImageResultIntent(sourceUri));
            return;
        }

        // 开启Luban在线程中压缩
        Luban.with(this)
                .load(sourceFile)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(path -> !path.toLowerCase().endsWith(".gif"))// 不压缩gif图片
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d(TAG_SCAN, "相册图片开始Luban压缩，原Uri=" + String.valueOf(sourceUri));
                    }

                    @Override
                    public void onSuccess(File file) {// 压缩成功后用压缩图识别
                        // The compressed file becomes a file uri, so handleImageUri reads it
                        // through the same ContentResolver path as a gallery uri.
                        Uri compressedUri = Uri.fromFile(file);
                        Log.d(TAG_SCAN, "相册图片压缩成功，压缩后路径=" + file.getAbsolutePath()
                                + "，压缩后大小=" + file.length());
                        // handleImageUri has finished reading the bitmap when it returns, so the
                        // compressed file and the cache copy can be deleted right after.
                        handleImageUri(compressedUri, buildImageResultIntent(compressedUri));
                        file.delete();
                        sourceFile.delete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG_SCAN, "相册图片压缩失败，退回原图继续扫码", e);
                        // On failure the original uri is decoded instead, and only the cache copy
                        // is removed.
                        handleImageUri(sourceUri, buildImageResultIntent(sourceUri));
                        sourceFile.delete();
                    }
                }).launch();
    }

    /**
     * 构建一个带有图片 URI 数据的 Intent
     * @param imageUri  要传递的图片 Uri
     */
    private Intent buildImageResultIntent(Uri imageUri) {
        Intent intent = new Intent();
        intent.setData(imageUri);
        return intent;
    }

    /**
     * 将 content:// 形式的图片复制为普通 File
     * 用于在将 URI 给 Luban 或其他压缩库前准备一个真实文件路径
     * @param sourceUri 来自相册或其他 ContentProvider 的图片 URI
     * @return 复制出来的新文件对象，保存在应用内部缓存目录中
     * @throws IOException
     */
    private File copyUriToCacheFile(Uri sourceUri) throws IOException {
        // 临时文件必须在 try 之前声明
        File tempFile = File.createTempFile(
                "scan_album_",
                guessImageExtension(sourceUri),
                getCacheDir()
        );
        // 输入流用于读取 URI，输出流用于写入临时文件
        try (InputStream inputStream = getContentResolver().openInputStream(sourceUri);
             FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            // openInputStream can return null for some providers. That becomes an IOException, so
            // the caller takes its fallback path.
            if (inputStream == null) {
                throw new IOException("openInputStream return null");
            }

            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

            outputStream.flush();
        }
        // The caller owns the returned file and deletes it after use.
        return tempFile;
    }

    /**
     * 根据 URI 的 MIME 类型推测图片文件应使用的扩展名
     * @param uri content:// URI
     * @return 文件扩展名字符串（如 .jpg、.png）
     */
    private String guessImageExtension(Uri uri) {
        // getType may return null. In that case, and for any type not listed, the extension is
        // .jpg. The extension matters because the Luban filter skips paths ending in .gif.
        String mimeType = getContentResolver().getType(uri);
        if (!TextUtils.isEmpty(mimeType)) {
            if ("image/png".equalsIgnoreCase(mimeType)) {
                return ".png";
            }
            if ("image/webp".equalsIgnoreCase(mimeType)) {
                return ".webp";
            }
            if ("image/gif".equalsIgnoreCase(mimeType)) {
                return ".gif";
            }
            if ("image/heic".equalsIgnoreCase(mimeType)) {
                return ".heic";
            }
            if ("image/heif".equalsIgnoreCase(mimeType)) {
                return ".heif";
            }
        }
        // 默认按 jpg 处理，兼容大多数相册图片与 Luban 压缩输入
        return ".jpg";
    }

    /**
     * 记录 CameraX 解码帧的基础元信息与各 Plane 的布局
     * @param image CameraX 提供的图像帧
     * @param seq 当前帧序号
     */
    private void logFrameMeta(ImageProxy image, long seq) {
        // 当前图像的格式常量，YUV_420_888
        Log.d(TAG_SCAN, "相机帧元信息，帧序号=" + seq
                + "，format=" + image.getFormat()
                + "，宽=" + image.getWidth()
                + "，高=" + image.getHeight()
                + "，rotation=" + image.getImageInfo().getRotationDegrees());

        // Called only on every FRAME_LOG_INTERVAL-th frame. remaining() is read from each buffer
        // without changing its position.
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        for (int i = 0; i < planes.length; i++) {
            ImageProxy.PlaneProxy plane = planes[i];
            // 记录每个 Plane 的步长与缓冲区信息
            Log.d(TAG_SCAN, "相机帧Plane信息，帧序号=" + seq
                    + "，plane=" + i
                    + "，rowStride=" + plane.getRowStride()
                    + "，pixelStride=" + plane.getPixelStride()
                    + "，bufferRemaining=" + plane.getBuffer().remaining());
        }
    }

    /**
     * 记录华为 SDK 返回的解码结果详情
     * @param seq 当前解码序号
     * @param source 解码来源描述（如 “相机”、“相册”）
     * @param hmsScans 华为扫码解码结果数组
     */
    private void logScanArray(long seq, String source, HmsScan[] hmsScans) {
        if (hmsScans == null) {
            Log.d(TAG_SCAN, source + "解码数组为null，序号=" + seq);
            return;
        }

        // Logs only the type, the length and the border rectangle of each item, not the decoded
        // value.
        for (int i = 0; i < hmsScans.length; i++) {
            HmsScan scan = hmsScans[i];
            if (scan == null) {
                Log.d(TAG_SCAN, source + "解码项为null，序号=" + seq + "，index=" + i);
                continue;
            }

            String originalValue = scan.getOriginalValue();
            Rect borderRect = scan.getBorderRect();

            Log.d(TAG_SCAN, source + "解码项详情，序号=" + seq
                    + "，index=" + i
                    + "，scanType=" + scan.getScanType()
                    + "，结果是否为空=" + TextUtils.isEmpty(originalValue)
                    + "，结果长度=" + (originalValue == null ? 0 : originalValue.length())
                    + "，borderRect=" + (borderRect == null ? "null" : borderRect.toShortString()));
        }
    }

    /**
     * 将 byte 数组转换为十六进制字符串，常用于日志调试
     * @param bytes 需要展示的原始字节
     * @param limit 最多打印前多少字节
     * @return 十六进制文本，多个字节之间使用空格分隔
     */
    private String bytesToHex(byte[] bytes, int limit) {
        if (bytes == null || bytes.length == 0 || limit <= 0) {
            return "";
        }
        // limit bounds the output: 16 bytes give 16 * 2 hex digits plus 15 spaces, 47 characters.
        int max = Math.min(bytes.length, limit);
        StringBuilder sb = new StringBuilder(max * 3);
        for (int i = 0; i < max; i++) {
            // & 0xFF turns the signed byte into 0-255, so -1 prints as FF rather than a negative
            // number; {0x0A, -1} becomes "0A FF".
            sb.append(String.format("%02X", bytes[i] & 0xFF));
            if (i < max - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    // 多码标记点：
    // x,y 是标记点在图片上的坐标，radius 为点击命中半径
    private static class ScanPoint {
        /**
         * x, y and radius are in mutableBitmap pixels, the same space the touch listener maps taps
         * into.
         */
        float x;
        float y;
        float radius;
        HmsScan scan;

        ScanPoint(float x, float y, float radius, HmsScan scan) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.scan = scan;
        }

        boolean contains(float touchX, float touchY) {
            float dx = x - touchX;
            float dy = y - touchY;
            // Compares squared distances to avoid a square root. With radius 102, a tap 60 px
            // across and 80 px down gives 3600 + 6400 = 10000 <= 10404, a hit.
            return dx * dx + dy * dy <= radius * radius;
        }
    }

    private float dpToPx(float dp) {
        // At density 3, 34 dp becomes 102 px.
        return dp * getResources().getDisplayMetrics().density;
    }
}
