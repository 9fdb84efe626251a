/*
 * Static helpers that copy files, pick cache directories and write text files on the device. A
 * skin asset is copied from the app's "skin" assets folder into a given directory, such as the one
 * getSkinDir returns, which sits under whichever cache directory getCacheDir picks. The three text
 * writers build paths under the "gyyx" folder of external storage and replace the whole file on
 * each call. Most methods log I/O errors and carry on instead of throwing; copyFile instead
 * reports failure by returning false.
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.os.Environment;

import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private FileUtils() {}



    /**
     * 将Asset内文件复制到指定目录
     *
     * @param context
     * @param fileName
     * @param directory
     * @return 新文件的绝对路径
     */
    public static String copySkinAssetsToDir(Context context, String fileName, String directory) {
        // The path is built before any I/O and returned even when the copy fails, because
        // IOExceptions are only logged.
        String newFileName = directory + File.separator + fileName;
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            // For example, fileName "a.skin" opens the asset "skin/a.skin".
            myInput = context.getAssets().open("skin" + File.separator + fileName);
            File file = new File(directory);
            if (file.exists()) {
            } else {
                // The directory and any missing parents are created first, because
                // FileOutputStream cannot create missing parent folders.
                file.mkdirs();
            }
            // FileOutputStream replaces any existing file at this path.
            myOutput = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and only the first length bytes are written, so a
            // short final chunk writes no stale buffer bytes.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            LOGGER.info(e);
        } finally {
            try {
                // Each stream is null-checked because the open call may have thrown before it was
                // assigned.
                if (myOutput != null) {
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }

        return newFileName;
    }

    // 得到Skin资源文件所在的目录
    public static String getSkinDir(Context context) {
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // created.
        File file = new File(getCacheDir(context), "skin");
        if (!file.exists()) {
            file.mkdirs();
        }
        String skinDir = file.getAbsolutePath();
        return skinDir;
    }

    public static String getCacheDir(Context context) {
        File cacheDir;
        // External cache is tried only when the storage state is mounted.
        boolean appCacheIsExits = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (appCacheIsExits) {// 判断SD卡是否插入
            cacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null; in that case, or when mkdirs fails, control
            // falls through to the internal cache.
            if (cacheDir != null) {
                if (cacheDir.exists()) {
                    // 已存在的目录
                    return cacheDir.getAbsolutePath();
                } else if (cacheDir.mkdirs()) {
                    //创建目录成功
                    return cacheDir.getAbsolutePath();
                }
            }
        }
        // 使用应用程序的内部存储目录
        cacheDir = context.getCacheDir();
        return cacheDir.getAbsolutePath();
    }

    /**
     * 写cookie到文件
     *
     * @param cookie
     */
    public static void writeCookieToFile(String cookie) {
        FileOutputStream out = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator
                    + "gyyx" + File.separator + "cookie.txt";
            LogUtil.i("path : " + path);
            File file = new File(path);
            if (file.exists()) {
            } else {
                // Only the parent "gyyx" folder is created here; the stream creates the file
                // itself.
                file.getParentFile().mkdirs();
            }
            // The stream opens in overwrite mode, so each call replaces the previous cookie.
            out = new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            out.write(cookie.getBytes());
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }

    }

    /**
     * 将网络日志保存到SD卡
     *
     * @param netLog
     * @param fileName
     */
    public static void writeNetLogToFile(String netLog, String fileName) {
        FileOutputStream out = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator
                    + "gyyx" + File.separator + fileName + ".txt";
            File file = new File(path);
            if (file.exists()) {
            } else {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(netLog.getBytes());
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }

    }

    /**
     * 错误日志
     *
     * @param netLog
     * @param fileName
     */
    public static void writeErrorLogToFile(String netLog, String fileName) {
        FileOutputStream out = null;
        try {
            // Unlike the other writers, this path is the BUG folder itself, so mkdirs is called on
            // it directly.
            String path = Environment.getExternalStorageDirectory() + File.separator
                    + "gyyx" + File.separator + "BUG";
            File file = new File(path);
            if (file.exists()) {
            } else {
                file.mkdirs();
            }
            // Each fileName gets its own file, which is replaced if it already exists.
            out = new FileOutputStream(path + File.separator + fileName + ".txt");
            out.write(netLog.getBytes());
        } catch (Exception e) {
            LOGGER.info(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.info(e);
            }
        }

    }

    /**
     * 描述：保存拉起的信息.
     *
     * @param context 上下文
     * @param key     关键字
     * @param value   内容
     */
    public static void savePullMessage(Context context, String key, String value) {
        // Delegates to the helper singleton with the key and value unchanged.
        SharedPreferencesHelper.getInstance().save(context, key, value);
    }

    /**
     * Copy the a file.
     *
     * @param srcFile source file
     * @param dstFile destination file
     * @return Return true if the file copy success, otherwise return false.
     */
    public static boolean copyFile(File srcFile, File dstFile) {
        // A missing source returns false before anything is opened, so dstFile is left untouched.
        if (!srcFile.exists()) return false;
        FileChannel srcChannel = null, dstChannel = null;
        try {
            srcChannel = new FileInputStream(srcFile).getChannel();
            dstChannel = new FileOutputStream(dstFile).getChannel();
            // Opening dstFile through FileOutputStream truncates it, and srcChannel.size() bytes
            // are requested starting at position 0.
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
        } catch (Exception e) {
            LogUtil.e(e);
            // The finally block still closes both channels before false is returned.
            return false;
        } finally {
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
        }
        // Close failures are only logged, so true is returned even if a close failed.
        return true;
    }
}
