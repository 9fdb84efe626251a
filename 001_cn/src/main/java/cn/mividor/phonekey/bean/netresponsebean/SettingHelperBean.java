/*
 * Data is a list of FAQ entries. faqVersion sits beside data at the top level, not inside an
 * entry, so one version covers the whole list.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * FAQ entries with their version; an entry mirrors SettingHelperInfo.
 */
public class SettingHelperBean extends NetBaseBean<List<SettingHelperBean.SettingHelperFAQBean>> {
    /**
     * Maps the snake-case key faq_version; the version stays a string.
     */
    @SerializedName("faq_version")
    private String faqVersion;

    public String getFaqVersion() {
        return faqVersion;
    }

    public static class SettingHelperFAQBean {
        private int code;
        private String content;
        @SerializedName("create_time")
        private String createTime;
        private String title;
        /**
         * create_time and update_time are snake-case keys mapped onto camel-case fields, and both
         * stay strings.
         */
        @SerializedName("update_time")
        private String updateTime;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
