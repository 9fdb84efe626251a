/*
 * Sends signed HTTP requests for UrlEnum endpoints on one shared OkHttp client and hands the
 * results to an OnNetConnectListener. sendHttp signs non-empty parameters with getSign, builds a
 * GET or POST with buildRequest, records a start time per end URL and enqueues the call. The
 * OkHttp callback then computes the elapsed time and posts the listener call to the Handler. The
 * client's DNS resolver chooses HttpDNS or system DNS from a switch, read through the static
 * context that sendHttp stores.
 */
package cn.mividor.phonekey.model.datamanger.netmanger;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.UITestHttpMockBean;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.net.network.HttpUtils;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Full URL of the latest request, used only in the DNS log line.
     */
    private static String testUrl;
    /**
     * Static so that the static client's DNS resolver can reach it; set on every sendHttp before
     * the call is enqueued.
     */
    private static Context mContext;
    private String requestUrl;
    private List<UITestHttpMockBean> testMockBeanList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that first calls getInstance, so listener callbacks run on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Start times in milliseconds, stored as strings and keyed by end URL. A later send to the
     * same end URL replaces the earlier entry.
     */
    private ConcurrentMap<String, String> map = new ConcurrentHashMap<>();
    private long time;

    private static final OkHttpClient M_OK_HTTP_CLIENT
            = new OkHttpClient()
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    LogUtil.i("okHttp isUserDns==> :" + HttpdnsDataUtils.getIsOpenHttpDns(mContext) + "  " + testUrl);

                    // The HttpDNS switch is read on each lookup, not cached.
                    if (HttpdnsDataUtils.getIsOpenHttpDns(mContext)) {
                        return HttpUtils.loadDnsAnalysis(hostname, mContext);
                    }
                    return Dns.SYSTEM.lookup(hostname);
                }
            })
            .build();

    private static HttpHelper httpHelper = null;

    /**
     * 加载实例，返回http操作对象。
     */
    public static HttpHelper getInstance() {
        if (httpHelper == null) {
            httpHelper = new HttpHelper();
        }
        return httpHelper;
    }

    private HttpHelper() {
    }

    void cancelAllCall() {
        LogUtil.i("调用了取消队列中所有网络请求");
        if (M_OK_HTTP_CLIENT != null && M_OK_HTTP_CLIENT.dispatcher() != null) {
            LogUtil.i("队列中请求数量：" + M_OK_HTTP_CLIENT.dispatcher().runningCallsCount());
            // Cancels running and queued calls alike; each cancelled call reaches onFailure and
            // therefore listener.onFailed.
            M_OK_HTTP_CLIENT.dispatcher().cancelAll();
        }
    }

    /**
     * Reports HTTP code 0 and passes the exception text as both exception and message. With no
     * recorded start, start is 0 and the duration equals the current time.
     */
    private void netRequestFailed(final UrlEnum urlEnum, final String exceptionMessage, final OnNetConnectListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long endTime = System.currentTimeMillis();
                long mStartTime = 0;
                synchronized (urlEnum.getEndUrl()) {
                    if (!TextUtils.isEmpty(map.get(urlEnum.getEndUrl()))) {
                        mStartTime = Long.parseLong(map.get(urlEnum.getEndUrl()));
                    }
                }
                long totalMillis = endTime - mStartTime;
                listener.onFailed(0, String.valueOf(mStartTime), String.valueOf(totalMillis), urlEnum.getUrl() + urlEnum.getEndUrl(), exceptionMessage, exceptionMessage);
            }
        });
    }

    void sendHttp(Context context, final UrlEnum urlEnum, Map<String, String> params_before, long offset, final OnNetConnectListener listener) {
        mContext = context;
        Callback mOkHttpCallback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                /**
                 * 请求失败
                 * 1、网络没有返回
                 * 2、服务器没有正确返回
                 */
                LogUtil.e("网络没有正常返回:   " + e.getMessage() + "  " + call.request().url().toString());
                netRequestFailed(urlEnum, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs for every HTTP status, so 4xx and 5xx bodies also reach
                // listener.onSuccess, together with their code.
                String result = PhoneUtil.convertStreamToString(response.body().byteStream());
                LogUtil.i("网络请求回调成功： code is" + urlEnum.getEndUrl() + "  , " + response.code() + " body is " + result, 1);
                netResponseSuccess(response, urlEnum, result, listener);
            }
        };
        // getSign writes timestamp, sign and sign_type into the caller's own map; an empty map is
        // sent unsigned.
        Map<String, String> map_signed = params_before;
        if (!params_before.isEmpty()) {
            map_signed = getSign(params_before, urlEnum, offset);
        }

        Request request = buildRequest(urlEnum, map_signed);


        requestUrl = urlEnum.getUrl() + urlEnum.getEndUrl();
        // The clock starts just before enqueue, so the measured span covers the queueing and the
        // network round trip.
        time = System.currentTimeMillis();
        map.put(urlEnum.getEndUrl(), String.valueOf(time));
        testUrl = request.url().toString();
        LogUtil.i("发送网络请求" + request.url().toString());
        M_OK_HTTP_CLIENT.newCall(request).enqueue(mOkHttpCallback);
    }

    /**
     * The duration is computed on the network thread before posting, so Handler delay is excluded,
     * unlike in netRequestFailed.
     */
    private void netResponseSuccess(final Response response, final UrlEnum urlEnum, final String result, final OnNetConnectListener listener) {
        long endTime = System.currentTimeMillis();
        long mStartTime;
        synchronized (urlEnum.getEndUrl()) {
            mStartTime = !TextUtils.isEmpty(map.get(urlEnum.getEndUrl())) ? Long.parseLong(map.get(urlEnum.getEndUrl())) : 0L;
        }
        final long totalMillis = endTime - mStartTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(response.code(), result, String.valueOf(mStartTime), String.valueOf(totalMillis), response.request().url().toString());
            }
        });
    }

    /**
     * Encodes params as a query string and appends it straight to getUrl() for every method; a
     * POST also carries the same string as its body.
     */
    public Request buildRequest(UrlEnum urlEnum, Map<String, String> params) {

        String buildString = PhoneUtil.encodeQueryString(params);
        if (urlEnum.getRequestType() == UrlEnum.RequestType.POST) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), buildString);
            // A POST is sent as JSON only when the endpoint declares exactly this content type;
            // any other POST is form-encoded with an explicit Content-Type header.
            if ("application/json; charset=utf-8".equals(urlEnum.getUrlContentType())) {
                return new Request
                        .Builder()
                        .url(urlEnum.getUrl() + buildString)
                        .post(body)
                        .build();
            } else {
                RequestBody formBodyBuilder = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), buildString);
                return new Request
                        .Builder()
                        .addHeader("Content-Type", "x-www-form-urlencoded")
                        .url(urlEnum.getUrl() + buildString)
                        .post(formBodyBuilder)
                        .build();
            }
        } else {
            return new Request
                    .Builder()
                    .url(urlEnum.getUrl() + buildString)
                    .get()
                    .build();
        }
    }


    public Map<String, String> getSign(Map<String, String> signBefore, UrlEnum url, long offset) {
        // Seconds equal current milliseconds plus eight hours (28,800 s) plus offset seconds, all
        // divided by 1000. For example, 1,000,000,000,000 ms with offset 0 gives 1,000,028,800.
        String timeStr = String.valueOf((System.currentTimeMillis() + (8 * 60 * 60L + offset) * 1000) / 1000);
        // A result shorter than eight characters falls back to plain local seconds; substring(0,
        // 8) below needs at least eight characters.
        if (timeStr.length() < 8) {
            timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        }
        signBefore.put("timestamp", timeStr);//1419094048
        String dkey = UrlCommonParamters.getDkey();
        // The shared dkey is the default. The DNS endpoint instead uses an MD5 of a salt,
        // device_id and the timestamp plus the first eight timestamp characters, and also stores
        // that key through setlKey. The SMS stat endpoint uses a fixed key, and OAuth login uses
        // the app key.
        if (url == UrlEnum.APP_GETDNS) {
            dkey = MD5Util.encode("YOUR_DNS_SIGN_SALT" + signBefore.get("device_id") + timeStr);
            dkey += timeStr.substring(0, 8);
            UrlCommonParamters.setlKey(dkey);
        }
        if (url == UrlEnum.SMSSTATLOG) {
            dkey = "YOUR_SMS_STAT_KEY";
        }
        if (url == UrlEnum.OAUTH_LOGIN) {
            dkey = UrlCommonParamters.getAppkey();
        }
        // Endpoints on the forum domain replace the timestamp with local seconds plus offset,
        // without the eight hours. This runs before signing, so the signed and sent timestamps
        // match.
        if (url.getDomain().equals(UrlEnum.GETFORUM_PAGER_URL.getDomain())) {
            long current = System.currentTimeMillis();
            current += offset * 1000;
            signBefore.put("timestamp", String.valueOf(current / 1000));
        }
        // The signature covers the end URL followed by the parameter string, timestamp included.
        // sign and sign_type are added afterwards, so they are excluded unless the input map
        // already held them.
        String sign = PhoneUtil.sign(url.getEndUrl() + PhoneUtil.signString(signBefore), dkey, "UTF-8");
        signBefore.put("sign", sign);
        signBefore.put("sign_type", "MD5");

        return signBefore;
    }


    public void setTestMockBean(UITestHttpMockBean mockBean) {
        this.testMockBeanList.add(mockBean);
    }

    /**
     * start is the send time and end is the elapsed milliseconds, both as strings; httpCode is 0
     * on failure.
     */
    interface OnNetConnectListener {

        void onSuccess(final int httpCode, final String result, final String start, final String end, String url);

        void onFailed(final int httpCode, final String start, final String end, String url, final String exception, String message);

    }
}
