/*
 * Describes a response holding five string settings read from capitalised keys: DnsId, DnsKey,
 * DnsAndroid, DnsIos and DnsDay. Android and iOS get separate fields, so Android code would read
 * dnsAndroid and can ignore dnsIos.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import com.google.gson.annotations.SerializedName;

public class HttpDnsInfoBean extends NetBaseBean<HttpDnsInfoBean.DataBean> {
    public static class DataBean {

        @SerializedName("DnsId")
        private String dnsId;
        @SerializedName("DnsKey")
        private String dnsKey;
        @SerializedName("DnsAndroid")
        private String dnsAndroid;
        @SerializedName("DnsIos")
        private String dnsIos;
        /**
         * Kept as a string even if the server sends a number, so any numeric use needs parsing and
         * a fallback for bad or missing text.
         */
        @SerializedName("DnsDay")
        private String dnsDay;

        public String getDnsId() {
            return dnsId;
        }

        public void setDnsId(String dnsId) {
            this.dnsId = dnsId;
        }

        public String getDnsKey() {
            return dnsKey;
        }

        public void setDnsKey(String dnsKey) {
            this.dnsKey = dnsKey;
        }

        public String getDnsAndroid() {
            return dnsAndroid;
        }

        public void setDnsAndroid(String dnsAndroid) {
            this.dnsAndroid = dnsAndroid;
        }

        public String getDnsIos() {
            return dnsIos;
        }

        public void setDnsIos(String dnsIos) {
            this.dnsIos = dnsIos;
        }

        public String getDnsDay() {
            return dnsDay;
        }

        public void setDnsDay(String dnsDay) {
            this.dnsDay = dnsDay;
        }
    }
}
