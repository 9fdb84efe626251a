/*
 * Describes a response whose payload is a list of per-account open states. Each OpenApplyBean
 * holds a masked and an encrypted form of the account, two flags and a reason text. Gson maps all
 * of these from PascalCase keys.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QksOpenApplyBean extends NetBaseBean<List<QksOpenApplyBean.OpenApplyBean>>{

    public static class OpenApplyBean {
        @SerializedName("AccountMask")
        private String accountMask;
        @SerializedName("EncryptedAccount")
        private String encryptedAccount;
        @SerializedName("IsManage")
        private boolean isManage;
        @SerializedName("IsOpen")
        private boolean isOpen;
        @SerializedName("Reason")
        private String reason;
        /**
         * Has no SerializedName, so Gson fills it only from a key spelled loading. Otherwise it
         * stays false until setLoading is called, which lets callers keep a local flag on a parsed
         * item.
         */
        private boolean loading;

        public String getAccountMask() {
            return accountMask;
        }

        public void setAccountMask(String accountMask) {
            this.accountMask = accountMask;
        }

        public String getEncryptedAccount() {
            return encryptedAccount;
        }

        public void setEncryptedAccount(String encryptedAccount) {
            this.encryptedAccount = encryptedAccount;
        }

        /**
         * Both flags read false when their key is absent from the response.
         */
        public boolean isIsManage() {
            return isManage;
        }

        public void setIsManage(boolean isManage) {
            this.isManage = isManage;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }
}
