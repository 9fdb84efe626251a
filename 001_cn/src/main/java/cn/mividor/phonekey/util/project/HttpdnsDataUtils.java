/*
 * Keeps httpdns data in preferences through SharedPreferencesHelper: an on/off flag, the
 * configuration text, the last request time, and a domain-to-IP map stored as one JSON string.
 * saveHttpDnsParsingData writes the whole map, so each save replaces the earlier one, and
 * getHttpDnsParsingIp reads it back one domain at a time. cleanHttpdnsParsingData also calls
 * HttpUtils.clearData before the stored map is removed.
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.util.net.network.HttpUtils;

import com.google.gson.Gson;

import java.util.Map;

public class HttpdnsDataUtils {

    /**
     * These strings are the stored preference keys; renaming one leaves values already saved under
     * the old name unreachable by these methods.
     */
    public static final String OPEN_HTTPDNS_STATUS = "open_httpdns_status";//存储httpdns开启状态
    public static final String HTTP_DNS_INFO_KEY = "http_dns_info";//存储httpdns配置
    public static final String HTTPDNS_PARSING_DATA_KEY = "httpdns_pars_data";//存储httpdns解析记录
    public static final String INGERFACE_REQUEST_TIME = "ingerface_request_time";//接口请求时间

    private HttpdnsDataUtils() {
        // Throwing here makes construction fail even through reflection; every member of the class
        // is static.
        throw new IllegalStateException("Utility class");
    }

    /*---------------开启httpdns状态保存---------------*/
    public static void saveOpenHttpDnsStatus(Context mContext, boolean openStatus) {
        SharedPreferencesHelper.getInstance().save(mContext, OPEN_HTTPDNS_STATUS, openStatus);
    }

    public static void cleanHttpdnsStatus(Context mContext) {
        SharedPreferencesHelper.getInstance().clean(mContext, OPEN_HTTPDNS_STATUS);
    }

    /**
     * 获取是否开启httpdns状态
     */
    public static boolean getIsOpenHttpDns(Context mContext) {
        return SharedPreferencesHelper.getInstance().getValue(mContext, OPEN_HTTPDNS_STATUS);
    }

    /*---------------请求时间保存---------------*/
    public static void saveCurrentRequestTime(Context mContext, String requestTime) {
        SharedPreferencesHelper.getInstance().save(mContext, INGERFACE_REQUEST_TIME, requestTime);
    }

    /**
     * 获取上次接口请求时间
     */
    public static String getCurrentRequestTime(Context mContext) {
        return SharedPreferencesHelper.getInstance().get(mContext, INGERFACE_REQUEST_TIME);
    }

    /**
     * 清除上次接口请求时间
     */
    public static void cleanBeforeRequestTime(Context mContext) {
        SharedPreferencesHelper.getInstance().clean(mContext, INGERFACE_REQUEST_TIME);
    }

    /*---------------httpdns配置保存---------------*/
    //存储httpdns配置信息
    public static void saveHttpdnsData(Context mContext, String acer_httpData) {
        SharedPreferencesHelper.getInstance().save(mContext, HTTP_DNS_INFO_KEY, acer_httpData);
    }

    /**
     * 获取httpdns配置信息
     */
    public static String getHttpdnsData(Context mContext) {
        return SharedPreferencesHelper.getInstance().get(mContext, HTTP_DNS_INFO_KEY);
    }

    public static void cleanHttpdnsData(Context mContext) {
        SharedPreferencesHelper.getInstance().clean(mContext, HTTP_DNS_INFO_KEY);
    }

    /*---------------httpdns解析记录保存---------------*/
    public static void saveHttpDnsParsingData(Context mContext, Map<String, String> parsingData) {
        // Gson writes the map as one JSON object, with domains as keys and IP strings as values.
        String httpDnsParsDataToJson = new Gson().toJson(parsingData);
        SharedPreferencesHelper.getInstance().save(mContext, HTTPDNS_PARSING_DATA_KEY, httpDnsParsDataToJson);
    }

    /**
     * 获取ip地址
     */
    public static String getHttpDnsParsingIp(Context mContext, String domain) {
        String httpDnsParsingDataJson = SharedPreferencesHelper.getInstance().get(mContext, HTTPDNS_PARSING_DATA_KEY);
        if (TextUtils.isEmpty(httpDnsParsingDataJson)) {
            return "";
        }
        // Gson parses into a raw Map, and the String cast holds for maps written by
        // saveHttpDnsParsingData, whose values are strings. A missing record or a domain that is
        // not in the map gives an empty string.
        Map map = new Gson().fromJson(httpDnsParsingDataJson, Map.class);
        if (map.containsKey(domain)) {
            return (String) map.get(domain);
        }
        return "";
    }

    public static void cleanHttpdnsParsingData(Context mContext) {
        HttpUtils.clearData();
        SharedPreferencesHelper.getInstance().clean(mContext, HTTPDNS_PARSING_DATA_KEY);
    }
}
