/*
 * Provides a per-install identifier: a random UUID created once, stored in SharedPreferences and
 * cached in a process-wide singleton. The constructor loads the stored id or creates and saves a
 * new one. getDeviceId returns the cached value, and reloads or regenerates it only after
 * deleteDeviceIdForSharedPreferences has cleared the cache. Private helpers can also read and
 * write the id as a UTF-8 file, placed under external storage when it is mounted and under the
 * app's files directory otherwise.
 */
package cn.mividor.phonekey.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import cn.mividor.phonekey.util.project.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * 获取设备id，保存在SharedPreferences中。
 */
public class DeviceIdUtil {
    /**
     * Serves both as the SharedPreferences file name and as the key inside it, so every accessor
     * below must use the same constant.
     */
    private final String DEVICE_ID_TAG = "DEVICE_ID_TAG";
    /**
     * In-memory copy of the id; null or empty means it must be reloaded from SharedPreferences or
     * regenerated.
     */
    private String saveDeviceId;
    private final String SAVE_DEVICE_ID_FILE_PATH = "tencent" + File.separator + "MicroMsg" + File.separator;
    private final String SAVE_DEVICE_ID_FILE_NAME = ".GYCACHE";

    private static DeviceIdUtil devicesIdUtil;

    /**
     * Lazy singleton: only the first caller's Context is used to build the instance, and later
     * contexts are ignored until getDeviceId needs them.
     */
    public static DeviceIdUtil getInstance(Context context) {
        if (devicesIdUtil == null) {
            devicesIdUtil = new DeviceIdUtil(context);
        }
        return devicesIdUtil;
    }

    /**
     * Loads the persisted id, and on first run (empty string returned) generates a UUID and saves
     * it, so later launches return the same value.
     */
    private DeviceIdUtil(Context context) {
        saveDeviceId = getDeviceIdForSharedPreferences(context);
        if (TextUtils.isEmpty(saveDeviceId)) {
            saveDeviceId = UUID.randomUUID().toString();
            saveDeviceIdForSharedPreferences(context, saveDeviceId);
        }
    }

    /**
     * Resolves in three steps: the cached field, then SharedPreferences, then a new UUID that is
     * also saved. The later steps are reached only after deleteDeviceIdForSharedPreferences has
     * set the cache to null.
     */
    public String getDeviceId(Context context) {

        if (!TextUtils.isEmpty(saveDeviceId)) {
            return saveDeviceId;
        }

        saveDeviceId = getDeviceIdForSharedPreferences(context);
        if (!TextUtils.isEmpty(saveDeviceId)) {
            return saveDeviceId;
        }
        saveDeviceId = UUID.randomUUID().toString();
        saveDeviceIdForSharedPreferences(context, saveDeviceId);
        return saveDeviceId;
    }

    /**
     * 从文件中读取
     *
     * @param context
     * @return
     */
    private String getDeviceIdForFile(Context context) {
        // Any missing directory, missing file or read error yields an empty string, which callers
        // treat as absent through TextUtils.isEmpty.
        File file = getSavePath(context);
        if (file == null) {
            return "";
        }
        File strFile = new File(file, SAVE_DEVICE_ID_FILE_NAME);
        if (!strFile.exists()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            FileInputStream inputStream = new FileInputStream(strFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            int ch;
            // Reads the whole file one char at a time, so any trailing newline in the file becomes
            // part of the id.
            while ((ch = bufferedReader.read()) > -1) {
                stringBuilder.append((char) ch);
            }
            bufferedReader.close();
        } catch (IOException e) {
            LogUtil.e(e);
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * 存储在文件中
     *
     * @param context
     * @param deviceId
     */
    private void saveDeviceIdForFile(Context context, String deviceId) {
        File file = getSavePath(context);
        if (file == null) {
            return;
        }
        File strFile = new File(file, SAVE_DEVICE_ID_FILE_NAME);
        try {
            // FileOutputStream without append truncates the file, so the stored id is replaced,
            // not extended.
            FileOutputStream outputStream = new FileOutputStream(strFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            outputStreamWriter.write(deviceId);
            outputStreamWriter.close();
        } catch (IOException e) {
            LogUtil.e("save device fail");
        }

    }


    /**
     * 从SharedPreferences读取
     *
     * @param context
     */
    public String getDeviceIdForSharedPreferences(Context context) {
        SharedPreferences setPreferences = context.getSharedPreferences(DEVICE_ID_TAG, Context.MODE_PRIVATE);
        // An empty default means no stored id, which matches the empty checks in the constructor
        // and getDeviceId.
        String deviceId = setPreferences.getString(DEVICE_ID_TAG, "");
        return deviceId;
    }

    /**
     * 存储在SharedPreferences
     *
     */
    public void saveDeviceIdForSharedPreferences(Context context, String deviceId) {
        SharedPreferences setPreferences = context.getSharedPreferences(DEVICE_ID_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = setPreferences.edit();
        edit.putString(DEVICE_ID_TAG, deviceId);
        // commit writes synchronously, so the value is on disk before this method returns and a
        // following read sees it.
        edit.commit();
    }

    /**
     * 从SharedPreferences删除
     *
     */
    public void deleteDeviceIdForSharedPreferences(Context context) {
        SharedPreferences setPreferences = context.getSharedPreferences(DEVICE_ID_TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = setPreferences.edit();
        edit.remove(DEVICE_ID_TAG);
        edit.commit();
        // Clearing the cache forces the next getDeviceId to consult SharedPreferences, find
        // nothing and generate a fresh UUID.
        saveDeviceId = null;
    }


    private File getSavePath(Context context) {
        File filesDir = null;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {// 如果有外存储
            filesDir = new File(Environment.getExternalStorageDirectory(),
                    SAVE_DEVICE_ID_FILE_PATH);
        } else {
            filesDir = new File(context.getFilesDir(),
                    SAVE_DEVICE_ID_FILE_NAME);
        }
        // mkdirs creates any missing parents; null is returned only when the directory is absent
        // and could not be created.
        return (!filesDir.exists() && !filesDir.mkdirs()) ? null : filesDir;
    }

}
