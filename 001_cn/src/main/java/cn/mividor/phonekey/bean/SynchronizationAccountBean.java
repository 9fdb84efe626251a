/*
 * Describes a response whose payload is a list of account token records. Each record has a token,
 * an expiry, a refresh token and a masked account string.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SynchronizationAccountBean extends NetBaseBean<List<SynchronizationAccountBean.DataBean>> {

    public class DataBean {
        /**
         * accountToken has the same name in JSON and Java. The other three keys are snake_case and
         * map to camelCase fields.
         */
        @SerializedName("accountToken")
        private String accountToken;
        /**
         * The expiry stays a string as received; nothing here turns it into a number or a time.
         */
        @SerializedName("expires_in")
        private String expiresIn;
        @SerializedName("refresh_token")
        private String refreshToken;
        @SerializedName("account_mask")
        private String accountMask;

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public String getExpiresIn() {
            return expiresIn;
        }

        public void setExpiresIn(String expiresIn) {
            this.expiresIn = expiresIn;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public String getAccountMask() {
            return accountMask;
        }

        public void setAccountMask(String accountMask) {
            this.accountMask = accountMask;
        }
    }
}
