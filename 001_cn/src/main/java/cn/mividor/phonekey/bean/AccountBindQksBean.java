/*
 * Describes a network response whose payload is a list of DataBean entries, each read by Gson from
 * JSON keys that start with a capital letter. The outer class adds nothing to NetBaseBean beyond
 * fixing its type argument to that list.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountBindQksBean extends NetBaseBean<List<AccountBindQksBean.DataBean>> {

    public static class DataBean {

        @SerializedName("AccountMask")
        private String accountMask;
        @SerializedName("SnMask")
        private String snMask;
        /**
         * Gson fills this from the JSON key IsOpen. An absent key leaves the flag false, and an
         * absent Number leaves number at 0.
         */
        @SerializedName("IsOpen")
        private boolean isOpen;
        @SerializedName("Number")
        private int number;

        public String getAccountMask() {
            return accountMask;
        }

        public void setAccountMask(String accountMask) {
            this.accountMask = accountMask;
        }

        public String getSnMask() {
            return snMask;
        }

        public void setSnMask(String snMask) {
            this.snMask = snMask;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
