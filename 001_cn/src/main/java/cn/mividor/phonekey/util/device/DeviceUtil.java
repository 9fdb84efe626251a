/*
 * Static helpers that read device facts: the SIM operator name, total memory and storage, model
 * and brand, network state, installed packages, the wlan0 hardware address, granted permissions
 * and a stored OS version. Each method takes what it needs from a Context or from platform statics
 * and returns a plain value. The class keeps no state of its own; the stored OS version lives in
 * the shared-preferences helper under one key. The operator, memory and MAC readers catch
 * exceptions, log them and return a fixed default instead of throwing.
 */
package cn.mividor.phonekey.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.content.PermissionChecker;

import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.util.project.LOGGER;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DeviceUtil {
    /** 上次保存的系统版本（config 中的 key） */
    private static final String OS_VERSION_KEY = "os_version";

    /**
     * The private constructor keeps the class a holder of static methods only.
     */
    private DeviceUtil() {
    }

    @Deprecated
    public static String getImei(Context context) {
        return "0";
    }

    @Deprecated
    public static String getMac() {
        return "";
    }

    public static String getOperators(Context context) {
        // This default stays when the operator is null, when the code matches no branch, or when
        // the telephony call throws, so the method never returns null.
        String operators = "ChinaMobile";
        try {
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (simOperator != null) {
                // Three codes (46000, 46002, 46007) map to the same string as the default; "46001"
                // and "46003" each get their own name, and an unmatched code such as "46011" stays
                // on the default.
                if ("46000".equals(simOperator)) {
                    operators = "ChinaMobile";
                } else if ("46002".equals(simOperator)) {
                    operators = "ChinaMobile";
                } else if ("46007".equals(simOperator)) {
                    operators = "ChinaMobile";
                } else if ("46001".equals(simOperator)) {
                    operators = "ChinaUnicom";
                } else if ("46003".equals(simOperator)) {
                    operators = "ChinaTelecom";
                }
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }
        return operators;
    }

    // Reads MemTotal from /proc/meminfo through the hidden Process.readProcLines method
    public static String getTotalMemory(Context mContext) {
        long initial_memory = 0;
        try {
            Class<?> processClass = Class.forName("android.os.Process");
            Method readProc = processClass.getMethod("readProcLines", new Class[]{String.class, String[].class, long[].class});
            // These labels tell readProcLines which lines of the file to pick; only mem_info[0],
            // the slot for the first label, is read afterwards.
            String[] mMemInfoFields = new String[]{"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
            long[] mem_info = new long[mMemInfoFields.length];
            mem_info[0] = 30;
            mem_info[1] = -30;
            if (readProc == null) {
                return Formatter.formatFileSize(mContext, initial_memory);
            }
            Object[] objArr = new Object[3];
            objArr[0] = "/proc/meminfo";
            objArr[1] = mMemInfoFields;
            objArr[2] = mem_info;
            readProc.invoke(null, objArr);
            // The first slot is multiplied by 1024 before formatting, so a MemTotal reading of
            // 3,900,000 becomes 3,993,600,000 bytes for Formatter.
            initial_memory = mem_info[0] * 1024;
            return Formatter.formatFileSize(mContext, initial_memory);
        } catch (Exception e) {
            LOGGER.info(e);
            return Formatter.formatFileSize(mContext, initial_memory);
        }
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        // Spaces are stripped, so a model such as "Pixel 7" becomes "Pixel7"; a null or empty
        // model yields "".
        if (TextUtils.isEmpty(model)) {
            model = "";
        } else {
            model = model.replaceAll(" ", "");
        }
        // A model made only of spaces is empty after stripping, and this check returns "" for it
        // as well.
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        return model;
    }

    public static boolean isWifiConnected(Context context) {
        // Only the Wi-Fi network type is queried, so a device that is connected only over mobile
        // data reports false.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true at the first entry in CONNECTED state, whatever its type; a null array, or
        // one with no connected entry, gives false.
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAppInPhone(String appPackName, Context mContext) {
        // Linear scan over the packages the package manager lists with flag 0; the match is exact
        // and case-sensitive through String.equals.
        for (PackageInfo pi : mContext.getPackageManager().getInstalledPackages(0)) {
            if (pi.packageName.equals(appPackName)) {
                return true;
            }
        }
        return false;
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0, in any case, is read, and the first match returns
                // whether or not it has an address.
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder macAddress = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon: bytes 0x0A and
                        // 0xFF give "0A:FF:", and the trailing colon is trimmed below to "0A:FF".
                        macAddress.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    // An empty address array leaves the builder empty; this check stops
                    // deleteCharAt(-1), and "" is returned.
                    if (macAddress.length() > 0) {
                        macAddress.deleteCharAt(macAddress.length() - 1);
                    }
                    return macAddress.toString();
                }
            }
        } catch (Exception ex) {
            LOGGER.info(ex);
        }
        // Reached when no interface is named wlan0 or when listing the interfaces throws; callers
        // get this fixed value instead of null.
        return "02:00:00:00:00:00";
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean hasPermission;
            // 0 is PermissionChecker.PERMISSION_GRANTED; the first missing permission returns
            // false, and an empty argument list returns true.
            if (PermissionChecker.checkSelfPermission(context, permission) == 0) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    /**
     * 手机品牌，原样返回 Build.BRAND（如 "Xiaomi"、"HUAWEI"），为空时返回 ""
     */
    public static String getDeviceBrand(Context context) {
        String brand = Build.BRAND;
        return brand == null ? "" : brand;
    }

    /**
     * 读取保存在 config 中的系统版本，未保存时返回 null
     */
    public static String getOsVersionForSharedPreferences(Context context) {
        // Reads the same key that deleteOsVersionForSharedPreferences clears.
        return SharedPreferencesHelper.getInstance().get(context, OS_VERSION_KEY);
    }

    /**
     * 删除保存在 config 中的系统版本
     */
    public static void deleteOsVersionForSharedPreferences(Context context) {
        SharedPreferencesHelper.getInstance().clean(context, OS_VERSION_KEY);
    }

    /**
     * 毫秒时间戳转成 yyyyMMddHHmmssSSS 格式的时间
     */
    public static String stampToDate(long timeMillis) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe, and
        // it uses the default locale and time zone. The pattern yields 17 digits: four for the
        // year, two each for month, day, 24-hour hour, minute and second, then three for
        // milliseconds.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 内部存储（/data）总容量，格式化后的文本，如 "64.00 GB"
     */
    public static String getTotalStorageSize(Context context) {
        // StatFs is opened on the data directory path; getTotalBytes gives the capacity of the
        // whole partition, not its free space.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, statFs.getTotalBytes());
    }

    /**
     * 设置 OAID。获取 OAID 需要移动安全联盟的 SDK，本工程未集成该 SDK，树内也没有读取 OAID 的地方，
     * 所以这里不取值也不保存。
     */
    public static void setOAID(Context context) {
    }
}
