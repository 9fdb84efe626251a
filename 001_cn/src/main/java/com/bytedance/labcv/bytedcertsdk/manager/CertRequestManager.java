/*
 * Sends the SDK's signed HTTP requests and turns their replies into callbacks. doCertAuth, doOCR
 * and doCertSrcVerify each build a parameter map, have RequestClient sign it into a SignedRequest
 * (URL plus headers), and hand that to doHttpPostByBody (JSON) or doHttpPostByForm (form-encoded).
 * Those two post asynchronously with OkHttp and report either a network-error BDResponse or one
 * wrapping the HTTP reply. Each per-request callback records an end event with the elapsed time,
 * parses the JSON and passes on a result. The instance from SingletonHolder, its requestMode
 * field, and the byted_token that CertTokenCallback stores on the shared cert info are the state
 * these requests share; the token must be stored before auth or verify reads it.
 */
package com.bytedance.labcv.bytedcertsdk.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;
import com.bytedance.labcv.bytedcertsdk.cvlibrary.MessageEncryptionTool;
import com.bytedance.labcv.bytedcertsdk.guard.GuardManager;
import com.bytedance.labcv.bytedcertsdk.request.RequestClient;
import com.bytedance.labcv.bytedcertsdk.request.SignedRequest;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.DeviceUtils;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;
import com.bytedance.labcv.bytedcertsdk.utils.ParamsUtils;
import com.bytedance.labcv.bytedcertsdk.utils.ZipUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发包类
 */

public final class CertRequestManager {
    /**
     * 人脸采集流程模式
     * 0. 无源 1. 有源 2. 活体
     */
    public int requestMode = 0;

    /**
     * Private, so outside code cannot create instances; the package-private byte constructor is
     * the only other way in.
     */
    private CertRequestManager() {

    }

    /**
     * The byte argument is ignored. It only gives SingletonHolder a non-private constructor to
     * call.
     */
    CertRequestManager(byte unused) {
        this();
    }

    /**
     * Posts jsonBody as application/json to url and returns at once. Each call builds a new
     * OkHttpClient limited to HTTP/1.1, with 30-second connect, write and read timeouts. The
     * result arrives later on an OkHttp worker thread, through callback, paired with the
     * activityUUID passed in here.
     */
    @SuppressWarnings("CopiedPaste")
    public final void doHttpPostByBody(final SDKCallBack.CommonRequestCallback callback,
                                 final String url, final Map<String, String> headers,
                                 final String jsonBody, final String activityUUID) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        FormBody.Builder builder1 = new FormBody.Builder();
        List<String> TempNames = new ArrayList<>();
        List<String> TempValues = new ArrayList<>();
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // Headers whose value is null are skipped rather than added.
        for (String key : headers.keySet()) {
            if (headers.get(key) != null) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        // If either version lookup throws, userAgent stays empty and the User-Agent from headers,
        // or OkHttp's default, is kept.
        String userAgent = "";
        try {
            String sdkVersionName = DeviceUtils.getSDKVersionName();
            userAgent += DeviceUtils.getVolcUseragent(sdkVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BLog.e("BytedCert", "user-agent : " + userAgent);
        if (!TextUtils.isEmpty(userAgent)) {
            BLog.e("BytedCert", "set user-agent!!");
            // Removing first means a User-Agent supplied in headers is replaced rather than sent
            // twice.
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("User-Agent", userAgent);
        }

        Request request = requestBuilder.post(formBody).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BLog.e("BytedCert", "doHttpPostByBody error: " + e.getMessage());
                EventLogUtils.onHttpFailure(url, e.toString());
                // Any I/O failure, such as a timeout or no connection, becomes a BDResponse with
                // the networkError code and the exception message, and success is forced to false.
                BDResponse response = new BDResponse(ErrorCodes.ErrorEntries.networkError.first.intValue(), e.getMessage());
                response.success = false;
                callback.onRequestFinish(response, activityUUID);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BLog.i("BytedCert", "doHttpPostByBody success code: " + response.code());
                // Every HTTP reply, whatever its status code, is handed to BDResponse's
                // constructor; this method does not look at the code itself.
                callback.onRequestFinish(new BDResponse(response), activityUUID);
            }
        });
    }

    /**
     * Uses the same client setup, header handling and callbacks as doHttpPostByBody, but the body
     * is params joined as key=value pairs with & and sent as application/x-www-form-urlencoded.
     */
    @SuppressWarnings("CopiedPaste")
    public final void doHttpPostByForm(final SDKCallBack.CommonRequestCallback callback,
                                 final String url, final Map<String, String> headers,
                                 final Map<String, String> params, final String activityUUID) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Arrays.asList(Protocol.HTTP_1_1));

        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        FormBody.Builder builder1 = new FormBody.Builder();
        List<String> TempNames = new ArrayList<>();
        List<String> TempValues = new ArrayList<>();

        String result = "";
        // Keys and values go in as given; doOCR URL-encodes its image value before putting it in
        // the map. For params {a=1, b=2} the body is a=1&b=2 or b=2&a=1, because a HashMap has no
        // fixed order.
        for (String key : params.keySet()) {
            if (!result.isEmpty()) {
                result += "&";
            }
            result += key;
            result += "=";
            result += params.get(key);
        }

        RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), result.getBytes());

        Request.Builder requestBuilder = new Request.Builder().url(url);
        for (String key : headers.keySet()) {
            if (headers.get(key) != null) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        String userAgent = "";

        try {
            String sdkVersionName = DeviceUtils.getSDKVersionName();
            userAgent += DeviceUtils.getVolcUseragent(sdkVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BLog.e("BytedCert", "user-agent : " + userAgent);
        if (!TextUtils.isEmpty(userAgent)) {
            BLog.e("BytedCert", "set user-agent!!");
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("User-Agent", userAgent);
        }

        Request request = requestBuilder.post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BLog.e("BytedCert", "doHttpPostByBody error: " + e.getMessage());
                EventLogUtils.onHttpFailure(url, e.toString());
                BDResponse response = new BDResponse(ErrorCodes.ErrorEntries.networkError.first.intValue(), e.getMessage());
                response.success = false;
                callback.onRequestFinish(response, activityUUID);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BLog.i("BytedCert", "doHttpPostByBody success, code: " + response.code());
                callback.onRequestFinish(new BDResponse(response), activityUUID);
            }
        });
    }

    /**
     * Sends the CertAuth request with the stored byted_token, req_key cert_pro_auth, encrypted
     * risk info built from riskInfo, and the ticket as event_uuid. Whatever the outcome, callback
     * is reached on the main thread.
     */
    public final void doCertAuth(String riskInfo, final String ticket, final SDKCallBack.CommonRequestCallback callback) {
        final long startTime = System.currentTimeMillis();
        BLog.i("BytedCert", "doCertAuth");
        EventLogUtils.onCertRequestStartEvent("cert_auth");

        // Reposts to the main thread. The UUID it passes on is the manager's current activity
        // UUID, read when the runnable runs, not the callbackActivityUUID it receives.
        final SDKCallBack.CommonRequestCallback commonRequestCallback = new SDKCallBack.CommonRequestCallback() {
            @Override
            public void onRequestFinish(final BDResponse response, final String callbackActivityUUID) {
                BytedFaceLiveManager.getInstance().executeInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(response, BytedFaceLiveManager.getInstance().getActivityUUID());
                    }
                });
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("byted_token", BytedFaceLiveManager.getInstance().getCertInfo().bytedToken);
        params.put("req_key", "cert_pro_auth");
        params.put("risk_info", ParamsUtils.generateEncryptRiskInfo(riskInfo));
        // event_uuid is always present; an empty ticket is sent as an empty string.
        if (!ticket.isEmpty()) {
            params.put("event_uuid", ticket);
        } else {
            params.put("event_uuid", "");
        }
        // The JSON string is built once and used both for signing and as the posted body, so the
        // signed text matches what is sent.
        JSONObject jsonObject = new JSONObject(params);
        final String jsonStr = jsonObject.toString();

        RequestClient requestClient = RequestClient.Builder.build();
        SignedRequest signedRequest = requestClient.signBody(
                "POST",
                "CertAuth",
                "2022-08-31",
                jsonStr
        );

        SingletonHolder.getInstance().doHttpPostByBody(new SDKCallBack.CommonRequestCallback() {
            @Override
            public void onRequestFinish(final BDResponse response, final String callbackActivityUUID) {
                BLog.i("BytedCert", "doCertAuth finish success? " + response.success + ",logId: " + response.logId + ",cost: " + (System.currentTimeMillis() - startTime));

                EventLogUtils.onCertRequestEndEvent("cert_auth", System.currentTimeMillis() - startTime, response.success, response.errorCode, response.errorMsg, response.logId);
                // On success, the reply's result field is read as a string and parsed again. For
                // example, {"result":"{\"a\":1}"} delivers a success response whose data is
                // {"a":1}. A missing or malformed result gives packetParseFailed, and a failed
                // request is forwarded unchanged.
                if (response.success) {
                    try {
                        String result = response.jsonData.getString("result");
                        JSONObject jsonObject = new JSONObject(result);
                        commonRequestCallback.onRequestFinish(new BDResponse(true, jsonObject), callbackActivityUUID);
                    } catch (JSONException e) {
                        BLog.e("BytedCert", "doCertAuth success, but occur some exception" + e.getMessage());
                        e.printStackTrace();
                        commonRequestCallback.onRequestFinish(new BDResponse(ErrorCodes.ErrorEntries.packetParseFailed), callbackActivityUUID);
                    }
                } else {
                    BLog.e("BytedCert", "doCertAuth fail errorCode: " + response.errorCode + ",errorMsg: " + response.errorMsg);
                    commonRequestCallback.onRequestFinish(response, callbackActivityUUID);
                }
            }
        }, signedRequest.getUrl(), signedRequest.headers, jsonStr, BytedFaceLiveManager.getInstance().getActivityUUID());
    }

    /**
     * Encrypts base64 image data, posts it as a signed IDCard form request and reports through
     * ocrCallback with a code, a message and four text slots whose meaning depends on isFront.
     * After a request is sent, ocrCallback runs on the OkHttp callback thread, not the main
     * thread.
     */
    public final void doOCR(final boolean isFront, String imageData, final SDKCallBack.OcrCallback ocrCallback) {
        final long startTime = System.currentTimeMillis();
        BLog.i("BytedCert", "doOCR");
        EventLogUtils.onCertRequestStartEvent("doOCR");

        // A null image is reported synchronously, on the caller's thread, with idPhotoFetchFailed
        // and empty slots; no request is sent.
        if (imageData == null) {
            ocrCallback.onOcrFinish(ErrorCodes.ErrorEntries.idPhotoFetchFailed.first.intValue(),
                    ErrorCodes.ErrorEntries.idPhotoFetchFailed.second,
                    "", "", "", "");
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            // The encrypted text is URL-encoded because doHttpPostByForm writes values into the
            // body as given.
            imageData = MessageEncryptionTool.native_AES_256_CBC_Encrypt(imageData);
            params.put("image_base64", URLEncoder.encode(imageData, "UTF-8"));
            params.put("encryption_mode", "0");
            params.put("encryption_mode_v2", "0");
            params.put("version", "v2");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient requestClient = RequestClient.Builder.build();
        SignedRequest signedRequest = requestClient.signForm(
                "POST",
                "IDCard",
                "2020-08-26",
                params
        );

        SingletonHolder.getInstance().doHttpPostByForm(new SDKCallBack.CommonRequestCallback() {
            @Override
            public void onRequestFinish(final BDResponse response, final String callbackActivityUUID) {

                BLog.i("BytedCert", "doOCR finish success? " + response.success + "cost: " + (System.currentTimeMillis() - startTime));

                EventLogUtils.onCertRequestEndEvent("doOCR", System.currentTimeMillis() - startTime, response.success, response.errorCode, response.errorMsg, response.logId);
                if (response.success) {
                    try {
                        JSONObject jsonObject = response.jsonData;
                        // quality_code defaults to "08" when absent. That value never equals "00",
                        // so a reply without it falls into the failure branch for either side.
                        String quality_code = jsonObject.optString("quality_code", "08");
                        String obfuscated_idn;
                        String idn;
                        String name = "";

                        String issue_authority = "";
                        String valid_period;
                        String valid_date = "";

                        // If the requested side is absent or null in the reply, the last branch
                        // reports it to ocrCallback with code -2.
                        if (isFront && !jsonObject.isNull("card_front")) {

                            // The front's name, id_number and card_img arrive encrypted. On the
                            // failure branch they are handed back still encrypted.
                            JSONObject jsonFront = jsonObject.getJSONObject("card_front");
                            name = jsonFront.optString("name", "");
                            obfuscated_idn = jsonFront.optString("id_number", "");
                            valid_period = jsonFront.optString("card_img", "");

                            // Success needs quality "00" plus a non-empty name and id number. The
                            // logId is stored as the front OCR request id before the fields are
                            // decrypted.
                            if (quality_code.equals("00") && !name.isEmpty() && !obfuscated_idn.isEmpty()) {
                                BytedFaceLiveManager.getInstance().setLastOcrRequestIDFront(response.logId);

                                idn = MessageEncryptionTool.native_AES_256_CBC_Decrypt(obfuscated_idn);
                                name = MessageEncryptionTool.native_AES_256_CBC_Decrypt(name);
                                valid_date = MessageEncryptionTool.native_AES_256_CBC_Decrypt(valid_period);
                                // The front's success slots are, in order: id number, name,
                                // decrypted card image, then an empty string.
                                ocrCallback.onOcrFinish(0, "", idn, name, valid_date, "");

                            } else {
                                BLog.e("BytedCert", "doOCR: " + String.format("fail(%d): %s", Integer.valueOf(-2), "\u4e0d\u662f\u8eab\u4efd\u8bc1\u6b63\u9762"));
                                ocrCallback.onOcrFinish(-2, "\u4e0d\u662f\u8eab\u4efd\u8bc1\u6b63\u9762", obfuscated_idn, name, valid_period, "");
                            }

                        } else if (!isFront && !jsonObject.isNull("card_back")) {
                            // On the back only card_img is encrypted; issue_authority and
                            // valid_period are used as received.
                            JSONObject jsonBack = jsonObject.getJSONObject("card_back");
                            issue_authority = jsonBack.optString("issue_authority", "");
                            valid_period = jsonBack.optString("valid_period", "");
                            valid_date = jsonBack.optString("card_img", "");

                            // Success needs quality "00" plus a non-empty issuing authority and
                            // validity period. The logId is then stored as the back OCR request
                            // id.
                            if (quality_code.equals("00") && !issue_authority.isEmpty() && !valid_period.isEmpty()) {
                                BytedFaceLiveManager.getInstance().setLastOcrRequestIDBack(response.logId);

                                valid_date = MessageEncryptionTool.native_AES_256_CBC_Decrypt(valid_date);
                                // The back's success slots are: authority, validity period, an
                                // empty third slot, then the decrypted card image last.
                                ocrCallback.onOcrFinish(0, "", issue_authority, valid_period, "", valid_date);
                            } else {
                                BLog.e("BytedCert", "doOCR: " + String.format("fail(%d): %s", Integer.valueOf(-2), "\u4e0d\u662f\u8eab\u4efd\u8bc1\u80cc\u9762"));
                                ocrCallback.onOcrFinish(-2, "\u4e0d\u662f\u8eab\u4efd\u8bc1\u80cc\u9762", issue_authority, valid_period, "", valid_date);
                            }
                        } else {
                            ocrCallback.onOcrFinish(-2, isFront ? "\u4e0d\u662f\u8eab\u4efd\u8bc1\u6b63\u9762" : "\u4e0d\u662f\u8eab\u4efd\u8bc1\u80cc\u9762", "", "", "", "");
                        }
                    } catch (JSONException e) {
                        // A JSONException, for example card_front present but not an object, maps
                        // to packetParseFailed with empty slots.
                        e.printStackTrace();
                        BLog.e("BytedCert", "doOCR: " + String.format("fail(%d): %s", ErrorCodes.ErrorEntries.packetParseFailed.first, ErrorCodes.ErrorEntries.packetParseFailed.second));
                        ocrCallback.onOcrFinish(ErrorCodes.ErrorEntries.packetParseFailed.first.intValue(), ErrorCodes.ErrorEntries.packetParseFailed.second, "", "", "", "");
                    }
                } else {
                    // A network or server failure passes the response's own errorCode and errorMsg
                    // through, with all four slots empty.
                    BLog.e("BytedCert", "doOCR: " + String.format("fail(%d): %s", Integer.valueOf(response.errorCode), response.errorMsg));
                    ocrCallback.onOcrFinish(response.errorCode, response.errorMsg, "", "", "", "");
                }
            }
        }, signedRequest.getUrl(), signedRequest.headers, params, BytedFaceLiveManager.getInstance().getActivityUUID());
    }

    /**
     * 人脸认证
     */
    public final void doCertSrcVerify(final String sdkData, final String configID, final SDKCallBack.CommonRequestCallback callback) {
        // Sends ZipUtils-compressed sdkData for verification with the stored token, a req_key
        // chosen by requestMode, and risk info encrypted from configID. It adds client certificate
        // and request-signature headers, then sorts the reply into pass, not-passed or error and
        // delivers it on the main thread.
        BLog.i("BytedCert", "doCertSrcVerify");
        final long startTime = System.currentTimeMillis();
        EventLogUtils.onCertRequestStartEvent("cert_src_verify");

        // Unlike doCertAuth's wrapper, this one forwards the activity UUID that arrived with the
        // response.
        final SDKCallBack.CommonRequestCallback commonCallback = new SDKCallBack.CommonRequestCallback() {
            @Override
            public void onRequestFinish(final BDResponse response, final String callbackActivityUUID) {
                BytedFaceLiveManager.getInstance().executeInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(response, callbackActivityUUID);
                    }
                });
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("byted_token", BytedFaceLiveManager.getInstance().getCertInfo().bytedToken);
        params.put("compress", "1");
        params.put("sdk_data", ZipUtils.compress(sdkData));

        // 其他模式不写入 req_key
        switch (requestMode) {
            // Mode 2 selects the liveness key. In mode 2 the reply's pass or fail is later taken
            // from is_attack instead of result.
            case 2:
                params.put("req_key", "cert_pro_liveness_verify");
                break;
            case 1:
                params.put("req_key", "cert_pro_src_verify");
                break;
            case 0:
                params.put("req_key", "cert_pro_no_src_verify");
                break;
        }

        params.put("risk_info", ParamsUtils.generateEncryptRiskInfo(configID));
        params.put("zt_version", "1.0");
        JSONObject jsonObject = new JSONObject(params);
        // This one string is signed, posted as the body, and encrypted for req_sign, so all three
        // cover the same bytes.
        final String jsonStr = jsonObject.toString();

        RequestClient requestClient = RequestClient.Builder.build();
        SignedRequest signedRequest = requestClient.signBody(
                "POST",
                "CertVerify",
                "2022-08-31",
                jsonStr
        );

        // 请求签名
        Map<String, String> headers = new HashMap<>();

        try {
            // GuardManager encrypts the UTF-8 bytes of the body. If it returns null, headers stays
            // empty and the client-data header is sent as {}.
            byte[] encryptedBytes = GuardManager.Companion.getInstance().encrypt(jsonStr.getBytes("UTF-8"));

            // 如果加密成功，则获取请求签名headers
            if (encryptedBytes != null) {
                // UTF-8 编码 + Base64 编码：String -> byte[] -> Base64
                String base64Str = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                headers.put("req_sign", base64Str);
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }

        // The client certificate and the JSON map holding req_sign go out as two extra headers on
        // the signed request.
        signedRequest.addHeader("bytedcert-client-cert", GuardManager.Companion.getInstance().getCertificateBase64());
        signedRequest.addHeader("bytedcert-client-data", new JSONObject(headers).toString());

        BLog.w("BytedCert", "bytedcert-client-cert : " + GuardManager.Companion.getInstance().getCertificateBase64());
        BLog.w("BytedCert", "bytedcert-client-data : " + new JSONObject(headers));

        SingletonHolder.getInstance().doHttpPostByBody(new SDKCallBack.CommonRequestCallback() {
            @Override
            public void onRequestFinish(final BDResponse response, final String activityUUID) {
                BLog.i("BytedCert", "doCertSrcVerify finish success? " + response.success + ",logId: " + response.logId + ",cost: " + (System.currentTimeMillis() - startTime));

                EventLogUtils.onCertRequestEndEvent("cert_src_verify", System.currentTimeMillis() - startTime, response.success, response.errorCode, response.errorMsg, response.logId);
                BLog.e("BytedCert", "doCertSrcVerify response : " + response);

                // The reply is handled in three steps on the same jsonData: decrypt the images,
                // copy the algorithm status, then decide pass or fail.
                if (response.jsonData != null) {
                    try {
                        JSONObject jsonData = response.jsonData;
                        if (!jsonData.isNull("images")) {
                            JSONObject jsonImages = jsonData.getJSONObject("images");
                            // Missing image fields default to empty strings. Both values are
                            // decrypted and written back into images, so the caller sees them
                            // decrypted.
                            String image_best = jsonImages.optString("image_best", "");
                            String image_env = jsonImages.optString("image_env", "");
                            image_best = MessageEncryptionTool.native_AES_256_CBC_Decrypt(image_best);
                            image_env = MessageEncryptionTool.native_AES_256_CBC_Decrypt(image_env);
                            jsonImages.put("image_best", image_best);
                            jsonImages.put("image_env", image_env);
                            jsonData.put("images", jsonImages);
                            response.jsonData = jsonData;
                        }
                        if (!jsonData.isNull("algorithm_base_resp")) {
                            jsonData = response.jsonData;
                            JSONObject algoBaseResp = jsonData.getJSONObject("algorithm_base_resp");
                            // The status code and message fall back to packetParseFailed's code
                            // and text when the server omits them.
                            int statusCode = algoBaseResp.optInt("status_code", ErrorCodes.ErrorEntries.packetParseFailed.first.intValue());
                            String statusMessage = algoBaseResp.optString("status_message", ErrorCodes.ErrorEntries.packetParseFailed.second);
                            // Only a true result marks the response successful, with the algorithm
                            // status as its error fields and errorCode 0 inside jsonData. The
                            // detail fields below are written in every case.
                            if (jsonData.optBoolean("result", false)) {
                                response.success = true;
                                response.errorCode = statusCode;
                                jsonData.put("errorCode", 0);
                                response.errorMsg = statusMessage;
                                jsonData.put("errorMsg", statusMessage);
                            }
                            jsonData.put("detailErrorCode", statusCode); // 具体错误码
                            jsonData.put("detailErrorMsg", statusMessage); // 具体错误信息
                            response.jsonData = jsonData;
                        }

                        if (jsonData != null && !jsonData.isNull("result")) {
                            boolean result = false;
                            // requestMode is read when the reply arrives, not when the request was
                            // sent. In mode 2, pass means is_attack is false, and a missing
                            // is_attack counts as an attack. For example, {"result":true} with no
                            // is_attack fails, and result in the data is overwritten with false.
                            if (requestMode == 2) {
                                boolean is_attack = jsonData.optBoolean("is_attack", true);
                                response.jsonData.put("result", !is_attack);
                                result = !is_attack;
                            } else {
                                result = jsonData.optBoolean("result", false);
                            }

                            if (result) {
                                BDResponse successBDResponse = new BDResponse(result, response.jsonData);
                                commonCallback.onRequestFinish(successBDResponse, activityUUID);
                            } else {
                                // A not-passed outcome carries the verifyNotPassed code but keeps
                                // the full reply data, including detailErrorCode and
                                // detailErrorMsg.
                                BDResponse falseBDResponse = new BDResponse(ErrorCodes.ErrorEntries.verifyNotPassed);
                                falseBDResponse.jsonData = response.jsonData;
                                commonCallback.onRequestFinish(falseBDResponse, activityUUID);
                            }
                        } else {
                            // When result is absent, the response goes back as received, including
                            // whatever success flag it had.
                            BLog.e("BytedCert", "doCertSrcVerify fail logId:" + response.logId +
                                    "errorCode:" + response.errorCode +
                                    "errorMsg:" + response.errorMsg);
                            commonCallback.onRequestFinish(response, activityUUID);
                        }

                    } catch (JSONException e) {
                        // Any parse error in the steps above replaces the response with
                        // packetParseFailed.
                        BLog.e("BytedCert", "doCertSrcVerify occur JSONException " + e.getMessage());
                        commonCallback.onRequestFinish(new BDResponse(ErrorCodes.ErrorEntries.packetParseFailed), activityUUID);
                    }
                } else {
                    BLog.e("BytedCert", "doCertSrcVerify finish ,fail response.jsonData == null");
                    commonCallback.onRequestFinish(response, activityUUID);
                }
            }
        }, signedRequest.getUrl(), signedRequest.headers, jsonStr, BytedFaceLiveManager.getInstance().getActivityUUID());
    }

    /**
     * Completion hook for the verify data upload. It records the cert_verify_data_upload end event
     * with the time elapsed since startTime and forwards the response unchanged on the thread it
     * arrived on.
     */
    public static final class DataUploadCallback implements SDKCallBack.CommonRequestCallback {
        final CertRequestManager requestManager;
        final long startTime;
        final SDKCallBack.CommonRequestCallback callback;

        public DataUploadCallback(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback) {
            this.requestManager = requestManager;
            this.startTime = startTime;
            this.callback = callback;
        }

        @Override
        public final void onRequestFinish(BDResponse bdResponse, String activityUUID) {
            BLog.d("BytedCert", "doDataUpload finish ,success?" + bdResponse.success + ",logId:" + bdResponse.logId);
            EventLogUtils.onCertRequestEndEvent("cert_verify_data_upload",
                    System.currentTimeMillis() - startTime,
                    bdResponse.success, bdResponse.errorCode, bdResponse.errorMsg, bdResponse.logId);
            callback.onRequestFinish(bdResponse, activityUUID);
        }
    }

    /**
     * Completion hook for the token request. On success it stores byted_token and
     * client_config on the shared cert info; doCertAuth and doCertSrcVerify later send that
     * token.
     */
    public static final class CertTokenCallback implements SDKCallBack.CommonRequestCallback {
        final CertRequestManager requestManager;
        final long startTime;
        final SDKCallBack.CommonRequestCallback callback;
        /**
         * The request body is kept so it can be logged when the token request fails.
         */
        final String jsonStr;

        public CertTokenCallback(CertRequestManager requestManager, long startTime, SDKCallBack.CommonRequestCallback callback, String jsonStr) {
            this.requestManager = requestManager;
            this.startTime = startTime;
            this.callback = callback;
            this.jsonStr = jsonStr;
        }

        @Override
        public final void onRequestFinish(BDResponse response, String activityUUID) {
            // Every outcome, success or failure, is logged and recorded as a cert_token_for_sdk
            // end event before it is forwarded.
            BLog.i("BytedCert", "doCertToken finish success? " + response.success + ",logId: " + response.logId + ",cost: " + (System.currentTimeMillis() - startTime));

            EventLogUtils.onCertRequestEndEvent("cert_token_for_sdk",
                    System.currentTimeMillis() - startTime,
                    response.success,
                    response.errorCode,
                    response.errorMsg,
                    response.logId);
            BLog.e("BytedCert", "doCertToken response:" + response.toString());
            if (response.success) {
                try {
                    JSONObject jsonData = response.jsonData;
                    // Both keys are required. If client_config is missing, the token has already been
                    // overwritten when the exception is thrown, and the caller gets packetParseFailed.
                    BytedFaceLiveManager.getInstance().getCertInfo().bytedToken = jsonData.getString("byted_token");
                    BytedFaceLiveManager.getInstance().getCertInfo().clientConfig = jsonData.getString("client_config");

                    callback.onRequestFinish(response, activityUUID);
                } catch (JSONException e) {
                    BLog.e("BytedCert", "doCertToken success, but occur some exception" + e.getMessage());
                    e.printStackTrace();
                    callback.onRequestFinish(new BDResponse(ErrorCodes.ErrorEntries.packetParseFailed), activityUUID);
                }
            } else {
                BLog.e("BytedCert", "doCertToken fail errorCode: " + response.errorCode + ",errorMsg: " + response.errorMsg + ",jsonStr:" + jsonStr);
                callback.onRequestFinish(response, activityUUID);
            }
        }
    }

    /**
     * Holds the single CertRequestManager that all requests go through. The JVM creates it once,
     * thread-safely, when SingletonHolder is first loaded.
     */
    public static final class SingletonHolder {
        private static CertRequestManager instance = new CertRequestManager((byte) 0);

        public static CertRequestManager getInstance() {
            return SingletonHolder.instance;
        }
    }
}
