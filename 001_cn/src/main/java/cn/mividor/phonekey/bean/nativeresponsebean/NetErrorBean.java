/*
 * Holds the details of one failed network request (operating system, device, request time,
 * duration, URL, status code, error kind and message) as strings, for Gson to write or read under
 * the snake_case JSON keys named by each @SerializedName. The constructor and each accessor first
 * fetch the class-wide JaCoCo coverage flag array through $jacocoInit, do their one field read or
 * write, then set their own flag in that array.
 */
package cn.mividor.phonekey.bean.nativeresponsebean;

import com.google.gson.annotations.SerializedName;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * desc   : 网络请求错误实体
 */

public class NetErrorBean {
    /**
     * Shared coverage flags, null until the first $jacocoInit call; as both static and transient,
     * Gson leaves it out of the JSON by default.
     */
    private static transient boolean[] $jacocoData;
    /**
     * These annotation values, not the Java field names, are the JSON keys, so renaming a field
     * keeps the payload unchanged but editing an annotation changes it.
     */
    @SerializedName("os_type")
    private String osType;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("request_time")
    private String requestTime;
    @SerializedName("continue_time")
    private String continueTime; //持续时间
    private String url;
    @SerializedName("response_code")
    private String responseCode; //状态码
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("error_type")
    private String errorType; //错误类型
    @SerializedName("error_message")
    private String errorMessage; //错误详细信息

    public NetErrorBean() {
        // Flag 0 belongs to the constructor; each later method owns one index from 1 to 20, and
        // the flag is set only after the body has run.
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    public String getOsType() {
        boolean[] probes = $jacocoInit();
        // The value is copied to a local first so the flag write happens between reading the field
        // and returning it.
        String osType = this.osType;
        probes[1] = true;
        return osType;
    }

    public void setOsType(String osType) {
        boolean[] probes = $jacocoInit();
        this.osType = osType;
        probes[2] = true;
    }

    public String getOsVersion() {
        boolean[] probes = $jacocoInit();
        String osVersion = this.osVersion;
        probes[3] = true;
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        boolean[] probes = $jacocoInit();
        this.osVersion = osVersion;
        probes[4] = true;
    }

    public String getRequestTime() {
        boolean[] probes = $jacocoInit();
        String requestTime = this.requestTime;
        probes[5] = true;
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        boolean[] probes = $jacocoInit();
        this.requestTime = requestTime;
        probes[6] = true;
    }

    public String getContinueTime() {
        boolean[] probes = $jacocoInit();
        String continueTime = this.continueTime;
        probes[7] = true;
        return continueTime;
    }

    public void setContinueTime(String continueTime) {
        boolean[] probes = $jacocoInit();
        this.continueTime = continueTime;
        probes[8] = true;
    }

    public String getUrl() {
        boolean[] probes = $jacocoInit();
        String url = this.url;
        probes[9] = true;
        return url;
    }

    public void setUrl(String url) {
        boolean[] probes = $jacocoInit();
        this.url = url;
        probes[10] = true;
    }

    public String getResponseCode() {
        boolean[] probes = $jacocoInit();
        String responseCode = this.responseCode;
        probes[11] = true;
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        boolean[] probes = $jacocoInit();
        this.responseCode = responseCode;
        probes[12] = true;
    }

    public String getDeviceModel() {
        boolean[] probes = $jacocoInit();
        String deviceModel = this.deviceModel;
        probes[13] = true;
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        boolean[] probes = $jacocoInit();
        this.deviceModel = deviceModel;
        probes[14] = true;
    }

    public String getDeviceId() {
        boolean[] probes = $jacocoInit();
        String deviceId = this.deviceId;
        probes[15] = true;
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        boolean[] probes = $jacocoInit();
        this.deviceId = deviceId;
        probes[16] = true;
    }

    public String getErrorType() {
        boolean[] probes = $jacocoInit();
        String errorType = this.errorType;
        probes[17] = true;
        return errorType;
    }

    public void setErrorType(String errorType) {
        boolean[] probes = $jacocoInit();
        this.errorType = errorType;
        probes[18] = true;
    }

    public String getErrorMessage() {
        boolean[] probes = $jacocoInit();
        String errorMessage = this.errorMessage;
        probes[19] = true;
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        boolean[] probes = $jacocoInit();
        this.errorMessage = errorMessage;
        probes[20] = true;
    }

    /**
     * Returns the cached array when present; otherwise asks JaCoCo's Offline runtime for it and
     * stores it, so later calls skip the lookup.
     */
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        // The count of 21 covers indexes 0 through 20, one for the constructor and one for each of
        // the twenty getters and setters; a new method would need a larger count.
        boolean[] probes = Offline.getProbes(-1434809892608665566L, "cn/mividor/phonekey/bean/nativeresponsebean/NetErrorBean", 21);
        $jacocoData = probes;
        return probes;
    }
}
