/*
 * Keeps app-wide values as static fields. init fills the device id and the app version once; the
 * other device getters read the device and OS on each call; and setters hold keys plus push and
 * login state that other code writes and reads later. BaseModel copies these values into each
 * request's phone info. RequestInterceptor reads the keys and the server time offset when signing,
 * and it writes the L key back. Nothing is synchronized, so every caller sees whatever value was
 * set last.
 */
package cn.mividor.phonekey.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.mividor.phonekey.util.device.DeviceIdUtil;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.device.ScreenUtil;

/**
 * 请求公共参数：设备信息、密钥、服务器时间差，以及推送和登录过程中的运行时状态。
 * 设备信息来自 init 时传入的 Context（由 PhoneKeyApplication 在启动时调用）。
 */
public class UrlCommonParamters {
    /**
     * Set by init. getOperators, getPhoneRam, getPackageName and getStatusHeight use it, so init
     * must run before them; until then it is null.
     */
    private static Context context;

    /**
     * Set once in init; it is public and is also returned by getDeviceId.
     */
    public static String deviceId;
    public static String appVersionCode;
    /**
     * Default signing key that RequestInterceptor uses when a request names no other SignType; it
     * is null until setDkey runs.
     */
    public static String DKEY;
    /**
     * RequestInterceptor replaces this on every L_KEY-signed request with the key it derived, so
     * it holds the key of the latest such request.
     */
    public static String L_key;
    /**
     * These two start as empty strings, so readers get a string rather than null before anything
     * sets them.
     */
    public static String GETUI_CLENTID = "";
    public static String PUSH_SERVER_TOKEN = "";
    public static boolean IS_UPDATE_SUCCESS;
    public static boolean isTesting;

    private static String appVersion;
    private static String appkey;
    private static String appId;
    private static String qrId;
    private static String xmsPackname;
    private static String authorLoginType;
    private static String phoneToken;
    private static String accountQrState;
    private static String qksState;
    private static boolean isOpenQks;
    private static boolean isHasNewMessage;
    private static boolean isPush;
    private static String msgCode;
    private static String msgType;
    private static String msgTitle;
    private static String msgDesc;
    private static String complexVerifyCodeImgUrl;
    /**
     * Held in seconds, not milliseconds: RequestInterceptor multiplies it by 1000 before adding it
     * to the clock, so an offset of 5 moves the signed timestamp 5 seconds later.
     */
    private static long serverTimeOffset;
    private static long currentTime;

    public static void init(Context ctx) {
        // Keeping only the application context means this static field does not hold on to an
        // Activity.
        context = ctx.getApplicationContext();
        deviceId = DeviceIdUtil.getInstance(context).getDeviceId(context);
        try {
            // Flag 0 requests no extra package details; only versionName and versionCode are read
            // from the result.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            // The version code is stored as text, so 57 becomes "57".
            appVersionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
            appVersionCode = "";
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getOsVersion() {
        // Converts DeviceUtil's value with String.valueOf on each call; nothing is cached.
        return String.valueOf(DeviceUtil.getOsVersion());
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMac() {
        return DeviceUtil.getMac();
    }

    public static String getOperators() {
        return DeviceUtil.getOperators(context);
    }

    public static String getPhoneRam() {
        return DeviceUtil.getTotalMemory(context);
    }

    public static String getFingerPrint() {
        return Build.FINGERPRINT;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static int getStatusHeight() {
        return ScreenUtil.getStatusBarHeight(context);
    }

    public static String getDkey() {
        return DKEY;
    }

    public static void setDkey(String dkey) {
        DKEY = dkey;
    }

    /**
     * Returns the key last written by setlKey, which RequestInterceptor calls on each L_KEY-signed
     * request.
     */
    public static String getlKey() {
        return L_key;
    }

    public static void setlKey(String lKey) {
        L_key = lKey;
    }

    public static String getAppkey() {
        return appkey;
    }

    public static void setAppkey(String appkey) {
        UrlCommonParamters.appkey = appkey;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        UrlCommonParamters.appId = appId;
    }

    public static String getQrId() {
        return qrId;
    }

    public static void setQrId(String qrId) {
        UrlCommonParamters.qrId = qrId;
    }

    public static String getXmsPackname() {
        return xmsPackname;
    }

    public static void setXmsPackname(String xmsPackname) {
        UrlCommonParamters.xmsPackname = xmsPackname;
    }

    public static String getAuthorLoginType() {
        return authorLoginType;
    }

    public static void setAuthorLoginType(String authorLoginType) {
        UrlCommonParamters.authorLoginType = authorLoginType;
    }

    public static String getPhoneToken() {
        return phoneToken;
    }

    public static void setPhoneToken(String phoneToken) {
        UrlCommonParamters.phoneToken = phoneToken;
    }

    public static String getAccountQrState() {
        return accountQrState;
    }

    public static void setAccountQrState(String accountQrState) {
        UrlCommonParamters.accountQrState = accountQrState;
    }

    public static void setQksState(String qksState) {
        UrlCommonParamters.qksState = qksState;
    }

    public static void setIsOpenQks(boolean isOpenQks) {
        UrlCommonParamters.isOpenQks = isOpenQks;
    }

    public static boolean isIsHasNewMessage() {
        return isHasNewMessage;
    }

    public static void setIsHasNewMessage(boolean isHasNewMessage) {
        UrlCommonParamters.isHasNewMessage = isHasNewMessage;
    }

    public static boolean isPush() {
        return isPush;
    }

    public static void setIsPush(boolean isPush) {
        UrlCommonParamters.isPush = isPush;
    }

    public static String getMsgCode() {
        return msgCode;
    }

    public static void setMsgCode(String msgCode) {
        UrlCommonParamters.msgCode = msgCode;
    }

    public static String getMsgType() {
        return msgType;
    }

    public static void setMsgType(String msgType) {
        UrlCommonParamters.msgType = msgType;
    }

    public static String getMsgTitle() {
        return msgTitle;
    }

    public static void setMsgTitle(String msgTitle) {
        UrlCommonParamters.msgTitle = msgTitle;
    }

    public static String getMsgDesc() {
        return msgDesc;
    }

    public static void setMsgDesc(String msgDesc) {
        UrlCommonParamters.msgDesc = msgDesc;
    }

    public static void setComplexVerifyCodeImgUrl(String complexVerifyCodeImgUrl) {
        UrlCommonParamters.complexVerifyCodeImgUrl = complexVerifyCodeImgUrl;
    }

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static void setServerTimeOffset(long serverTimeOffset) {
        UrlCommonParamters.serverTimeOffset = serverTimeOffset;
    }

    public static long getCurrentTime() {
        return currentTime;
    }

    public static void setCurrentTime(long currentTime) {
        UrlCommonParamters.currentTime = currentTime;
    }
}
