/*
 * Sends the app's signed HTTP calls and file downloads through one shared OkHttp client. Each
 * enqueue method first adds timestamp, sign and sign_type to the caller's map through getSign,
 * then builds a request with the encoded parameters on the URL and sends it asynchronously. POST
 * results pass through enqueuePostBase, which reads the body and posts the outcome to the static
 * Handler; a wrapper then maps the HTTP code and JSON fields onto its own listener. enqueueGet
 * instead reports straight from OkHttp's callback thread, and downloadFile streams a response into
 * a file, reporting progress and finish through a UIProgressListener.
 */
package cn.mividor.phonekey.util.net;

import android.os.Handler;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.util.ConfigUtil;
import cn.mividor.phonekey.util.JSONUtils;
import cn.mividor.phonekey.util.LogUtil;
import cn.mividor.phonekey.util.Utils;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.net.download.ProgressHelper;
import cn.mividor.phonekey.util.net.download.UIProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtils {

    /**
     * One client serves every request here; downloads go through the client that ProgressHelper
     * returns from it.
     */
    private final static OkHttpClient M_OK_HTTP_CLIENT;
    private static Handler handler;

    static {
        // Connecting gives up after 30 seconds, while reads and writes allow 1000 minutes, so long
        // downloads are not cut off by the client.
        M_OK_HTTP_CLIENT = new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(1000, TimeUnit.MINUTES)
                .writeTimeout(1000, TimeUnit.MINUTES)
                .build();
        // new Handler() binds to the Looper of the thread that first loads this class, so posted
        // results land on the main thread only if that load happens there; on a thread with no
        // Looper this throws.
        handler = new Handler();
    }


    /**
     * Encodes the map with Utils.encodeQueryString, appends the result to the URL, and also sends
     * the same text as the body with a JSON media type.
     */
    public static Request createPostResquest(String url, HashMap<String, String> maps) {
        String bodyStr = Utils.encodeQueryString(maps);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return new Request.Builder()
                .url(url + bodyStr)
                .post(body)
                .build();
    }

    /**
     * The encoded string is appended to url as is, so any separator between them must come from
     * url or from encodeQueryString.
     */
    public static Request createGetResquest(String url, HashMap<String, String> maps) {
        String bodyStr = Utils.encodeQueryString(maps);
        return new Request.Builder()
                .url(url + bodyStr)
                .get()
                .build();
    }

    public static void sendHttp(UrlEnum urlRnum, HashMap<String, String> maps, OnNetConnectedListener listener) {
        if (urlRnum.getRequestType() == UrlEnum.RequestType.POST) {
            createPostResquest(urlRnum.getUrl(), maps);
        } else {
            createGetResquest(urlRnum.getUrl(), maps);
        }
    }

    /**
     * Callbacks run on OkHttp's worker thread, not the main thread, because nothing here posts to
     * the handler.
     */
    public static void enqueueGet(final UrlEnum urlEnum, HashMap<String, String> maps,
                                  final OnNetConnectListener responseCallback) {

        Callback cb = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 异常中处理请求的失败结果(GET请求没有body)
                responseCallback.onFailed(String.valueOf(call.request().body()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 解析服务端返回的结果
                String responseBody = Utils.convertStreamToString(response.body().byteStream());
                LogUtil.e("结果是：" + responseBody);
                // Only HTTP 200 with is_success true reaches onSuccess. A 200 without a true
                // is_success gives "fail", unparseable JSON gives "error", and any other code
                // gives "code error is" plus the code.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (!jsonObject.isNull("is_success")
                                && jsonObject.getBoolean("is_success")) {
                            responseCallback.onSuccess(responseBody);
                        } else {
                            responseCallback.onFailed("fail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseCallback.onFailed("error");
                    }
                } else {
                    responseCallback.onFailed("code error is " + response.code());
                }
            }
        };
        // getSign writes into maps itself, so the caller's map is changed, and any timestamp, sign
        // or sign_type it already held is replaced.
        maps.putAll(getSign(maps, urlEnum));

        Request res = createGetResquest(urlEnum.getUrl(), maps);
        // 异步调用，只记录不带参数的接口地址
        LogUtil.e("接口url=" + urlEnum.getUrl());
        M_OK_HTTP_CLIENT.newCall(res).enqueue(cb);
    }

    /**
     * 将文件下载到制定位置
     *
     * @param downloadUrl 下载地址
     * @param fileUrl     文件地址
     * @param listener    监听器
     */
    public static void downloadFile(String downloadUrl, final String fileUrl, final UIProgressListener listener) {
        // A plain GET, with no signing and no parameters.
        Request downRequest = new Request.Builder()
                .url(downloadUrl)
                .build();

        // tempListener passes start and finish on to the caller's listener, and sends progress to
        // the listener's onProgress.
        final UIProgressListener tempListener = new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                listener.onProgress(currentBytes, contentLength, done);
            }

            @Override
            public void onUIStart(long currentBytes, long contentLength, boolean done) {
                super.onUIStart(currentBytes, contentLength, done);
                listener.onUIStart(currentBytes, contentLength, done);
            }

            @Override
            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                super.onUIFinish(currentBytes, contentLength, done);
                listener.onUIFinish(currentBytes, contentLength, done);
            }
        };
        // The progress listener is attached through ProgressHelper. Every failure and success path
        // of this call ends in tempListener.onUIFinish, with done telling the outcome.
        ProgressHelper.addProgressResponseListener(M_OK_HTTP_CLIENT, tempListener).newCall(downRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("GYT_ERROR", "in onFailure3");
                tempListener.onUIFinish(0, 0, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-success status closes the body and reports failure with zero byte counts,
                // and no file is written.
                if (!response.isSuccessful()) {
                    response.body().close();
                    tempListener.onUIFinish(0, 0, false);
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    // FileOutputStream creates or overwrites fileUrl; if the parent directory is
                    // missing it throws, and that is reported as a failure below.
                    fileOutputStream = new FileOutputStream(new File(fileUrl));
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                    inputStream.close();
                    fileOutputStream.close();
                } catch (IOException e) {
                    closeQuietly(inputStream);
                    closeQuietly(fileOutputStream);
                    tempListener.onUIFinish(0, 0, false);
                    return;
                }
                // Success is reported with zero byte counts, so only done=true carries meaning
                // here.
                tempListener.onUIFinish(0, 0, true);

            }
        });
    }

    /**
     * Ignores null and swallows close errors, so error paths can call it on streams that were
     * never opened.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Both outcomes are posted to handler, so OnPostBaseListener methods run on the handler's
     * thread. Every HTTP code, including error codes, reaches onSuccess together with the body.
     */
    private static void enqueuePostBase(final UrlEnum urlEnum, HashMap<String, String> maps,
                                        final OnPostBaseListener onPostBaseListener) {
        Callback cb = new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // 异常中处理请求的失败结果
                // onFailure返回不在主线程中，通过handler切换到主线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text is the request body's toString(), because this path has
                        // no response.
                        onPostBaseListener.onFailure(call.request().body().toString(), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // 解析服务端返回的结果
                String body = null;
                try {
                    // If reading the body throws, onFailure is posted and onSuccess is skipped.
                    body = Utils.convertStreamToString(response.body().byteStream());
                } catch (final Exception exe) {
                    exe.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostBaseListener.onFailure(call.request().body().toString(), exe);
                        }
                    });
                    return;
                }
                // Copied to a final local so the posted Runnable can capture it.
                final String responseBody = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostBaseListener.onSuccess(responseBody, response.code());

                    }

                });
            }
        };
        // Signing changes maps in place before the request is built, so the signed fields end up
        // in both the URL and the body.
        maps.putAll(getSign(maps, urlEnum));

        Request res = createPostResquest(urlEnum.getUrl(), maps);
        // 只记录不带参数的接口地址
        LogUtil.e("接口url=" + urlEnum.getUrl());
        M_OK_HTTP_CLIENT.newCall(res).enqueue(cb);
    }

    /**
     * Maps raw POST results the same way as enqueueGet, and on a transport failure the request
     * body text goes to onFailed. Unlike enqueueGet, both callbacks run on the handler's thread.
     */
    public static void enqueuePost(final UrlEnum urlEnum, HashMap<String, String> maps,
                                   final OnNetConnectListener responseCallback) {

        enqueuePostBase(urlEnum, maps, new OnPostBaseListener() {
            @Override
            public void onSuccess(String responseBody, int backCode) {
                LogUtil.e("back code is" + backCode + "结果是：" + responseBody);
                if (backCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (!jsonObject.isNull("is_success")
                                && jsonObject.getBoolean("is_success")) {
                            responseCallback.onSuccess(responseBody);
                        } else {
                            responseCallback.onFailed("fail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseCallback.onFailed("error");
                    }
                } else {
                    responseCallback.onFailed("code error is " + backCode);
                }
            }

            @Override
            public void onFailure(String body, Exception exe) {
                LogUtil.e("结果是：" + body);
                responseCallback.onFailed(body);
            }
        });
    }


    /**
     * 异步调用,该接口服务器端回传信息中有error 、error_message以及狗盾的code
     *
     * @param urlEnum
     * @param maps
     * @param responseCallback
     */
    public static void enqueuePostBackMsgHasError(final UrlEnum urlEnum, HashMap<String, String> maps,
                                                  final OnNetConnectBackMsgListener responseCallback) {
        enqueuePostBackMsgHasOrNOError(urlEnum, maps, responseCallback, true);
    }


    /**
     * 异步调用，该接口服务器端回传信息没有error字段
     *
     * @param urlEnum
     * @param maps
     * @param responseCallback
     */
    public static void enqueuePostBackMsgNOError(final UrlEnum urlEnum, HashMap<String, String> maps,
                                                 final OnNetConnectBackMsgListener responseCallback) {
        enqueuePostBackMsgHasOrNOError(urlEnum, maps, responseCallback, false);
    }

    /**
     * 异步调用
     * hasError为true时从返回数据中解析error字段，否则error固定为"error"
     *
     * @param urlEnum
     * @param maps
     * @param responseCallback
     */
    private static void enqueuePostBackMsgHasOrNOError(final UrlEnum urlEnum, HashMap<String, String> maps,
                                                       final OnNetConnectBackMsgListener responseCallback,
                                                       final Boolean hasError) {
        enqueuePostBase(urlEnum, maps, new OnPostBaseListener() {

            @Override
            public void onSuccess(String responseBody, final int backCode) {
                LogUtil.e("结果码=" + backCode + "结果是：" + responseBody);
                // Codes 200, 400, 401, 402 and 403 all count as answered: the caller gets the body
                // plus its error and error_message fields, and must check backCode itself. For
                // example, a 401 arrives in onSuccess with backCode 401.
                if (backCode == 200 || backCode == 400
                        || backCode == 402 || backCode == 403
                        || backCode == 401) {
                    // When hasError is false, error stays the literal "error" rather than a value
                    // taken from the body.
                    String error = "error";
                    if (hasError) {
                        error = JSONUtils.
                                getStringForJson("error", responseBody);
                    }
                    responseCallback.onSuccess(responseBody, error,JSONUtils.
                            getStringForJson("error_message", responseBody), backCode);
                } else {
                    // Any other HTTP code goes to onFailed with the body and that code.
                    responseCallback.onFailed(responseBody, backCode);
                }
            }

            @Override
            public void onFailure(final String responseBody, Exception e) {
                LogUtil.e("结果是：" + responseBody);
                // -1 marks a transport or read failure, where there is no HTTP code.
                responseCallback.onFailed(responseBody, -1);
            }
        });
    }


    /**
     * 在发送http请求前获取url的参数
     *
     * @param maps   url参数
     * @param urlEnum
     * @return 加入timestamp、sign、sign_type后的参数
     */
    public static HashMap<String, String> getSign(HashMap<String, String> maps, UrlEnum urlEnum) {
        // Seconds since the epoch. It goes into maps before signing, so the timestamp is part of
        // the signed text.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        maps.put("timestamp", timestamp);
        String key = UrlCommonParamters.DKEY;
        // Only GET_DKEY builds its own key: the MD5 of a fixed string, device_id and timestamp,
        // followed by the first 8 characters of timestamp. For example, timestamp "1234567890"
        // adds "12345678", and a missing device_id is joined as "null". The key is stored in
        // ConfigUtil.L_key; every other endpoint signs with UrlCommonParamters.DKEY.
        if (urlEnum == UrlEnum.GET_DKEY) {
            key = MD5Util.encode("SIGN_SALT_PLACEHOLDER" +
                    maps.get("device_id") + timestamp)
                    + timestamp.substring(0, 8);
            ConfigUtil.L_key = key;
        }
        // The signed text is the endpoint's end URL followed by Utils.signString of the map, which
        // at this point holds timestamp but not yet sign or sign_type.
        maps.put("sign", Utils.sign(urlEnum.getEndUrl()
                + Utils.signString(maps), key, "UTF-8"));
        maps.put("sign_type", "MD5");
        // Returns the same map it was given, already changed.
        return maps;
    }

    /**
     * A generic form of OnNetConnectListener, where the caller chooses the payload type.
     */
    public interface OnNetConnectedListener<T> {
        void onSuccess(T json) throws JSONException;

        /**
         * 可能返回异常，或者状态不为成功
         *
         * @param responseBody
         */
        void onFailed(T responseBody);
    }

    public interface OnNetConnectListener {
        void onSuccess(String json) throws JSONException;

        /**
         * 可能返回异常，或者状态不为成功
         *
         * @param responseBody
         */
        void onFailed(String responseBody);
    }


    /**
     * Used by the enqueuePostBackMsg methods: onSuccess covers HTTP 200 and 400 to 403, and
     * onFailed covers any other code, or -1 when there is no response.
     */
    public interface OnNetConnectBackMsgListener {
        /**
         * @param json     body中的数据(该数据包含code、error、error_message信息等)
         * @param error    body中的error信息
         * @param error_message body中的error_message信息
         * @param backCode 返回的http状态码
         */
        void onSuccess(String json, String error, String error_message, int backCode);

        /**
         * 可能返回异常，或者状态不为成功
         *
         * @param body
         * @param backCode 可能返回的错误码
         */
        void onFailed(String body, int backCode);
    }


    /**
     * Links enqueuePostBase to the public wrappers; both of its methods are called on the
     * handler's thread.
     */
    private interface OnPostBaseListener {
        /**
         * @param body     返回的实体
         * @param backCode
         */
        void onSuccess(String body, int backCode);

        /**
         * 可能返回异常，或者状态不为成功
         *
         * @param responseBody
         * @param exe          异常
         */
        void onFailure(String responseBody, Exception exe);
    }
}
