/*
 * Gson-mapped pair of an account token and a validity flag; a missing "is_valid" key leaves the
 * flag false, and the getter is named is_valid().
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

public class VerifyAccountBean {
    @SerializedName("account_token")
    public String accountToken;
    //是否验证成功
    @SerializedName("is_valid")
    boolean isValid;

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public boolean is_valid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
