/*
 * Checks whether the camera can be used by actually opening it, and opens the system details page
 * of this app so the user can grant permissions there.
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

/**
 * 相机权限相关
 */
public class CameraUtils {

    private CameraUtils() {
    }

    /**
     * 相机是否可用：能打开即视为可用（无权限或被占用时打开失败）
     */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none, which is counted here as unusable.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Reading the current parameters and writing them back means a camera that opens but
            // rejects configuration also counts as unusable.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            LOGGER.info(e);
            return false;
        } finally {
            // The camera is released in finally on every path, so this check never keeps it open
            // for other users.
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 打开本应用的系统详情设置页（用于手动开启权限）
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
