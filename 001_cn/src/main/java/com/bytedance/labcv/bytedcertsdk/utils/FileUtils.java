package com.bytedance.labcv.bytedcertsdk.utils;

import java.io.File;

/**
 * File helpers of the SDK.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file if it exists; returns whether it is gone. */
    public static boolean deleteFileByPath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
