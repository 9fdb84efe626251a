/*
 * Push message response: data holds a numeric code and the message content text.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * Content of one push message.
 */
public class PushMessageBean extends NetBaseBean<PushMessageBean.DataBean> {

    public static class DataBean {
        /**
         * Filled only from the response. If the key is absent, it stays 0.
         */
        private int code;
        private String content;

        public int getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
