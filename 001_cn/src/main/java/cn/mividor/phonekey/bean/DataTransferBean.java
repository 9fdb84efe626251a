/*
 * Describes a response carrying a phone's transfer data. The envelope's data is InnerWrapper,
 * which holds a request id and, under its own "data" key, a DataDetail. DataDetail lists the
 * phone's accounts as the nested AccountInfo type, next to the phone token, its mask, the raw
 * number, a secret and a selected index.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataTransferBean extends NetBaseBean<DataTransferBean.InnerWrapper> {

    /**
     * This nested AccountInfo is a separate class from cn.mividor.phonekey.bean.AccountInfo. Inside
     * this file, the simple name AccountInfo means the nested one.
     */
    public static class AccountInfo{
        @SerializedName("accountToken")
        private String accountToken;//用户令牌
        /**
         * Named accountMask and remark here, where the top-level AccountInfo uses accountsubname
         * and remarkName, so moving data between the two types needs an explicit field-by-field
         * copy.
         */
        @SerializedName("accountMask")
        private String accountMask;//用户掩码
        @SerializedName("account")
        private String account;//用户账号
        @SerializedName("accountUniqueId")
        private String accountUniqueId;//用户唯一标识
        @SerializedName("group")
        private String group;
        @SerializedName("remark")
        private String remark;

        public String getAccountMask() {
            return accountMask;
        }

        public void setAccountMask(String accountMask) {
            this.accountMask = accountMask;
        }

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountUniqueId() {
            return accountUniqueId;
        }

        public void setAccountUniqueId(String accountUniqueId) {
            this.accountUniqueId = accountUniqueId;
        }
    }


    public static class DataDetail{
        @SerializedName("accountInfoList")
        private List<AccountInfo> accountInfoList;
        @SerializedName("phoneToken")
        private String phoneToken;
        @SerializedName("phoneNumMask")
        private String phoneNumMask;//手机掩码
        @SerializedName("phone")
        private String phone;//手机号码
        @SerializedName("ekeySecret")
        private String ekeySecret;
        /**
         * An int that defaults to 0 when the key is absent; nothing here checks it against the
         * size of accountInfoList.
         */
        @SerializedName("selectedIdx")
        private int selectedIdx;

        public List<AccountInfo> getAccountInfoList() {
            return accountInfoList;
        }

        public void setAccountInfoList(List<AccountInfo> accountInfoList) {
            this.accountInfoList = accountInfoList;
        }

        public String getPhoneToken() {
            return phoneToken;
        }

        public void setPhoneToken(String phoneToken) {
            this.phoneToken = phoneToken;
        }

        public String getPhoneNumMask() {
            return phoneNumMask;
        }

        public void setPhoneNumMask(String phoneNumMask) {
            this.phoneNumMask = phoneNumMask;
        }

        public String getEkeySecret() {
            return ekeySecret;
        }

        public void setEkeySecret(String ekeySecret) {
            this.ekeySecret = ekeySecret;
        }

        public int getSelectedIdx() {
            return selectedIdx;
        }

        public void setSelectedIdx(int selectedIdx) {
            this.selectedIdx = selectedIdx;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class InnerWrapper {
        /**
         * This second "data" key sits inside the envelope's data, so the detail is found at
         * data.data in the response JSON.
         */
        @SerializedName("data")
        private DataDetail detail;
        /**
         * Sits next to the detail, one level above it, rather than inside DataDetail.
         */
        @SerializedName("requestId")
        private String requestId;

        public DataDetail getDetail() {
            return detail;
        }

        public void setDetail(DataDetail detail) {
            this.detail = detail;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }

}
