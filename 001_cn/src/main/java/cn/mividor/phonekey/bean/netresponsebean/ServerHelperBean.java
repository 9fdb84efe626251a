/*
 * Data is a list of help entries, each with an integer code, a title, content and a creation time.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Player help entries; an entry mirrors PlayerHelperInfo.
 */
public class ServerHelperBean extends NetBaseBean<List<ServerHelperBean.ServerHelperFAQBean>> {

    public static class ServerHelperFAQBean {
        private int code;
        private String content;
        /**
         * The JSON key is create_time, with an underscore, while the field is camel case; without
         * this mapping the field would stay null.
         */
        @SerializedName("create_time")
        private String createTime;
        private String title;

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
    }
}
