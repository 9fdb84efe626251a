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
        assertTrue(show(scanner, text));
    }

    /**
     * Holds the code before the camera: YUV_420_888 frames of it, black modules on white, to every bound analyzer, as
     * a camera does, one after the analyzer is done with the last, each nearer or farther and turned a little more
     * (zxing misses about 1 in 100 codes drawn square on, at any size); true once the scanner closes, false if it is
     * still open after 5 s.
     */
    public static boolean show(ScanQRCodeActivity scanner, String text) throws Exception {
        byte[] chroma = new byte[SIZE * SIZE / 4];
        Arrays.fill(chroma, (byte) 128);
        long end = System.currentTimeMillis() + 5_000;
        for (int n = 0; !scanner.isFinishing() && System.currentTimeMillis() < end; n++) {
            Frame frame = new Frame(luma(text, 360 + 40 * (n % 3), 10 * n), chroma);
            ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().deliverFrame(frame);
            Host.idleUntil(() -> frame.closed, 1_000);
        }
        return scanner.isFinishing();
    }

    /** A photo of the code, black modules on white, taken at a slant. */
    public static Bitmap picture(String text) throws Exception {
        byte[] luma = luma(text, 400, 45);
        int[] pixels = new int[SIZE * SIZE];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luma[i] == 16 ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    /** The code (made with zxing) drawn at the given size, turned by the given angle about the frame's middle. */
    private static byte[] luma(String text, int size, double degrees) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        double cos = Math.cos(Math.toRadians(degrees));
        double sin = Math.sin(Math.toRadians(degrees));
        byte[] luma = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                double dx = x - SIZE / 2.0;
                double dy = y - SIZE / 2.0;
                int u = (int) Math.floor(cos * dx + sin * dy + size / 2.0);
                int v = (int) Math.floor(cos * dy - sin * dx + size / 2.0);
                luma[y * SIZE + x] = (byte) (u >= 0 && v >= 0 && u < size && v < size && matrix.get(u, v) ? 16 : 235);
            }
        }
        return luma;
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
        private volatile boolean closed;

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
            closed = true;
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
