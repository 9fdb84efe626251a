/*
 * Decides whether the app runs inside a virtual or app-cloning container by running five
 * independent heuristics and OR-ing their results. Each check lower-cases a source string (install
 * paths, data directories, stack class names, class loader descriptions, lines of /proc/self/maps)
 * and looks for any VIRTUAL_KEYWORDS entry. The path checks also compare against
 * NORMAL_SOURCE_PREFIXES and the package name. Every check except the maps reader treats an
 * exception as suspicious, so failures lean towards reporting a virtual environment. All methods
 * are static, nothing is cached, and each call recomputes everything.
 */
package cn.mividor.phonekey.util.security;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * 多开检测工具类 - 检测应用在虚拟环境/多开分身环境中运行
 */
public class MultiOpenDetector {

    /**
     * Same tag string as NativeCloneDetector, so both detectors' logs can be filtered together.
     */
    private static final String TAG = "----->GYYX";

    /**
     * 已知的虚拟环境关键字
     */
    private static final String[] VIRTUAL_KEYWORDS = {
            "info.red.virtual",
            "red.virtual",
            "com.lody.virtual",
            "io.virtualapp",
            "virtualapp",
            "droidplugin",
            "parallel.space",
            "com.parallel.space",
            "com.in.parallel",
            "com.lbe.parallel",
            "com.lbe.parallel.intl",
            "com.excelliance",
            "com.excelliance.dualaid",
            "com.excelliance.multiaccounts",
            "com.bly.dkplat",
            "com.bly.dkplat2",
            "com.pengyou.cloneapp",
            "com.applisto.appcloner",
            "libdroid-virtual",
            "x8sandbox",
            "vmos",
            "/virtual/",
            "/parallel/",
            "/clone/",
            "/dual/"
    };

    /**
     * 正常的安装路径前缀
     */
    private static final String[] NORMAL_SOURCE_PREFIXES = {
            "/data/app/",
            "/system/app/",
            "/system/priv-app/",
            "/product/app/",
            "/product/priv-app/",
            "/vendor/app/",
            "/apex/"
    };

    /**
     * 检查应用是否运行在虚拟环境/多开分身环境中
     *
     * @param context 应用上下文，用于获取应用安装路径等信息
     * @return true-运行在多开分身环境中（禁止登录）, false-正常使用
     */
    public static boolean isRunningInVirtualEnv(Context context) {
        // A null context reports "not virtual" rather than suspicious, unlike the failure handling
        // inside the individual checks.
        if (context == null) {
            Log.d(TAG, "检测是否运行在虚拟环境中: context为空");
            return false;
        }

        // All five checks run before the results are combined, with no short-circuit, so the log
        // line below always shows every result.
        boolean appInfoSuspicious = checkByApplicationInfo(context);
        boolean filePathSuspicious = checkByFilePath(context);
        boolean stackSuspicious = checkByStackTrace();
        boolean classLoaderSuspicious = checkByClassLoader();
        boolean mapsSuspicious = checkByMaps();
        // One positive check is enough to report a virtual environment.
        boolean isVirtual = appInfoSuspicious
                || filePathSuspicious
                || stackSuspicious
                || classLoaderSuspicious
                || mapsSuspicious;
        Log.d(TAG, "虚拟环境检测详情 appInfo=" + appInfoSuspicious
                + ", filePath=" + filePathSuspicious
                + ", stack=" + stackSuspicious
                + ", classLoader=" + classLoaderSuspicious
                + ", maps=" + mapsSuspicious
                + ", result=" + isVirtual);
        return isVirtual;
    }

    /**
     * 通过 ApplicationInfo 判断安装路径是否在正常位置
     */
    private static boolean checkByApplicationInfo(Context context) {
        // sourceDir is validated first and nativeLibraryDir second. The first rule that fires
        // returns true at once.
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
            String packageName = context.getPackageName();

            Log.d(TAG, "安装路径sourceDir:" + sourceDir);
            Log.d(TAG, "安装路径nativeLibraryDir:" + nativeLibraryDir);
            if (sourceDir == null) {
                Log.d(TAG, "安装路径:null 视为可疑");
                return true;
            }
            //虚拟环境关键字
            if (containsAnyKeyword(sourceDir, VIRTUAL_KEYWORDS)) {
                Log.d(TAG, "sourceDir命中虚拟环境关键字");
                return true;
            }
            //正常路径
            if (sourceDir.startsWith("/data/app/")) {
                //检查包名是否存在
                if (!sourceDir.contains(packageName)) {
                    Log.d(TAG, "sourceDir为/data/app但不包含当前包名，疑似宿主托管");
                    return true;
                }
            } else if (sourceDir.startsWith("/data/user/0/")
                    || sourceDir.startsWith("/data/data/")
                    || sourceDir.startsWith("/sdcard/")
                    || sourceDir.startsWith("/storage/")) {
                Log.d(TAG, "sourceDir落在异常前缀:" + sourceDir);
                return true;
            } else if (!startsWithAny(sourceDir, NORMAL_SOURCE_PREFIXES)) {
                Log.d(TAG, "sourceDir不在系统常见安装前缀:" + sourceDir);
                return true;
            }

            if (nativeLibraryDir == null) {
                Log.d(TAG, "nativeLibraryDir:null 视为可疑");
                return true;
            }
            if (containsAnyKeyword(nativeLibraryDir, VIRTUAL_KEYWORDS)) {
                Log.d(TAG, "nativeLibraryDir命中虚拟环境关键字");
                return true;
            }
            // A nativeLibraryDir under /data/app/ that contains the package name is the only early
            // "not suspicious" exit. Other locations fall through to the data-and-storage prefix
            // test.
            if (nativeLibraryDir.startsWith("/data/app/")) {
                if (!nativeLibraryDir.contains(packageName)) {
                    Log.d(TAG, "nativeLibraryDir为/data/app但不包含当前包名，疑似宿主托管");
                    return true;
                }
                return false;
            }
            // Unlike sourceDir, nativeLibraryDir is not checked against NORMAL_SOURCE_PREFIXES. A
            // /system/lib path with no keyword therefore passes.
            if (nativeLibraryDir.startsWith("/data/user/0/")
                    || nativeLibraryDir.startsWith("/data/data/")
                    || nativeLibraryDir.startsWith("/sdcard/")
                    || nativeLibraryDir.startsWith("/storage/")) {
                Log.d(TAG, "nativeLibraryDir落在异常前缀:" + nativeLibraryDir);
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception counts as suspicious, for example the NullPointerException that
            // String.contains throws on a null package name.
            Log.d(TAG, "checkByApplicationInfo异常也视为可疑", e);
            return true;
        }
    }

    /**
     * 通过调用栈检查是否包含虚拟环境框架的类名
     */
    private static boolean checkByStackTrace() {
        try {
            // This is the current thread's stack at the time of the call, so only frames on the
            // path that called isRunningInVirtualEnv are seen.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();

                String lowerClass = toLower(className);
                for (String keyword : VIRTUAL_KEYWORDS) {
                    // Class names are lower-cased so keywords match regardless of case, and the
                    // first hit stops the whole scan.
                    if (lowerClass.startsWith(keyword)
                            || lowerClass.contains(keyword)) {
                        Log.d(TAG, "调用栈命中虚拟环境关键字:" + keyword + ", class=" + className);
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            Log.d(TAG, "检测调用栈异常也视为可疑", e);
            return true;
        }
    }

    /**
     * 检查 ClassLoader 及其父链是否包含虚拟环境关键字
     */
    private static boolean checkByClassLoader() {
        try {
            // Uses the loader that loaded this class. A null loader counts as not suspicious.
            ClassLoader classLoader = MultiOpenDetector.class.getClassLoader();
            if (classLoader == null) {
                return false;
            }

            // Relies only on each loader's toString text, so a loader whose description names no
            // matching path or package can't be detected here.
            String classLoaderStr = classLoader.toString();
            Log.d(TAG, "检测 ClassLoader 链:" + classLoaderStr);
            if (containsAnyKeyword(classLoaderStr, VIRTUAL_KEYWORDS)) {
                Log.d(TAG, "ClassLoader命中虚拟环境关键字");
                return true;
            }
            // Walks up the parent chain until getParent returns null, checking every ancestor the
            // same way.
            ClassLoader parent = classLoader.getParent();
            while (parent != null) {
                String parentStr = parent.toString();
                Log.d(TAG, "检测 ClassLoader 父链:" + parentStr);
                if (containsAnyKeyword(parentStr, VIRTUAL_KEYWORDS)) {
                    Log.d(TAG, "ClassLoader父链命中虚拟环境关键字");
                    return true;
                }
                parent = parent.getParent();
            }
            return false;
        } catch (Exception e) {
            Log.d(TAG, "检测 ClassLoader 链异常也视为可疑", e);
            return true;
        }
    }

    /**
     * 通过读取 /proc/self/maps 检查是否映射了虚拟环境框架的文件
     */
    private static boolean checkByMaps() {
        // Reads this process's memory map line by line. try-with-resources closes the reader on
        // every exit, including the early return.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (containsAnyKeyword(line, VIRTUAL_KEYWORDS)) {
                    Log.d(TAG, "maps命中虚拟环境关键字");
                    return true;
                }
            }
        } catch (Exception e) {
            // 读取失败不视为可疑
        }
        // Reached when no line matched or the file couldn't be read.
        return false;
    }

    /**
     * 文件路径特征检测：dataDir 是否被宿主目录托管
     */
    private static boolean checkByFilePath(Context context) {
        try {
            String dataDir = context.getApplicationInfo().dataDir;
            String packageName = context.getPackageName();
            Log.d(TAG, "检测文件路径特征 dataDir=" + dataDir + ", packageName=" + packageName);
            if (dataDir == null) {
                // 与 sourceDir 为 null 同策略：无法确认存储路径时视为可疑
                return true;
            }
            if (containsAnyKeyword(dataDir, VIRTUAL_KEYWORDS)) {
                return true;
            }
            // A dataDir that doesn't contain the package name at all is suspicious (the else
            // branch). When it does, the parsed package segment must equal the package name
            // exactly; "/data/user/0/com.host/files/<pkg>" contains <pkg> but parses to "com.host"
            // and is flagged.
            if (dataDir.contains(packageName)) {
                // A null result, meaning the path layout isn't recognized, is not treated as a
                // mismatch.
                String dataDirPackage = extractPackageFromDataPath(dataDir);
                if (dataDirPackage != null && !dataDirPackage.equals(packageName)) {
                    Log.d(TAG, "dataDir宿主包与当前包不一致 host=" + dataDirPackage + ", self=" + packageName);
                    return true;
                }

                // filesDir gets the same keyword and host-package checks as dataDir.
                if (context.getFilesDir() != null) {
                    String filesDir = context.getFilesDir().getAbsolutePath();
                    if (containsAnyKeyword(filesDir, VIRTUAL_KEYWORDS)) {
                        return true;
                    }
                    String filesDirPackage = extractPackageFromDataPath(filesDir);
                    if (filesDirPackage != null && !filesDirPackage.equals(packageName)) {
                        Log.d(TAG, "filesDir宿主包与当前包不一致 host=" + filesDirPackage + ", self=" + packageName);
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.d(TAG, "检测文件路径特征:异常也视为可疑", e);
            return true;
        }
    }

    /**
     * 字符串中是否包含关键字数组中的任意一项（不区分大小写）
     */
    private static boolean containsAnyKeyword(String str, String[] keywords) {
        // Null text never matches. Only the text is lower-cased; keywords are used as given.
        if (str == null) return false;
        String lowerStr = toLower(str);
        for (String keyword : keywords) {
            if (lowerStr.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串是否以数组中的任一前缀开头
     */
    private static boolean startsWithAny(String str, String[] prefixes) {
        // Case-sensitive prefix test, and null text matches nothing.
        if (str == null) return false;
        for (String prefix : prefixes) {
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从 /data/user/{userId}/package 或 /data/data/{package} 路径提取宿主包名。
     */
    private static String extractPackageFromDataPath(String dataPath) {
        if (dataPath == null) {
            return null;
        }

        // For these prefixes, the segment after the user id is taken. In
        // "/data/user/0/com.a.b/files", userIdIndex is 11, the next '/' is at 12, packageStart
        // becomes 13, and the result is "com.a.b".
        String[] prefixes = {"/data/user/", "/data/user_de/"};
        for (String prefix : prefixes) {
            if (!dataPath.startsWith(prefix)) {
                continue;
            }
            int userIdIndex = prefix.length();
            int packageStart = dataPath.indexOf('/', userIdIndex);
            // A missing '/' after the user id (indexOf gives -1) or an empty user id such as
            // "/data/user//x" (slash found at 11) gives null.
            if (packageStart <= userIdIndex) {
                return null;
            }
            packageStart++;
            // A path that ends right after the user id's slash, such as "/data/user/0/", has no
            // package and gives null.
            if (packageStart >= dataPath.length()) {
                return null;
            }
            int packageEnd = dataPath.indexOf('/', packageStart);
            if (packageEnd == -1) {
                packageEnd = dataPath.length();
            }
            // Guards against a doubled slash, as in "/data/user/0//x", where the package segment
            // would be empty.
            if (packageEnd <= packageStart) {
                return null;
            }
            return dataPath.substring(packageStart, packageEnd);
        }

        // The older layout has no user id, so the package starts right after the prefix.
        // "/data/data/com.a.b" has no further '/', so packageEnd becomes the length and the result
        // is "com.a.b".
        String legacyPrefix = "/data/data/";
        if (dataPath.startsWith(legacyPrefix)) {
            int packageStart = legacyPrefix.length();
            int packageEnd = dataPath.indexOf('/', packageStart);
            if (packageStart >= dataPath.length()) {
                return null;
            }
            if (packageEnd == -1) {
                packageEnd = dataPath.length();
            }
            if (packageEnd <= packageStart) {
                return null;
            }
            return dataPath.substring(packageStart, packageEnd);
        }

        // Any other layout, such as a path under /mnt/, yields null.
        return null;
    }

    /**
     * 转小写
     */
    private static String toLower(String s) {
        // Null maps to an empty string so callers can use contains and startsWith without a null
        // check. Locale.US keeps lower-casing independent of the device language.
        if (s == null) {
            return "";
        }
        return s.toLowerCase(Locale.US);
    }
}
