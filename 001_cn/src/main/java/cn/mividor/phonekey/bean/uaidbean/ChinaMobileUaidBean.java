/*
 * Maps a two-part reply with a header (app id, message id, timestamp) and a body (result code,
 * description, token, extra parameters). Every value is a String read through getters. The
 * description is the only value with a setter, so the rest can only be filled by reflection-based
 * mapping.
 */
package cn.mividor.phonekey.bean.uaidbean;

public class ChinaMobileUaidBean {

    private Body body;
    private Header header;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * A non-static inner class, like Header, so each instance holds a reference to an enclosing
     * ChinaMobileUaidBean. Code outside this class must create one with outer.new Body().
     */
    public class Body {
        private String expandParams;
        private String resultCode;
        private String resultDesc;
        private String token;

        /**
         * The result code is a String, so compare it with equals rather than ==.
         */
        public String getResultCode() {
            return resultCode;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }

        public String getExpandParams() {
            return expandParams;
        }

        public String getToken() {
            return token;
        }
    }

    public class Header {

        private String appId;
        private String msgId;
        private String timestamp;

        public String getMsgId() {
            return msgId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getAppId() {
            return appId;
        }
    }
}
