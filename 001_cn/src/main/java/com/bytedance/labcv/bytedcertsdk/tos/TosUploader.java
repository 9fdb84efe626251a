/*
 * Uploads a local file to an S3-compatible object store using session credentials decrypted from
 * an encrypted JSON string, then tells the backend where the object was stored. startUpload
 * creates a fresh instance and calls parseTosInfo to fill the two credential fields; only if that
 * succeeds does it run upload, moving it to a new thread when called on the main thread. upload
 * puts the file and logs start and end analytics events through EventLogUtils. On success it sends
 * a signed form POST whose response is handed to the caller's UploadCallback; a failed put reaches
 * the callback as a tosInfoError response.
 */
package com.bytedance.labcv.bytedcertsdk.tos;

import android.os.Looper;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bytedance.labcv.bytedcertsdk.request.RequestClient;
import com.bytedance.labcv.bytedcertsdk.request.SignedRequest;
import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;
import com.bytedance.labcv.bytedcertsdk.cvlibrary.MessageEncryptionTool;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.manager.CertRequestManager;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;
import com.bytedance.labcv.bytedcertsdk.utils.BLog;
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploader that puts one local file into object storage with short-lived session
 * credentials and then reports the stored object key through the cert_verify_data_upload request.
 * Both info fields belong to an instance created for each upload call.
 */
public final class TosUploader {

    /**
     * Credentials for the default bucket; always set when parseTosInfo returns true.
     */
    private BytedCertTosInfo serviceTosInfo = null;
    /**
     * Optional second credential set, filled only when the decrypted JSON has has_biz_tos true;
     * when present, upload prefers it over serviceTosInfo.
     */
    private BytedCertTosInfo bizTosInfo = null;

    /**
     * Private, so startUpload creates the working instance and parseTosInfo runs before upload.
     */
    private TosUploader() {}

    /**
     * filePath is used as the local path of the file to upload. If the parse fails, the
     * callback gets tosInfoError at once and no thread is started.
     */
    public static void startUpload(String filePath, String taskId, String encTosInfo, UploadCallback callback) {

        // A new instance per call keeps concurrent uploads from sharing or overwriting each
        // other's credential fields.
        TosUploader uploader = new TosUploader();
        if (uploader.parseTosInfo(encTosInfo)) {
        // On the main looper the blocking network work runs on a new thread; on any other thread
        // upload runs inline and blocks the caller during the put.
        if (Looper.getMainLooper() == Looper.myLooper()) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                uploader.upload(filePath, taskId, callback);
            }
        }).start();
    } else {
        uploader.upload(filePath, taskId, callback);
    }
    } else {
        callback.onUploadFinish(new BDResponse(ErrorCodes.ErrorEntries.tosInfoError));
    }
    }

    /**
     * Decrypts the string natively, parses it as JSON and fills the info fields; any exception
     * along the way makes it return false.
     */
    private boolean parseTosInfo(String encString) {
        this.bizTosInfo = null;
        this.serviceTosInfo = null;

        String tosInfoString = MessageEncryptionTool.native_AES_256_CBC_Decrypt(encString);
        try {

            JSONObject tosJsonData = new JSONObject(tosInfoString);

            // getBoolean throws when the key is absent, so a missing flag fails the whole parse
            // instead of defaulting to false.
            boolean has_biz_tos = tosJsonData.getBoolean("has_biz_tos");

            Log.i("BytedCert", "has_biz_tos:" + has_biz_tos);

            if (has_biz_tos) {
                JSONObject biz_tos_info = tosJsonData.getJSONObject("biz_tos_info");
                this.bizTosInfo = BytedCertTosInfo.createTosInfo(
                        biz_tos_info.getString("sts_ak"),
                        biz_tos_info.getString("sts_sk"),
                        biz_tos_info.getString("sts_token"),
                        biz_tos_info.getString("bucket"),
                        biz_tos_info.getString("endpoint"),
                        biz_tos_info.getString("region")
                );
            }

            JSONObject service_tos_info = tosJsonData.getJSONObject("service_tos_info");
            String endpoint = service_tos_info.getString("endpoint");
            // One specific host is swapped for an alternate host before the client uses it; every
            // other endpoint passes through unchanged.
            if (endpoint.equals("tos-cn-beijing.volces.com")) {
                endpoint = "tos-s3-cn-beijing.volces.com";
            }

            this.serviceTosInfo = BytedCertTosInfo.createTosInfo(
                    service_tos_info.getString("sts_ak"),
                    service_tos_info.getString("sts_sk"),
                    service_tos_info.getString("sts_token"),
                    service_tos_info.getString("bucket"),
                    endpoint,
                    service_tos_info.getString("region")
            );

            return true;

        } catch (Exception ex) {
            // Output that is not JSON and missing or mistyped fields all end here and surface in
            // startUpload as false.
            ex.printStackTrace();
            return false;
        }
    }

    final void upload(final String filePath, String taskId, final UploadCallback callback) {

        long tosRequestStartTime = System.currentTimeMillis();

        // Biz credentials win when present; the chosen info also supplies the bucket reported to
        // the backend later.
        BytedCertTosInfo info = (this.bizTosInfo == null) ? this.serviceTosInfo : this.bizTosInfo;
        String tosEndpoint = info.endpoint;
        boolean hasBiz = this.bizTosInfo != null;
        JSONObject tosParams = new JSONObject();
        try {
            tosParams.put("tos_endpoint", tosEndpoint);
            tosParams.put("has_biz", hasBiz ? "1" : "0");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        EventLogUtils.onEvent("client_tos_request_start", tosParams);

        Log.d("BytedCert", "uploadFileTask info: " + info.bucket);

        if (info != null) {

            // A 1000 ms connect timeout and a 5000 ms socket timeout bound how long the blocking
            // put can stall.
            ClientConfiguration clientConfiguration = new ClientConfiguration()
                    .withConnectionTimeout(1000)
                    .withSocketTimeout(5000);
            // The object key joins the cert token and the task id, e.g. token abc and taskId t1
            // give bytedcert/abc/t1; the same key is later sent as video_key.
            String objectName = String.format("bytedcert/%s/%s", BytedFaceLiveManager.getInstance().getCertInfo().bytedToken, taskId);
            BasicSessionCredentials tempCredentials = new BasicSessionCredentials(
                    info.accessKey,
                    info.secretKey,
                    info.stsToken
            );

            String errorMsg = "";
            // Starts true and is flipped to false only in the catch, so it records whether
            // putObject returned without throwing.
            boolean is_finish = true;

            try {
                // A fixed region is passed to the constructor; the requests themselves go to the
                // host set by setEndpoint below.
                Region regionUsWest1 = Region.getRegion(Regions.US_WEST_1);
                AmazonS3Client amazonS3Client = new AmazonS3Client(
                    tempCredentials,
                    regionUsWest1,
                    clientConfiguration);
                amazonS3Client.setEndpoint(info.endpoint);

                // Blocking upload of the whole file under the chosen bucket and key; any
                // exception, including one for a missing file, lands in the catch.
                amazonS3Client.putObject(
                        info.bucket,
                        objectName,
                        new File(filePath));
                Log.i("BytedCert", "putObjectResult finish");
                errorMsg = "success";
            } catch (Exception tosException) {
                errorMsg = tosException.getMessage();
                is_finish = false;
                Log.e("BytedCert", "putObjectResult occur tosException:" + tosException.getMessage());
                tosException.printStackTrace();
            }

            Long tosRequestEndTime = Long.valueOf(System.currentTimeMillis());
            // Measured from the start of upload, so it includes client setup; e.g. start 1000 ms
            // and end 3500 ms give cost_time "2500".
            Long tosCostTime = tosRequestEndTime - tosRequestStartTime;
            JSONObject tosEndParams = new JSONObject();
            try {
                tosEndParams.put("cost_time", tosCostTime.toString());
                tosEndParams.put("is_finish", is_finish?  "1": "0");
                tosEndParams.put("error_msg", errorMsg);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            EventLogUtils.onEvent("client_tos_request_end", tosEndParams);

            // Only a finished put triggers the backend report; a failed put falls through to the
            // tosInfoError callback.
            if (is_finish) {
                CertRequestManager certRequestManager = CertRequestManager.SingletonHolder.getInstance();
                String bucket = info.bucket;
                // Passes the backend response unchanged to the caller's callback and ignores the
                // activity UUID.
                SDKCallBack.CommonRequestCallback requestCallback = new SDKCallBack.CommonRequestCallback() {
                    @Override
                    public final void onRequestFinish(BDResponse response, String activityUUID) {
                        callback.onUploadFinish(response);
                    }
                };
                long uploadRequestStartTime = System.currentTimeMillis();
                BLog.i("BytedCert", "doDataUpload");
                EventLogUtils.onCertRequestStartEvent("cert_verify_data_upload");
                HashMap<String, Object> reqData = new HashMap<>();
                reqData.put("byted_token", BytedFaceLiveManager.getInstance().getCertInfo().bytedToken);
                reqData.put("bucket", bucket);
                reqData.put("video_key", objectName);
                // req_data travels as a JSON string inside the form and carries the token, bucket
                // and object key that identify the uploaded file.
                String reqDataString = new JSONObject(reqData).toString();
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("req_key", "cert_verify_data_upload");
                requestParams.put("req_data", reqDataString);
                // Signs a POST for the CommonProcess action; the signed URL and headers are sent
                // together with the same form params that were signed.
                SignedRequest signedRequest = RequestClient.Holder.getInstance()
                        .signRequest("POST", "CommonProcess", "2020-08-26", requestParams);
                CertRequestManager.SingletonHolder.getInstance()
                        .doHttpPostByForm(new CertRequestManager.DataUploadCallback(certRequestManager, uploadRequestStartTime, requestCallback),
                                signedRequest.getUrl(), signedRequest.headers, requestParams,
                                BytedFaceLiveManager.getInstance().getActivityUUID());
                // Returns here so the tosInfoError callback below is not sent as well.
                return;
            }
        }

        // Reached when the put failed; the caller gets tosInfoError instead of the storage
        // exception, whose message went only to the end event and the log.
        callback.onUploadFinish(new BDResponse(ErrorCodes.ErrorEntries.tosInfoError));
    }

    static final class SingletonHolder {

        private static TosUploader instance = new TosUploader();
    }

    /**
     * Receives the final outcome: the backend's data-upload response after a successful put, or a
     * tosInfoError response when parsing or the put fails.
     */
    public interface UploadCallback {

        void onUploadFinish(BDResponse bdResponse);
    }
}
