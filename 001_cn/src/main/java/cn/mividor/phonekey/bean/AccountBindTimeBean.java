/*
 * Describes a network response whose payload is one DataBean of binding details, which Gson reads
 * from snake_case JSON keys into camelCase fields.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

public class AccountBindTimeBean extends NetBaseBean<AccountBindTimeBean.DataBean> {

    public static class DataBean {

        @SerializedName("bind_time_str")
        private String bindTimeStr;
        /**
         * bind_time is held as a String, so a numeric JSON value arrives as text and callers must
         * parse it themselves. bindStatus below is text too, not a number or flag.
         */
        @SerializedName("bind_time")
        private String bindTime;
        @SerializedName("bind_status")
        private String bindStatus;

        public String getBindTimeStr() {
            return bindTimeStr;
        }

        public void setBindTimeStr(String bindTimeStr) {
            this.bindTimeStr = bindTimeStr;
        }

        public String getBindTime() {
            return bindTime;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public String getBindStatus() {
            return bindStatus;
        }

        public void setBindStatus(String bindStatus) {
            this.bindStatus = bindStatus;
        }
    }
}
