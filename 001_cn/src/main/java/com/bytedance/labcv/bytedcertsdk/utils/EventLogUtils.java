/*
 * Builds analytics events and sends them to the app log instance held by BytedFaceLiveManager.
 * Each helper fills a JSONObject with its own keys and passes it to onEvent(String, JSONObject),
 * which adds shared fields (action time in ms, SDK version, account id, sdk_type) and forwards the
 * event through onEventV3. When no app log instance is set, events are dropped without notice. The
 * String and Map overloads convert their input to a JSONObject first. Many values are sent as
 * strings, such as "1"/"0" flags and stringified codes, while some helpers keep ints.
 */
package com.bytedance.labcv.bytedcertsdk.utils;

import android.text.TextUtils;

import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogUtils {

    public static JSONObject eventParams;

    public static String flow;
    public static String module = "";

    /**
     * security_mode stays an int in the payload, unlike the stringified codes in most other
     * helpers.
     */
    public static void onSecurityStartEvent(String client_app_id, int security_mode) {
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("security_app_id", client_app_id);
            eventParams.put("security_mode", security_mode);
            onEvent("client_security_start", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cost goes in as a long number, not as a string the way onCertRequestEndEvent sends
     * cost_time.
     */
    public static void onSecurityEndEvent(long initCostTime) {
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("security_init_cost_time", initCostTime);
            onEvent("client_security_end", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values here are text: textSpeech becomes "true" or "false", and refSource becomes its
     * decimal string, e.g. 2 becomes "2".
     */
    public static void onAuthVerifyStartEvent(String verifyType, int refSource, boolean textSpeech) {
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("verify_type", verifyType);
            eventParams.put("text_speech_switch", textSpeech ? "true" : "false");
            eventParams.put("ref_source", String.valueOf(refSource));
            onEvent("auth_verify_start", eventParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * auth_verify_result is "1" or "0"; the fail code and message are sent on success too, so
     * readers must check the result flag first.
     */
    public static void onAuthVerifyEndEvent(boolean isSuccess, int errorCode, String errorMsg) {
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("auth_verify_fail_msg", errorMsg);
            eventParams.put("auth_verify_fail_code", String.valueOf(errorCode));
            eventParams.put("auth_verify_result", isSuccess ? "1" : "0");
            onEvent("auth_verify_end", eventParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both strings go in as given; with org.json, putting a null value removes that key, so a null
     * argument leaves it out.
     */
    public static void onLivePromptInfoEvent(String actionInfo, String promptInfo) {
        try {
            JSONObject eventParams = new JSONObject();
            eventParams.put("action_info", actionInfo);
            eventParams.put("prompt_info", promptInfo);
            onEvent("client_live_prompt_show", eventParams);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event key is derived from the API name, e.g. cert_verify_data_upload gives
     * client_cert_verify_data_upload_end, matching the _start key from onCertRequestStartEvent.
     */
    public static void onCertRequestEndEvent(String api_name, Long requestCost, boolean is_finish, int errorCode, String failReason, String logID) {
        String eventKey = "client_" + api_name + "_end";
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("is_finish", is_finish ? "1" : "0");
            eventParams.put("error_code", String.valueOf(errorCode));
            eventParams.put("fail_reason", failReason);
            eventParams.put("cost_time", requestCost.toString());
            eventParams.put("log_id", logID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent after the try, so the event still goes out with whatever keys were added before a
        // put failed.
        onEvent(eventKey, eventParams);
    }

    /**
     * Start events carry only the shared fields that onEvent adds.
     */
    public static void onCertRequestStartEvent(String api_name) {
        String eventKey = "client_" + api_name + "_start";
        JSONObject eventParams = new JSONObject();

        onEvent(eventKey, eventParams);
    }

    public static void onCommonEvent(String eventKey) {
        JSONObject eventParams = new JSONObject();
        onEvent(eventKey, eventParams);
    }

    /**
     * The input must be a JSON object string; anything else is caught, and that event is not sent.
     */
    public static void onEvent(String eventKey, String eventParams) {
        try {
            onEvent(eventKey, new JSONObject(eventParams));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies only entries whose key and value are both non-empty, e.g. {a=1, b=""} sends only a; a
     * null map throws inside the try, so nothing is sent.
     */
    public static void onEvent(String eventKey, Map<String,String> eventParams) {
        JSONObject eventParamObj = new JSONObject();
        try {
            for (Map.Entry<String, String> entry: eventParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    eventParamObj.put(entry.getKey(), entry.getValue());
                }
            }
            onEvent(eventKey, eventParamObj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every other method here ends in this one. It writes its fields into the caller's object, so
     * the JSONObject passed in is modified and any caller key with a shared field name is
     * overwritten.
     */
    public static void onEvent(String eventKey, JSONObject eventParams) {
        // Null is accepted and becomes an event that holds only the shared fields.
        if (eventParams == null) {
            eventParams = new JSONObject();
        }

        try {
            // Wall-clock milliseconds at the moment onEvent runs.
            eventParams.put("uc_verify_action_time", System.currentTimeMillis());
            eventParams.put("sdk_version", BytedFaceLiveManager.getInstance().getSDKVersion());
            eventParams.put("account_id", BytedFaceLiveManager.getInstance().getCertInfo().accountId);
            eventParams.put("sdk_type", "sdk");
            // Without an app log instance the event is built and then dropped; nothing here keeps
            // it for later.
            if (BytedFaceLiveManager.getInstance().getAppLogInstance() != null) {
                BytedFaceLiveManager.getInstance().getAppLogInstance().onEventV3(eventKey, eventParams);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onHttpFailure(String url, String error) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("client_http_failure_url", url);
            eventParams.put("client_http_failure_msg", error);
            onEvent("client_http_failure", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * live_fail_code stays an int here, and because the send happens after the try, the event goes
     * out even if a put threw.
     */
    public static void onFaceLiveResultDialogShowEvent(String message, int code) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("live_fail_code", code);
            eventParams.put("live_fail_msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEvent("client_live_result_dialog_show", eventParams);
    }

    /**
     * The code is sent as a string under error_code_str, unlike the int form in
     * onFaceLiveResultDialogShowEvent.
     */
    public static void onFaceDectionFailPopupEvent(String action, int code) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("action_type", action);
            eventParams.put("error_code_str", String.valueOf(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onEvent("face_detection_fail_popup", eventParams);
    }

    /**
     * The HTTP code stays an int, while the verify result becomes "true" or "false" through
     * String.valueOf.
     */
    public static void onVerifyCallbackEvent(int retCode, String msg, String algorithmBaseResp, boolean verifyResult) {
        try {
            JSONObject verifyEvent = new JSONObject();
            verifyEvent.put("client_verify_callback_http_code", retCode);
            verifyEvent.put("client_verify_callback_http_msg", msg);
            verifyEvent.put("client_verify_callback_a_b_r", algorithmBaseResp);
            verifyEvent.put("client_verify_callback_result", String.valueOf(verifyResult));
            onEvent("client_verify_callback", verifyEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onRiskTokenTimeoutEvent(String riskToken) {
        try {
            JSONObject verifyEvent = new JSONObject();
            verifyEvent.put("client_risktoken_timeout_token", riskToken);
            onEvent("client_risktoken_timeout", verifyEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same switch and color payload as onInfoDetectStart, sent under a different event key.
     */
    public static void onInfoDetectSetParam(int switchV, String color) {
        try {
            JSONObject verifyEvent = new JSONObject();
            verifyEvent.put("switch", switchV);
            verifyEvent.put("color", color);
            onEvent("client_info_detect_set_params", verifyEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onInfoDetectStart(int switchV, String color) {
        try {
            JSONObject verifyEvent = new JSONObject();
            verifyEvent.put("switch", switchV);
            verifyEvent.put("color", color);
            onEvent("client_face_side_channel_detect_start", verifyEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * result is the int 1 or 0 here, unlike the string flags elsewhere; frame counts and duration
     * also go in as numbers.
     */
    public static void onInfoDetectResult(boolean result, int switchV, String color, int sdkFrame, int smashFrame, long duration, String failReason) {
        try {
            JSONObject verifyEvent = new JSONObject();
            verifyEvent.put("result", result ? 1 : 0);
            verifyEvent.put("switch", switchV);
            verifyEvent.put("color", color);
            verifyEvent.put("sdk_frame", sdkFrame);
            verifyEvent.put("smash_frame", smashFrame);
            verifyEvent.put("duration", duration);
            verifyEvent.put("fail_reason", failReason);
            onEvent("client_face_side_channel_detect_result", verifyEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
