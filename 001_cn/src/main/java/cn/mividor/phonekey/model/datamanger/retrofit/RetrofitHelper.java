/*
 * Builds one shared Retrofit client over OkHttp and hands out its GyyxTongService. It also
 * supplies a base callback that turns each server reply into success or failure. getInstance
 * creates the singleton lazily, and the constructor wires 15-second connect and read timeouts, a
 * RequestInterceptor and a GyyxConverterFactory against BASE_URL. requestQueue maps call hash
 * codes to calls: callbacks drop their call from it on completion, and cancelAllRequest cancels
 * and empties whatever remains. Business errors go to NetErrorControl, which either starts a
 * cloned retry through the same callback or ends in a synthesized error bean passed to onFail.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.datamanger.NetErrorControl;
import cn.mividor.phonekey.util.project.LogUtil;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds the shared client; the constructor is private, so api() and getInstance() are the only way
 * to reach it.
 */
public class RetrofitHelper {
    /**
     * Coverage probe array from the JaCoCo offline agent, filled lazily by $jacocoInit; each
     * probes[n] = true below only records that a branch ran and has no effect on request handling.
     */
    private static transient boolean[] $jacocoData;

    public static final String BASE_URL = "https://api.example/";
    /**
     * Null until the first getInstance call creates the instance.
     */
    private static RetrofitHelper helper;
    /**
     * Retrofit proxy created once in the constructor; api() returns this same object every time.
     */
    private GyyxTongService service;

    /**
     * Goes through getInstance, so the first api() call builds the whole client stack.
     */
    public static GyyxTongService api() {
        boolean[] probes = $jacocoInit();
        GyyxTongService gyyxTongService = getInstance().service;
        probes[0] = true;
        return gyyxTongService;
    }

    /**
     * Keyed by Call.hashCode(); both callback paths remove entries by that key, so an entry must
     * be stored under call.hashCode() for those removals to find it.
     */
    private Map<Integer, Call> requestQueue;

    /**
     * Returns the live map, not a copy, so callers change the queue directly.
     */
    public Map<Integer, Call> getQueue() {
        boolean[] probes = $jacocoInit();
        Map<Integer, Call> map = this.requestQueue;
        probes[1] = true;
        return map;
    }

    /**
     * Returns early while the map is null. Otherwise each pending call is logged by hash code and
     * cancelled before the map is emptied.
     */
    public void cancelAllRequest() {
        boolean[] probes = $jacocoInit();
        if (this.requestQueue == null) {
            probes[2] = true;
            return;
        }
        LogUtil.i("执行取消所有请求，队列中请求数量：" + this.requestQueue.size());
        probes[3] = true;
        Iterator<Call> it = this.requestQueue.values().iterator();
        probes[4] = true;
        while (it.hasNext()) {
            Call next = it.next();
            probes[5] = true;
            LogUtil.i("" + next.hashCode());
            probes[6] = true;
            next.cancel();
            probes[7] = true;
        }
        // Entries are dropped only after every call has been cancelled, so later removals by
        // callbacks find nothing.
        this.requestQueue.clear();
        probes[8] = true;
    }

    /**
     * Lazy singleton: the first call constructs the client, and every later call returns that same
     * instance.
     */
    public static RetrofitHelper getInstance() {
        boolean[] probes = $jacocoInit();
        if (helper != null) {
            probes[9] = true;
        } else {
            probes[10] = true;
            helper = new RetrofitHelper();
            probes[11] = true;
        }
        RetrofitHelper retrofitHelper = helper;
        probes[12] = true;
        return retrofitHelper;
    }

    private RetrofitHelper() {
        boolean[] probes = $jacocoInit();
        probes[13] = true;
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        probes[14] = true;
        // Connect and read timeouts are both 15 seconds; the write timeout is not set here.
        okHttpBuilder = okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        probes[15] = true;
        okHttpBuilder = okHttpBuilder.readTimeout(15L, TimeUnit.SECONDS);
        // Every request built by this client passes through RequestInterceptor before it is sent.
        RequestInterceptor interceptor = new RequestInterceptor();
        probes[16] = true;
        OkHttpClient.Builder addInterceptor = okHttpBuilder.addInterceptor(interceptor);
        probes[17] = true;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // GyyxConverterFactory is the only converter registered, so it handles every request and
        // response body.
        GyyxConverterFactory factory = new GyyxConverterFactory();
        probes[18] = true;
        Retrofit.Builder addConverterFactory = retrofitBuilder.addConverterFactory(factory);
        probes[19] = true;
        Retrofit.Builder client = addConverterFactory.client(addInterceptor.build());
        probes[20] = true;
        // Relative paths in GyyxTongService resolve against BASE_URL, which ends with the slash
        // Retrofit's baseUrl requires.
        Retrofit retrofit = client.baseUrl(BASE_URL).build();
        probes[21] = true;
        // A concurrent map lets callbacks running on OkHttp threads remove entries while other
        // code adds or cancels calls.
        requestQueue = new ConcurrentHashMap<>();
        probes[22] = true;
        this.service = retrofit.create(GyyxTongService.class);
        probes[23] = true;
    }

    /**
     * Base callback that turns the server's status into onSuccess or onFail, and may enqueue a copy
     * of the call for another attempt. The bean class is kept because T is erased at runtime and
     * setError needs a concrete type for Gson.
     */
    public static abstract class GyyxRetrofitCallBack<T extends NetBaseBean> implements Callback<T>, PhoneKeyListener<T> {
        private static transient boolean[] $jacocoData;
        /**
         * Concrete bean class used by setError to build the error object through Gson.
         */
        private Class<T> bean;

        public GyyxRetrofitCallBack(Class<T> bean) {
            boolean[] probes = $jacocoInit();
            this.bean = bean;
            probes[0] = true;
        }

        /**
         * Removes the call from the queue first and then chooses a path. A non-2xx code or a null
         * body goes to the HTTP error path below. A status of "success", or isSuccess() true, goes
         * to onSuccess. Anything else is a business error handed to NetErrorControl. Example: HTTP
         * 200 with status "AccountTokenExpired" takes the business-error path, with the request's
         * token as data.
         */
        @Override
        public void onResponse(final Call<T> call, Response<T> response) {
            boolean[] probes = $jacocoInit();
            RetrofitHelper.getInstance().getQueue().remove(Integer.valueOf(call.hashCode()));
            probes[1] = true;
            T body = response.body();
            probes[2] = true;
            if (!response.isSuccessful()) {
                probes[3] = true;
            } else if (body != null) {
                probes[5] = true;
                if ("success".equals(body.getStatus())) {
                    probes[6] = true;
                } else if (body.isSuccess()) {
                    probes[7] = true;
                } else {
                    // Data is passed on only when the server sent it as a String; otherwise it
                    // stays empty.
                    String data = "";
                    probes[9] = true;
                    if (body.getData() instanceof String) {
                        probes[11] = true;
                        data = (String) body.getData();
                        probes[12] = true;
                    } else {
                        probes[10] = true;
                    }
                    // Status falls back to the error field only when status is null or empty; if
                    // both are empty, the original status is kept.
                    String status = body.getStatus();
                    probes[13] = true;
                    if (!TextUtils.isEmpty(status)) {
                        probes[14] = true;
                    } else if (TextUtils.isEmpty(body.getError())) {
                        probes[15] = true;
                    } else {
                        probes[16] = true;
                        status = body.getError();
                        probes[17] = true;
                    }
                    // The text uses the same fallback: message first, then errorMessage.
                    String message = body.getMessage();
                    probes[18] = true;
                    if (!TextUtils.isEmpty(message)) {
                        probes[19] = true;
                    } else if (TextUtils.isEmpty(body.getErrorMessage())) {
                        probes[20] = true;
                    } else {
                        probes[21] = true;
                        message = body.getErrorMessage();
                        probes[22] = true;
                    }
                    // An expired token is reported together with the token sent in the request
                    if (!"AccountTokenExpired".equals(status)) {
                        probes[23] = true;
                    } else {
                        probes[24] = true;
                        data = getAccountToken(response);
                        probes[25] = true;
                    }
                    // The handler either enqueues a copy of this call with this same callback, or
                    // reports failure through setError.
                    final NetErrorControl netErrorControl = new NetErrorControl(status, data, message);
                    probes[26] = true;
                    // The full request URL, query string included, is passed along with the
                    // collected status, data and message.
                    netErrorControl.assignErrorTask(call.request().url().toString(), new NetErrorControl.ErrorProcessCallBack() {
                        private transient boolean[] $jacocoData;

                        {
                            boolean[] probes = $jacocoInit();
                            probes[0] = true;
                        }

                        @Override
                        public void finish(String error, String errorStatus, boolean isReCallNet) {
                            boolean[] probes = $jacocoInit();
                            if (isReCallNet) {
                                probes[1] = true;
                                // clone() is needed because a Retrofit Call can run only once; the
                                // copy reuses this callback, so its reply goes through onResponse
                                // again.
                                call.clone().enqueue(GyyxRetrofitCallBack.this);
                                probes[2] = true;
                            } else {
                                // No retry: the error text and status given by NetErrorControl
                                // become the synthesized error bean.
                                GyyxRetrofitCallBack.this.setError(error, errorStatus);
                                probes[3] = true;
                            }
                            probes[4] = true;
                        }

                        // Per-instance probe array for the anonymous retry callback, fetched on
                        // first use.
                        private boolean[] $jacocoInit() {
                            boolean[] probes = this.$jacocoData;
                            if (probes != null) {
                                return probes;
                            }
                            probes = Offline.getProbes(-4469463727477377430L, "cn/mividor/phonekey/model/datamanger/retrofit/RetrofitHelper$GyyxRetrofitCallBack$1", 5);
                            this.$jacocoData = probes;
                            return probes;
                        }
                    });
                    probes[27] = true;
                    probes[31] = true;
                    // Returning here keeps the business-error path from also reaching onSuccess or
                    // the HTTP error messages.
                    return;
                }
                // Reached only when the status is "success" or isSuccess() is true.
                onSuccess(body);
                probes[8] = true;
                return;
            } else {
                probes[4] = true;
            }
            // Reached only for a non-2xx code or an empty body. A 401 gets its own message, and
            // any other case gets the generic one, both with an empty status. Example: HTTP 500
            // ends in setError with the generic text and status "".
            if (response.code() == 401) {
                probes[28] = true;
                setError("网络请求失败：签名错误", "");
                probes[29] = true;
                return;
            }
            setError("网络请求失败", "");
            probes[30] = true;
            probes[31] = true;
        }

        /**
         * Recovers the token that the expired request carried. A form body is searched by field
         * name; any other body, or no body, falls back to the URL query. Returns "" when there is
         * no raw response, or when there is no URL and the body is not a form.
         */
        private String getAccountToken(Response<T> response) {
            boolean[] probes = $jacocoInit();
            okhttp3.Response rawResponse = response.raw();
            if (rawResponse == null) {
                probes[32] = true;
            } else {
                probes[33] = true;
                RequestBody body = rawResponse.request().body();
                probes[34] = true;
                HttpUrl url = rawResponse.request().url();
                if (body == null) {
                    probes[35] = true;
                } else if (body instanceof FormBody) {
                    FormBody formBody = (FormBody) body;
                    probes[37] = true;
                    int size = formBody.size();
                    String accountTokens = "";
                    int i = 0;
                    probes[38] = true;
                    while (i < size) {
                        probes[39] = true;
                        String name = formBody.name(i);
                        probes[40] = true;
                        // accountToken is returned as soon as it is seen, while accountTokens is
                        // only remembered and a later duplicate overwrites an earlier one.
                        // Example: fields accountTokens=A and accountTokens=B, with no
                        // accountToken, return B.
                        if ("accountToken".equals(name)) {
                            probes[41] = true;
                            String value = formBody.value(i);
                            probes[42] = true;
                            return value;
                        }
                        if (!"accountTokens".equals(name)) {
                            probes[43] = true;
                        } else {
                            probes[44] = true;
                            accountTokens = formBody.value(i);
                            probes[45] = true;
                        }
                        i++;
                        probes[46] = true;
                    }
                    probes[47] = true;
                    return accountTokens;
                } else {
                    probes[36] = true;
                }
                // Query names are tried in the order account_token, account_tokens, accountToken.
                // The last is returned as found, so the result may be null when the query has none
                // of them.
                if (url != null) {
                    probes[49] = true;
                    String accountToken = url.queryParameter("account_token");
                    probes[50] = true;
                    if (!TextUtils.isEmpty(accountToken)) {
                        probes[51] = true;
                        return accountToken;
                    }
                    String accountTokens = url.queryParameter("account_tokens");
                    probes[52] = true;
                    if (!TextUtils.isEmpty(accountTokens)) {
                        probes[53] = true;
                        return accountTokens;
                    }
                    String camelCaseToken = url.queryParameter("accountToken");
                    probes[54] = true;
                    return camelCaseToken;
                }
                probes[48] = true;
            }
            probes[55] = true;
            return "";
        }

        /**
         * Failure with no usable HTTP response: removes the call, prints the stack trace and
         * reports the generic message with status "false", unlike the "" status used on the HTTP
         * error path.
         */
        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            boolean[] probes = $jacocoInit();
            RetrofitHelper.getInstance().getQueue().remove(Integer.valueOf(call.hashCode()));
            probes[56] = true;
            throwable.printStackTrace();
            probes[57] = true;
            setError("网络请求失败", "false");
            probes[58] = true;
        }

        /**
         * Builds an error bean of the stored class from a minimal JSON object and then overwrites
         * its fields. Success becomes false, both message fields get the given text or a default
         * when it is empty, error becomes "0" and status takes the given value. The bean is then
         * handed to onFail.
         */
        private void setError(String errorMessage, String status) {
            boolean[] probes = $jacocoInit();
            String errorJson = "{ \"errorMessage\":\"0\"}";
            probes[59] = true;
            T errorBean = new Gson().fromJson(errorJson, this.bean);
            probes[60] = true;
            String error;
            if (TextUtils.isEmpty(errorMessage)) {
                probes[61] = true;
                error = "网络请求错误";
            } else {
                probes[62] = true;
                error = errorMessage;
            }
            probes[63] = true;
            errorBean.setSuccess(false);
            probes[64] = true;
            errorBean.setErrorMessage(error);
            probes[65] = true;
            errorBean.setMessage(error);
            probes[66] = true;
            errorBean.setError("0");
            probes[67] = true;
            errorBean.setStatus(status);
            probes[68] = true;
            onFail(errorBean);
            probes[69] = true;
        }

        /**
         * Fetches this class's probe array from the offline agent once and caches it in
         * $jacocoData.
         */
        private static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes != null) {
                return probes;
            }
            probes = Offline.getProbes(5541951874826686799L, "cn/mividor/phonekey/model/datamanger/retrofit/RetrofitHelper$GyyxRetrofitCallBack", 71);
            $jacocoData = probes;
            return probes;
        }
    }

    /**
     * Same lazy probe lookup for the outer class.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(-6410220065529772429L, "cn/mividor/phonekey/model/datamanger/retrofit/RetrofitHelper", 24);
        $jacocoData = probes;
        return probes;
    }
}
