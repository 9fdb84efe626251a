/*
 * Posts signed, form-encoded log records with OkHttp and supplies the hostname-to-address
 * resolution used for them. Each send builds a client whose DNS hook either defers to the system
 * resolver or calls loadDnsAnalysis, depending on a stored switch. Resolution checks an in-memory
 * map first, then stored data, then the MSDK HTTP DNS resolver, and writes fresh results back to
 * both. getDnsAnalysisUrl reads the same static map to rewrite a URL's host into an address. Any
 * resolution failure falls back to Dns.SYSTEM.
 */
package cn.mividor.phonekey.util.net.network;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.context.PhoneErrorLogListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.project.AppVersionUtil;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Maps a hostname to a resolver result string holding one or more entries separated by ";",
     * where "0" marks an empty slot. It is shared by every call and by getDnsAnalysisUrl until
     * clearData empties it.
     */
    private static Map<String, String> dnsMap = new HashMap<>();

    /**
     * Adds the signing fields to the caller's map in place, then sends it asynchronously with
     * 30-second timeouts and no retry on connection failure. A new client is built on every call.
     */
    public static void sendHttpPostRequest(final Context context, Map<String, String> map, final PhoneErrorLogListener<String> listener) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(false)
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        LogUtil.i("HOSTNAME : " + hostname);
                        // The switch is read on each lookup, so changing it affects later
                        // connections without rebuilding the client.
                        if (HttpdnsDataUtils.getIsOpenHttpDns(context)) {
                            return loadDnsAnalysis(hostname, context);
                        } else {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    }
                }).build();

        // Signing has to run before encoding so that timestamp, sign and sign_type are included in
        // the posted body.
        map.putAll(getSign(context, map));
        String param = PhoneUtil.encodeQueryString(map);
        //提交字符串数据
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
        Request request = new Request.Builder()
                .addHeader("Content-Type", "x-www-form-urlencoded")
                .url("https://records.service.example/log/RequestLog?")
                .post(requestBody)
                .build();
        LogUtil.i("发送网络请求" + request.url().toString());
        // The callbacks run on OkHttp's worker thread, not the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("网络连接错误，请检查网络，再进行尝试~==>", e);
                listener.onFail("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for logging. Any HTTP response, whatever its status code,
                // is passed on as success with the status message.
                String body = PhoneUtil.convertStreamToString(response.body().byteStream());
                LogUtil.i("网络请求回调成=====>" + (response.code()) + " body is " + body);
                listener.onSuccess(response.message());
            }
        });
    }

    private static Map<String, String> getSign(Context context, Map<String, String> map) {
        // The result is in seconds, with the stored offset treated as seconds and shifted by 8
        // hours. For example, millis 1,000,000,000,000 with offset 0 gives (1,000,000,000,000 +
        // 28,800,000) / 1000 = 1,000,028,800.
        map.put("timestamp", String.valueOf((System.currentTimeMillis() + ((new ProjectModel(context)).loadOffset() + 8 * 3600L) * 1000L) / 1000L));
        // The signature covers the map as it stands after the timestamp is added but before sign
        // and sign_type, over the same path the request posts to.
        map.put("sign", PhoneUtil.sign("/log/RequestLog?" + PhoneUtil.signString(map),
                UrlCommonParamters.getDkey(), "UTF-8"));
        map.put("sign_type", "MD5");
        return map;
    }

    public static void clearData() {
        dnsMap.clear();
    }

    /**
     * Tries the in-memory map first, then stored data, then the live resolver. Debug builds and
     * any exception along the way use the system resolver instead.
     */
    public static List<InetAddress> loadDnsAnalysis(String hostname, Context context) throws UnknownHostException {
        try {
            if (AppVersionUtil.isApkDebugable()) {
                LogUtil.i("===================isdebug development");
                return Dns.SYSTEM.lookup(hostname);
            }
            String httpDnsId = "";
            if (dnsMap.containsKey(hostname)) {
                httpDnsId = dnsMap.get(hostname);
            }
            if (TextUtils.isEmpty(httpDnsId)) {
                httpDnsId = HttpdnsDataUtils.getHttpDnsParsingIp(context, hostname);
            }
            LogUtil.i("httpDnsId ===>0 " + httpDnsId);
            // "0;0" means both slots came back empty, so it is treated as no cached value. A fresh
            // result replaces the entry, and the whole map is saved.
            if (TextUtils.isEmpty(httpDnsId) || "0;0".equals(httpDnsId)) {
                httpDnsId = MSDKDnsResolver.getInstance().getAddrByName(hostname);
                dnsMap.put(hostname, httpDnsId);
                HttpdnsDataUtils.saveHttpDnsParsingData(context, dnsMap);
                LogUtil.i("httpDnsId ===>1 " + httpDnsId);
            }
            LogUtil.i("httpDnsId ===>2 " + httpDnsId);
            String[] httpDnsIds;
            if (httpDnsId.contains(";")) {
                httpDnsIds = httpDnsId.split(";");
            } else {
                httpDnsIds = new String[1];
                httpDnsIds[0] = httpDnsId;
            }
            // Only a value made of separators alone, such as ";", splits into zero entries and
            // reaches this check.
            if (httpDnsIds.length == 0) {
                return Dns.SYSTEM.lookup(hostname);
            }
            return getAddressList(httpDnsIds, hostname);
        } catch (Exception e) {
            LogUtil.e(e);
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    private static List<InetAddress> getAddressList(String[] httpDnsIds, String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        for (String httpDnsId : httpDnsIds) {
            LogUtil.i("httpDnsId ===> for ip =" + httpDnsId);
            if (!"0".equals(httpDnsId)) {
                try {
                    inetAddressList.add(InetAddress.getByName(httpDnsId));
                } catch (UnknownHostException e) {
                    LOGGER.info(e);
                }
            }
        }
        if (inetAddressList.isEmpty()) {
            LogUtil.i("httpDnsId ===>  =inetAddressList.isEmpty");
            return Dns.SYSTEM.lookup(hostname);
        }
        return inetAddressList;
    }

    /**
     * Uses the same lookup order as loadDnsAnalysis but keeps only the first address, and returns
     * uri unchanged when a system HTTP proxy is configured.
     */
    public static String getDnsAnalysisUrl(Context context, URL url, String uri) {
        LogUtil.e("getDnsAnalysisUrl--------------");
        String hostName = url.getHost();
        if (System.getProperty("http.proxyHost") != null && System.getProperty("http.proxyPort") != null) {
            return uri;
        }
        String httpDnsId = "";
        if (dnsMap.containsKey(hostName)) {
            httpDnsId = dnsMap.get(hostName);
        }
        if (TextUtils.isEmpty(httpDnsId)) {
            httpDnsId = HttpdnsDataUtils.getHttpDnsParsingIp(context,
                    hostName);
        }
        if (TextUtils.isEmpty(httpDnsId) || "0;0".equals(httpDnsId)) {
            httpDnsId = MSDKDnsResolver.getInstance().getAddrByName(hostName);
            dnsMap.put(hostName, httpDnsId);
            HttpdnsDataUtils.saveHttpDnsParsingData(context, dnsMap);
        }
        if (httpDnsId.contains(";")) {
            httpDnsId = httpDnsId.substring(0, httpDnsId.indexOf(';'));
        }
        if (!httpDnsId.equals("0")) {
            return uri.replaceFirst(url.getHost(), httpDnsId);
        }
        return uri;
    }
}
