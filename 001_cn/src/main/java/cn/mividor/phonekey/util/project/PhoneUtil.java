/*
 * Stateless helpers used across the app: account and group text, comparing lists and flattening
 * maps, killing the app's processes, querying running services and network type, building a JSON
 * network-error record, reading streams, and building and signing request parameters. To sign, a
 * parameter map goes through signString, which sorts the keys and joins k=v pairs, and then
 * through sign, which appends the key and takes an MD5 of the whole. encodeQueryString builds the
 * URL-encoded form of the same map for sending, in the map's own order and without sorting. No
 * method keeps state between calls.
 */
package cn.mividor.phonekey.util.project;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.crypto.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机、账号展示、请求签名相关的工具方法
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * 账号与备注拼接显示，无备注时只显示账号，例如 "ab***c" + "大号" 得到 "ab***c(大号)"
     */
    public static String jointRemarkAccount(String account, String remarkName) {
        // A null or empty remark returns the account unchanged, even when the account itself is
        // null.
        if (TextUtils.isEmpty(remarkName)) {
            return account;
        }
        return account + "(" + remarkName + ")";
    }

    /**
     * 组合所有账号的 accountToken，多个 token 以 "_" 分隔；列表为空时返回 ""
     */
    public static String getAccountCombination(List<AccountInfo> accountList) {
        if (accountList == null || accountList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The separator goes only between items. Example: tokens "t1", "t2" and "t3" give
        // "t1_t2_t3", and a single account gives its token alone.
        for (int i = 0; i < accountList.size(); i++) {
            if (i > 0) {
                builder.append("_");
            }
            builder.append(accountList.get(i).getAccountToken());
        }
        return builder.toString();
    }

    /**
     * 分组成员账号名以 "、" 连接，例如 a、b、c
     */
    public static String getGroupAccount(List<GroupListBean.AccountBean> accountBeanList) {
        StringBuilder builder = new StringBuilder();
        // A null list gives "", and an empty list also gives "" because the loop never runs.
        if (accountBeanList == null) {
            return "";
        }
        for (int i = 0; i < accountBeanList.size(); i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(accountBeanList.get(i).getAccountName());
        }
        return builder.toString();
    }

    /**
     * 比较两个列表是否含有相同的元素（不计顺序）
     */
    public static boolean compare(List<String> first, List<String> second) {
        if (first == null || second == null) {
            // Two null lists count as equal, and one null list against a non-null one counts as
            // different.
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        // Sorting copies leaves the caller's lists in their order. Comparing the sorted copies
        // checks the elements with their counts, so [a,a,b] against [a,b,b] is false.
        List<String> sortedFirst = new ArrayList<>(first);
        List<String> sortedSecond = new ArrayList<>(second);
        Collections.sort(sortedFirst, PhoneUtil::compareNullable);
        Collections.sort(sortedSecond, PhoneUtil::compareNullable);
        return sortedFirst.equals(sortedSecond);
    }

    /**
     * Sorts null before any string and two nulls as equal, so lists that hold nulls can be sorted
     * without calling compareTo on null.
     */
    private static int compareNullable(String x, String y) {
        if (x == null) {
            return y == null ? 0 : -1;
        }
        return y == null ? 1 : x.compareTo(y);
    }

    /**
     * 按账号拼接的消息编号转成字符串，格式与消息标记一致：token:code1,code2_token2:code3
     */
    public static String transMapToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        // Entries come out in the map's iteration order. Example: {"t1":"3,4", "t2":"7"} in that
        // order gives "t1:3,4_t2:7", and a HashMap may give either order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("_");
            }
            builder.append(entry.getKey()).append(":").append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 关闭本应用包名下的所有进程，当前进程最后关闭
     */
    public static void killProcessForPackerName(Context context) {
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Skips its own pid so the calling process survives until every other matching
                    // process has been killed.
                    if (info.pid != myPid && info.processName != null
                            && info.processName.startsWith(packageName)) {
                        android.os.Process.killProcess(info.pid);
                    }
                }
            }
        }
        // The own process is killed last because killing it ends this code; without a manager or a
        // process list, only this process is killed.
        android.os.Process.killProcess(myPid);
    }

    /**
     * 判断指定类名的服务是否正在运行
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list so that no running service is cut off.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is on the exact full class name, so a simple class name never matches.
            if (info.service != null && info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前网络类型：WIFI、2G、3G、4G、5G，无网络时为 NONE，无法判断时为 UNKNOWN
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // give "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected transports other than Wi-Fi and mobile, such as Ethernet, give "UNKNOWN".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Maps the mobile subtype to a generation; IWLAN is counted as 4G, and any subtype not
        // listed gives "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 组装一条网络异常记录（JSON），字段与 ExceptionDao.findAll 读取的一致
     *
     * @param requestTime   请求时间
     * @param continueTime  请求耗时
     * @param url           请求地址
     * @param responseCode  状态码
     * @param errorType     错误类型
     * @param errorMessage  错误信息
     */
    public static String getPhoneMessage(String requestTime, String continueTime, String url,
                                         String responseCode, String errorType, String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null argument leaves its
            // field out of the output instead of writing null.
            jsonObject.put("request_time", requestTime);
            jsonObject.put("continue_time", continueTime);
            jsonObject.put("url", url);
            jsonObject.put("response_code", responseCode);
            jsonObject.put("errorType", errorType);
            jsonObject.put("errorMessage", errorMessage);
            jsonObject.put("device_id", UrlCommonParamters.getDeviceId());
            jsonObject.put("device_model", UrlCommonParamters.getDeviceModel());
            jsonObject.put("os_version", UrlCommonParamters.getOsVersion());
            jsonObject.put("os_type", "android");
        } catch (JSONException e) {
            LOGGER.info(e);
        }
        return jsonObject.toString();
    }

    /**
     * 手机号是否合法
     */
    public static boolean isMobileNumber(String phoneNumber) {
        return CheckParameterUtil.isMobileNumber(phoneNumber);
    }

    /**
     * 反馈内容是否只含允许的字符
     */
    public static boolean isUserFeedFeck(String feedBack) {
        return CheckParameterUtil.isHasSpecialCharacter(feedBack);
    }

    /**
     * 读取输入流的全部内容（UTF-8），读完后关闭流
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks and keeps the whole content in memory before decoding it
            // as UTF-8, where malformed byte sequences become replacement characters.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when a read throws, and the exception still reaches the
            // caller.
            inputStream.close();
        }
    }

    /**
     * 参数拼成 URL 编码的 k=v&k=v 字符串
     */
    public static String encodeQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                // A null value becomes an empty value, so {"a": null} gives "a=". URLEncoder turns
                // a space into "+", and entries keep the map's iteration order.
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.info(e);
        }
        return builder.toString();
    }

    /**
     * 待签名字符串：参数按 key 排序后拼成 k=v&k=v（不做 URL 编码）
     */
    public static String signString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        // TreeMap sorts the keys by case-sensitive natural order, so uppercase keys come before
        // lowercase ones. Example: {b=2, a=1, c=null} gives "a=1&b=2&c=". A null key makes the
        // TreeMap throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=")
                    .append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 签名：text + key 按指定字符集取 MD5，小写十六进制
     */
    public static String sign(String text, String key, String charset) {
        // The key is appended directly with no separator, so text "a=1" and key "K" are hashed as
        // "a=1K".
        String content = text + key;
        // A null or empty charset means UTF-8, and an unknown charset name makes Charset.forName
        // throw.
        Charset cs = TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8 : Charset.forName(charset);
        if (StandardCharsets.UTF_8.equals(cs)) {
            // The UTF-8 case is handed to MD5Util.encode, which gets the concatenated String and
            // not bytes.
            return MD5Util.encode(content);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(cs));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a signed byte into 0 to 255, and values below 16 get a leading
                // zero (0x0a gives "0a"), so this path always gives 32 hex characters.
                int v = b & 0xFF;
                if (v < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(v));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            LOGGER.info(e);
            // If MD5 is not available, the error is logged and an empty signature is returned.
            return "";
        }
    }
}
