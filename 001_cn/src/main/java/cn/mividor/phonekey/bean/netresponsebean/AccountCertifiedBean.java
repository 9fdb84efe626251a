/*
 * Response model for a real-name certification check: four snake_case JSON keys are mapped onto
 * camelCase fields through SerializedName, and callers read them through plain getters and
 * setters. The base type is used raw, so no typed data payload is declared here.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

public class AccountCertifiedBean extends NetBaseBean {
    /**
     * Absent from the JSON, this int stays 0, the same value as a same-day binding.
     */
    @SerializedName("auth_days")
    private int authDays;//bind_time 和 now 之间相差的天数

    @SerializedName("auth_time")
    private String authTime;//认证的时间 (如：20190321155758 如果为空，则表示未认证)

    /**
     * Both timestamps stay raw strings; nothing here parses them or derives authDays from them.
     */
    @SerializedName("bind_time")
    private String bindTime;//当前手机号绑定的时间 (如：20190321155758)

    @SerializedName("auth_status")
    private String authStatus;//认证状态字段 "success"为已实名  其他为未实名

    public int getAuthDays() {
        return authDays;
    }

    public void setAuthDays(int authDays) {
        this.authDays = authDays;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
