package com.bytedance.labcv.bytedcertsdk.callback;

import com.bytedance.labcv.bytedcertsdk.net.BDResponse;

import org.json.JSONObject;

/**
 * The callbacks through which the SDK reports its results to the app and between its own parts.
 */
public final class SDKCallBack {

    private SDKCallBack() {
    }

    /** Result of setting the signing keys: the security token, or "" without one. */
    public interface StringResultCallback {
        void onResultFinish(String resultMsg);
    }

    /** Result of the token request: code 0 with a byted token, or an error code and message. */
    public interface BytedTokenCallback {
        void onBytedTokenFinish(int code, String message, String bytedToken, String clientConfig, JSONObject data);
    }

    /** Result of a whole verification flow: code 0 on success, an error code otherwise. */
    public interface ResultCallback {
        void onResultFinish(int code, String message, JSONObject data);
    }

    /** Result of one HTTP request, tagged with the UUID of the activity that sent it. */
    public interface CommonRequestCallback {
        void onRequestFinish(BDResponse response, String activityUUID);
    }

    /** Result of the ID card page or request. */
    public interface OcrCallback {
        void onOcrFinish(int errorCode, String errorMsg, String idCardNumber, String idCardName,
                         String frontImageUrl, String backImageUrl);
    }

    /** Result of the liveness page. */
    public interface FaceLiveCallback {
        void onFaceLiveFinish(BDResponse response);
    }

    /** Result of the video upload that follows a liveness run. */
    public interface UploadVideoCallback {
        void onUploadFinsh(String bytedToken, int errorCode, String errorMsg, String extra);
    }

    /** Kept by the manager for the permission request of the liveness page. */
    public interface RequestPermissionsCallback {
    }
}
