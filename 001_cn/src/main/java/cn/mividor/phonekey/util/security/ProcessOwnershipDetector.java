/*
 * Determines whether the current process belongs to this app's own package or appears to run
 * inside another host app. detect switches to the application context, then runs four checks in a
 * fixed order: UID package ownership, process names from five sources, ActivityThread's current
 * package, and the LoadedApk package name read by reflection. Each check appends tagged strings to
 * shared strong and weak evidence lists. A value equal to the app's or the expected package
 * passes; otherwise a value containing a host keyword is strong evidence and any other mismatch is
 * weak. Lookups that fail yield empty strings, which the checks skip, except the UID check, which
 * records its failure as weak evidence.
 */
package cn.mividor.phonekey.util.security;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProcessOwnershipDetector {

    private static final String TAG = "----->GYYX";

    /**
     * Lowercase substrings matched against lowercased names, so matching ignores case. Broad
     * entries such as "clone", "dual" and "virtual" match any name that merely contains them.
     */
    private static final String[] HOST_KEYWORDS = new String[] {
            "info.red.virtual",
            "red.virtual",
            "com.lody.virtual",
            "io.virtualapp",
            "virtualapp",
            "parallel.space",
            "com.in.parallel",
            "com.lbe.parallel",
            "com.excelliance",
            "com.bly.dkplat",
            "appcloner",
            "cloneapp",
            "x8sandbox",
            "vmos",
            "dual",
            "clone",
            "virtual"
    };

    /**
     * Not instantiable; every member is static.
     */
    private ProcessOwnershipDetector() {
    }

    /**
     * A null context returns a result with no flags and empty evidence. The own package name and
     * expectedPackage are both accepted as matches, so passing null or "" for expectedPackage
     * leaves only the own package name as a match.
     */
    public static DetectResult detect(Context context, String expectedPackage) {
        if (context == null) {
            return new DetectResult(false, false, "");
        }
        // Falls back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        String packageName = context.getPackageName();
        List<String> strongEvidence = new ArrayList<>();
        List<String> weakEvidence = new ArrayList<>();
        checkUidOwnership(context, packageName, expectedPackage, strongEvidence, weakEvidence);
        checkProcessNames(context, packageName, expectedPackage, strongEvidence, weakEvidence);
        checkActivityThreadInfo(packageName, expectedPackage, strongEvidence, weakEvidence);
        checkLoadedApkPackage(context, packageName, expectedPackage, strongEvidence, weakEvidence);
        // Any strong entry sets the clone flag and any weak entry sets the suspicious flag; both
        // can be set at once.
        boolean thirdPartyHit = !strongEvidence.isEmpty();
        boolean suspicious = !weakEvidence.isEmpty();
        String evidence = buildEvidence(strongEvidence, weakEvidence);
        return new DetectResult(thirdPartyHit, suspicious, evidence);
    }

    /**
     * Compares the process UID with ApplicationInfo.uid, then asks PackageManager which packages
     * share that UID. A null or empty list is recorded as weak evidence and ends the check early.
     */
    private static void checkUidOwnership(Context context, String packageName, String expectedPackage,
            List<String> strongEvidence, List<String> weakEvidence) {
        try {
            int myUid = Process.myUid();
            int applicationUid = context.getApplicationInfo().uid;
            if (myUid != applicationUid) {
                weakEvidence.add("application_uid_mismatch:" + applicationUid + ":" + myUid);
            }

            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length == 0) {
                weakEvidence.add("uid_packages_empty:" + myUid);
                return;
            }

            boolean expectedFound = false;
            StringBuilder packagesBuilder = new StringBuilder();
            // Builds a comma-joined package list for the mismatch message. Only packages that
            // match neither accepted name are tested for keywords. For example, [host.virtual.x,
            // cn.mividor.phonekey] sets expectedFound and still adds a strong keyword entry for
            // the first package.
            for (int i = 0; i < packagesForUid.length; i++) {
                String candidate = packagesForUid[i];
                if (i > 0) {
                    packagesBuilder.append(',');
                }
                packagesBuilder.append(candidate);
                if (isExpectedPackageName(candidate, packageName, expectedPackage)) {
                    expectedFound = true;
                } else if (containsHostKeyword(candidate)) {
                    strongEvidence.add("uid_packages_host_keyword:" + candidate);
                }
            }

            // None of the UID's packages is this app, so the UID is attributed to another package.
            if (!expectedFound) {
                strongEvidence.add("uid_packages_mismatch:" + myUid + ":" + packagesBuilder);
            }
        } catch (Throwable t) {
            // Any throwable, including a failure in getApplicationInfo or getPackageManager,
            // becomes weak evidence tagged with its simple class name.
            weakEvidence.add("uid_ownership_check_failed:" + t.getClass().getSimpleName());
        }
    }

    private static void checkProcessNames(Context context, String packageName, String expectedPackage,
            List<String> strongEvidence, List<String> weakEvidence) {
        // LinkedHashMap keeps the insertion order, so evidence lists the sources in the order they
        // are put here. Sources that report the same name each add their own entry.
        LinkedHashMap<String, String> processNameMap = new LinkedHashMap<>();
        String manifestProcess = null;
        try {
            // On failure the value stays null, and the empty check below skips it.
            manifestProcess = context.getApplicationInfo().processName;
        } catch (Throwable ignored) {
        }
        processNameMap.put("manifest", manifestProcess);
        // Below API 28 this uses the same ActivityThread call as the activity_thread_process
        // entry, so those two keys carry the same value.
        processNameMap.put("application_api", getApplicationProcessName());
        processNameMap.put("activity_manager", getActivityManagerProcessName(context));
        processNameMap.put("proc_cmdline", readProcessNameFromProcCmdline());
        processNameMap.put("activity_thread_process", getActivityThreadCurrentProcessName());

        for (Map.Entry<String, String> entry : processNameMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Accepts a name that equals an accepted package or has a ":" suffix, such as
            // "cn.mividor.phonekey:remote". A name like "cn.mividor.phonekey.remote" does not pass
            // and becomes weak evidence unless it holds a keyword.
            if (isExpectedProcessName(value, packageName, expectedPackage)) {
                continue;
            }
            if (containsHostKeyword(value)) {
                strongEvidence.add("process_name_host_keyword:" + key + ":" + value);
            } else {
                weakEvidence.add("process_name_mismatch:" + key + ":" + value);
            }
        }
    }

    /**
     * Only an exact package-name match passes here; process-style ":" suffixes are not accepted.
     */
    private static void checkActivityThreadInfo(String packageName, String expectedPackage,
            List<String> strongEvidence, List<String> weakEvidence) {
        String currentPackage = getActivityThreadCurrentPackageName();
        if (TextUtils.isEmpty(currentPackage)) {
            return;
        }
        if (isExpectedPackageName(currentPackage, packageName, expectedPackage)) {
            return;
        }
        if (containsHostKeyword(currentPackage)) {
            strongEvidence.add("activity_thread_pkg_host_keyword:" + currentPackage);
        } else {
            weakEvidence.add("activity_thread_pkg_mismatch:" + currentPackage);
        }
    }

    /**
     * Same classification as checkActivityThreadInfo, applied to the package name held by the
     * context's mPackageInfo object.
     */
    private static void checkLoadedApkPackage(Context context, String packageName, String expectedPackage,
            List<String> strongEvidence, List<String> weakEvidence) {
        String loadedApkPackage = getLoadedApkPackageName(context);
        if (TextUtils.isEmpty(loadedApkPackage)) {
            return;
        }
        if (isExpectedPackageName(loadedApkPackage, packageName, expectedPackage)) {
            return;
        }
        if (containsHostKeyword(loadedApkPackage)) {
            strongEvidence.add("loaded_apk_pkg_host_keyword:" + loadedApkPackage);
        } else {
            weakEvidence.add("loaded_apk_pkg_mismatch:" + loadedApkPackage);
        }
    }

    /**
     * On API 28 and above uses the public Application.getProcessName; on older versions falls back
     * to reflection. Any throwable yields "".
     */
    private static String getApplicationProcessName() {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                return Application.getProcessName();
            }
            return getActivityThreadCurrentProcessName();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid. Returns "" when the
     * service, the list or a matching entry is missing, and logs failures at debug level.
     */
    private static String getActivityManagerProcessName(Context context) {
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null || processes.isEmpty()) {
                return "";
            }
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process != null && process.pid == myPid) {
                    // May return null when the entry has no name; callers skip empty values.
                    return process.processName;
                }
            }
        } catch (Throwable t) {
            Log.d(TAG, "getActivityManagerProcessName failed", t);
        }
        return "";
    }

    /**
     * Reads /proc/self/cmdline one byte at a time, stopping at end of file, at the first NUL (the
     * end of the first argument) or after 256 bytes, so longer names are truncated. The bytes are
     * decoded as UTF-8 and trimmed.
     */
    private static String readProcessNameFromProcCmdline() {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int length = 0;
            int value;
            while ((value = inputStream.read()) != -1 && value != 0 && length < buffer.length) {
                buffer[length++] = (byte) value;
            }
            // An empty file, or one that starts with NUL, yields "".
            if (length <= 0) {
                return "";
            }
            String processName = new String(buffer, 0, length, Charset.forName("UTF-8"))
                    .trim();
            return processName;
        } catch (Throwable ignored) {
            return "";
        } finally {
            // Closes the stream on every path; a failure while closing is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String getActivityThreadCurrentPackageName() {
        return invokeStaticStringMethod("android.app.ActivityThread", "currentPackageName");
    }

    private static String getActivityThreadCurrentProcessName() {
        return invokeStaticStringMethod("android.app.ActivityThread", "currentProcessName");
    }

    /**
     * Loads the class by name and invokes a no-argument method with a null receiver, so the method
     * must be static. getDeclaredMethod finds only methods declared on that exact class. A null or
     * non-String result, or any throwable, yields "".
     */
    private static String invokeStaticStringMethod(String className, String methodName) {
        try {
            Class<?> activityThreadClass = Class.forName(className);
            Method method = activityThreadClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            Object value = method.invoke(null);
            if (value instanceof String) {
                return (String) value;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Reads ContextImpl.mPackageInfo and then that object's own declared mPackageName field
     * through reflection. Returns "" if the context is not a ContextImpl instance, a field is
     * missing or null, the value is not a String, or anything throws.
     */
    private static String getLoadedApkPackageName(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }
            Class<?> contextImplClass = Class.forName("android.app.ContextImpl");
            if (!contextImplClass.isInstance(context)) {
                return "";
            }
            Field packageInfoField = contextImplClass.getDeclaredField("mPackageInfo");
            packageInfoField.setAccessible(true);
            Object packageInfo = packageInfoField.get(context);
            if (packageInfo == null) {
                return "";
            }
            Field packageNameField = packageInfo.getClass().getDeclaredField("mPackageName");
            packageNameField.setAccessible(true);
            Object packageName = packageNameField.get(packageInfo);
            if (packageName instanceof String) {
                return (String) packageName;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Exact, case-sensitive match against either reference name. An empty reference name never
     * matches, and an empty value is rejected first.
     */
    private static boolean isExpectedPackageName(String value, String packageName, String expectedPackage) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (!TextUtils.isEmpty(packageName) && TextUtils.equals(value, packageName)) {
            return true;
        }
        return !TextUtils.isEmpty(expectedPackage) && TextUtils.equals(value, expectedPackage);
    }

    /**
     * Like isExpectedPackageName, but also accepts "<name>:<suffix>" process names.
     */
    private static boolean isExpectedProcessName(String value, String packageName, String expectedPackage) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (!TextUtils.isEmpty(packageName)
                && (TextUtils.equals(value, packageName) || value.startsWith(packageName + ":"))) {
            return true;
        }
        return !TextUtils.isEmpty(expectedPackage)
                && (TextUtils.equals(value, expectedPackage) || value.startsWith(expectedPackage + ":"));
    }

    /**
     * Returns true on the first keyword found. For example, "com.Example.CloneApp" lowercases to
     * "com.example.cloneapp", which contains "cloneapp".
     */
    private static boolean containsHostKeyword(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.toLowerCase();
        for (String keyword : HOST_KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces "strong=a|b; weak=c", leaving out a section when its list is empty. When both lists
     * are empty the result is "".
     */
    private static String buildEvidence(List<String> strongEvidence, List<String> weakEvidence) {
        StringBuilder builder = new StringBuilder();
        if (!strongEvidence.isEmpty()) {
            builder.append("strong=");
            appendJoined(builder, strongEvidence);
        }
        if (!weakEvidence.isEmpty()) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append("weak=");
            appendJoined(builder, weakEvidence);
        }
        return builder.toString();
    }

    /**
     * Joins the entries with '|' and no leading or trailing separator.
     */
    private static void appendJoined(StringBuilder builder, List<String> values) {
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append('|');
            }
            builder.append(values.get(i));
        }
    }

    /**
     * Immutable result. The constructor is package-private, so results are created only within
     * this package.
     */
    public static final class DetectResult {

        private final boolean thirdPartyClone;

        private final boolean suspicious;

        private final String evidence;

        DetectResult(boolean thirdPartyClone, boolean suspicious, String evidence) {
            this.thirdPartyClone = thirdPartyClone;
            this.suspicious = suspicious;
            this.evidence = evidence;
        }

        public boolean isThirdPartyClone() {
            return thirdPartyClone;
        }

        public boolean isSuspicious() {
            return suspicious;
        }

        public String getEvidence() {
            return evidence;
        }
    }
}
