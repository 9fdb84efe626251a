/*
 * Runs on each Retrofit request. It reads and removes the SignType header, picks a key from
 * UrlCommonParamters or derives one, and collects the form fields or query parameters plus a
 * timestamp into a map. It then signs the path together with that map through PhoneUtil.sign and
 * rebuilds the request with the signature. The L_KEY branch also stores its derived key back into
 * UrlCommonParamters.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.project.PhoneUtil;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为 Retrofit 请求签名：按接口的 SignType 头选择密钥（NONE 不签名，APP_KEY、PUSH_KEY、L_KEY，缺省用 DKey），
 * 与 HttpHelper.getSign 相同，加入 timestamp、sign、sign_type 参数。表单请求签在表单里，其余签在查询参数里。
 */
public class RequestInterceptor implements Interceptor {
    private static final String SIGN_TYPE = "SignType";
    private static final String PUSH_KEY = "<PUSH_KEY>";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String signType = request.header(SIGN_TYPE);
        // The header is removed from every request, signed or not, so it only steers this
        // interceptor and is never sent.
        Request.Builder builder = request.newBuilder().removeHeader(SIGN_TYPE);
        if ("NONE".equals(signType)) {
            return chain.proceed(builder.build());
        }
        // The timestamp is in seconds, shifted by 8 hours plus the server offset. With a clock of
        // 1,000,000,000,000 ms and an offset of 0, the result is (1,000,000,000,000 + 28,800,000)
        // / 1000 = 1000028800.
        String timestamp = String.valueOf((System.currentTimeMillis()
                + (8 * 60 * 60L + UrlCommonParamters.getServerTimeOffset()) * 1000) / 1000);
        HttpUrl url = request.url();
        String key;
        if ("APP_KEY".equals(signType)) {
            key = UrlCommonParamters.getAppkey();
        } else if ("PUSH_KEY".equals(signType)) {
            key = PUSH_KEY;
        } else if ("L_KEY".equals(signType)) {
            // The L key comes from the device and the time, as HttpHelper.getSign makes it; the server makes the
            // same from the request's device_id and timestamp, and encrypts the DKey with it.
            url = url.newBuilder().addQueryParameter("device_id", UrlCommonParamters.getDeviceId()).build();
            // The key ends with the first eight characters of the timestamp, so for 1000028800 the
            // suffix is 10000288.
            key = MD5Util.encode("YOUR_DNS_SIGN_SALT" + UrlCommonParamters.getDeviceId() + timestamp)
                    + timestamp.substring(0, 8);
            UrlCommonParamters.setlKey(key);
        } else {
            // Any other value, including a missing header, falls back to the DKey.
            key = UrlCommonParamters.getDkey();
        }
        Map<String, String> params = new HashMap<>();
        // Because the map keeps one value per name, a repeated form field keeps its last value,
        // and a repeated query parameter keeps the first value that queryParameter returns.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            // In the form case the request keeps its original URL, so device_id has to go into the
            // form to be both sent and signed.
            if ("L_KEY".equals(signType)) {
                params.put("device_id", UrlCommonParamters.getDeviceId());
            }
        } else {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        params.put("timestamp", timestamp);
        // Only the encoded path comes before the parameter string, without host or query, so each
        // query parameter enters the signed text once, through params.
        String sign = PhoneUtil.sign(url.encodedPath() + "?" + PhoneUtil.signString(params), key, "UTF-8");
        if (request.body() instanceof FormBody) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            // sign and sign_type are added after the signature is computed, so neither is part of
            // the signed string.
            form.add("sign", sign).add("sign_type", "MD5");
            // The rebuilt form carries every original field plus timestamp, and also device_id for
            // L_KEY.
            builder.method(request.method(), form.build());
        } else {
            // The new URL adds timestamp, sign and sign_type to url, which for L_KEY already
            // carries device_id.
            builder.url(url.newBuilder().addQueryParameter("timestamp", timestamp)
                    .addQueryParameter("sign", sign).addQueryParameter("sign_type", "MD5").build());
        }
        return chain.proceed(builder.build());
    }
}
