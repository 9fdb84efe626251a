package cn.mividor.phonekey.business.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;

/** The phone's camera: frames showing a QR code (made with zxing), handed to the scanner as CameraX would. */
public final class Camera {
    private static final int SIZE = 480;

    private Camera() {
    }

    /** Taps tab 0's scan button with the camera allowed, opens the scanner and holds the code before it. */
    public static void scanOnTab0(MainActivity main, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_qrLogin).performClick();
        ScanQRCodeActivity scanner = (ScanQRCodeActivity) Host.openNextStarted();
        show(text);
        assertTrue(Host.idleUntil(scanner::isFinishing, 5_000));
    }

    /** One YUV_420_888 frame of the code, black modules on white, to every bound analyzer. */
    public static void show(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] luma = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                luma[y * SIZE + x] = (byte) (matrix.get(x, y) ? 16 : 235);
            }
        }
        byte[] chroma = new byte[SIZE * SIZE / 4];
        Arrays.fill(chroma, (byte) 128);
        ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().deliverFrame(new Frame(luma, chroma));
    }

    /** A picture of the code, black modules on white. */
    public static Bitmap picture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % SIZE, i / SIZE) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    /** The camera's permission as the system's dialog answers the request for it. */
    public static void answerPermission(Activity activity, boolean granted) {
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer);
    }

    private static final class Frame implements ImageProxy {
        private final Plane[] planes;

        Frame(byte[] luma, byte[] chroma) {
            planes = new Plane[]{new Plane(luma, SIZE), new Plane(chroma, SIZE / 2), new Plane(chroma.clone(), SIZE / 2)};
        }

        @Override
        public int getWidth() {
            return SIZE;
        }

        @Override
        public int getHeight() {
            return SIZE;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return () -> 0;
        }

        @Override
        public void close() {
        }
    }

    private static final class Plane implements ImageProxy.PlaneProxy {
        private final byte[] bytes;
        private final int rowStride;

        Plane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }
    }
}
