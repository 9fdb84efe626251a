/*
 * Response for a token-based device check: is_need_code maps to a boolean and type stays a raw
 * string. The accessor names getNeedCode and setNeedCode do not affect Gson, which binds fields
 * directly.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

/**
 * 根据账号 token做设备认证
 */

public class IsUserVeriticationBean extends NetBaseBean {

    @SerializedName("is_need_code")
    private boolean isNeedCode;//是否需要验证码 false 否 true 是
    /**
     * Codes stay as strings, so compare them with equals, not as numbers.
     */
    private String type;//当前登录状态(1：未建立小黄框，2：建立了小黄框但注销了)

    public boolean getNeedCode() {
        return isNeedCode;
    }

    public void setNeedCode(boolean needCode) {
        isNeedCode = needCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
