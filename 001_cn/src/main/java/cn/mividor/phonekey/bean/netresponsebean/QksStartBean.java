/*
 * Response whose data payload is a list of DataEntity items, each describing one account's startup
 * state. Each item carries a token, two binding flags, phone auth and security strings, a
 * phone-account flag and a QR activation string. Every JSON key is snake_case and mapped through
 * SerializedName. Because the boolean fields are primitives, a missing key and an explicit false
 * decode to the same value.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QksStartBean extends NetBaseBean<List<QksStartBean.DataEntity>> {

    public static class DataEntity {

        /**
         * The per-entry token is kept as an opaque string and is not interpreted here.
         */
        @SerializedName("account_token")
        private String accountToken;

        @SerializedName("ekey_bind")
        private boolean ekeyBind;

        /**
         * Reads false both when the key is absent and when it is false, so isPhoneBind alone
         * cannot tell the cases apart; isPhoneAccount is the separate signal.
         */
        @SerializedName("phone_bind")
        private boolean phoneBind;

        /**
         * Both phone strings are passed through unparsed; null when absent.
         */
        @SerializedName("phone_auth")
        private String phoneAuth;

        @SerializedName("phone_security")
        private String phoneSecurity;

        /**
         * Also false when the key is missing, so treat it as meaningful only when the server sends
         * it.
         */
        @SerializedName("is_phone_account")
        private boolean isPhoneAccount;//是否是手机号账号，当phone_bind不存在时，无法判断是否需要显示密保手机

        @SerializedName("qr_activate")
        private String qrActivate; //二维码识别

        public boolean isPhoneAccount() {
            return isPhoneAccount;
        }

        public void setPhoneAccount(boolean phoneAccount) {
            isPhoneAccount = phoneAccount;
        }

        public String getQrActivate() {
            return qrActivate;
        }

        public void setQrActivate(String qrActivate) {
            this.qrActivate = qrActivate;
        }

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public boolean isEkeyBind() {
            return ekeyBind;
        }

        public void setEkeyBind(boolean ekeyBind) {
            this.ekeyBind = ekeyBind;
        }

        public boolean isPhoneBind() {
            return phoneBind;
        }

        public void setPhoneBind(boolean phoneBind) {
            this.phoneBind = phoneBind;
        }

        public String getPhoneAuth() {
            return phoneAuth;
        }

        public void setPhoneAuth(String phoneAuth) {
            this.phoneAuth = phoneAuth;
        }

        public String getPhoneSecurity() {
            return phoneSecurity;
        }

        public void setPhoneSecurity(String phoneSecurity) {
            this.phoneSecurity = phoneSecurity;
        }
    }

}
