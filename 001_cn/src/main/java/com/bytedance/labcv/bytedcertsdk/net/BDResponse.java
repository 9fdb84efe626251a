package com.bytedance.labcv.bytedcertsdk.net;

import android.util.Pair;

import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result of the SDK: a server reply or a local outcome. A server reply is a JSON object
 * {"code": 10000, "message": "...", "request_id": "...", "data": {...}}; it succeeds when the HTTP
 * status is 2xx and code is 10000, and data becomes jsonData.
 */
public class BDResponse {

    /** The server's code for a successful call. */
    private static final int CODE_SUCCESS = 10000;

    public boolean success;
    public int errorCode;
    public String errorMsg = "";
    /** Detail code of the algorithm or native step that failed, 0 when there is none. */
    public int detailErrorCode;
    public JSONObject jsonData;
    public String logId = "";

    /** A local error from the ErrorCodes table. */
    public BDResponse(Pair<Integer, String> error) {
        this.success = false;
        if (error != null) {
            this.errorCode = error.first == null ? 0 : error.first;
            this.errorMsg = error.second == null ? "" : error.second;
        }
    }

    /** A local error with its own code and message. */
    public BDResponse(int errorCode, String errorMsg) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg == null ? "" : errorMsg;
    }

    /** A finished result carrying its data. */
    public BDResponse(boolean success, JSONObject jsonData) {
        this.success = success;
        this.jsonData = jsonData;
    }

    /** Reads a server reply; an unreadable body counts as packetParseFailed. */
    public BDResponse(Response response) {
        String logHeader = response.header("X-Tt-Logid");
        if (logHeader != null) {
            logId = logHeader;
        }
        String body = null;
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                body = responseBody.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        try {
            JSONObject json = new JSONObject(body == null ? "" : body);
            int code = json.optInt("code", response.code());
            errorMsg = json.optString("message", "");
            String requestId = json.optString("request_id", "");
            if (!requestId.isEmpty()) {
                logId = requestId;
            }
            jsonData = json.optJSONObject("data");
            success = response.isSuccessful() && code == CODE_SUCCESS;
            errorCode = success ? 0 : code;
        } catch (JSONException e) {
            success = false;
            errorCode = response.isSuccessful()
                    ? ErrorCodes.ErrorEntries.packetParseFailed.first : response.code();
            errorMsg = response.isSuccessful()
                    ? ErrorCodes.ErrorEntries.packetParseFailed.second : response.message();
        }
    }

    @Override
    public String toString() {
        return "BDResponse{success=" + success + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg
                + "', detailErrorCode=" + detailErrorCode + ", logId='" + logId + "', jsonData=" + jsonData + "}";
    }
}
