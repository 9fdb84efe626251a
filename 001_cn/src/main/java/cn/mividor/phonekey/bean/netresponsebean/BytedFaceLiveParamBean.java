/*
 * Response whose data payload is a DataEntity of temporary credentials: a key id, a secret key and
 * a session token, plus expiry and current-time strings. All five are plain strings with matching
 * getters and setters. Nothing here parses or compares the two times, so any expiry check is up to
 * the caller. DataEntity is a static nested class, so Gson can build it without an enclosing
 * instance.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class BytedFaceLiveParamBean extends NetBaseBean<BytedFaceLiveParamBean.DataEntity> {

    /**
     * accessKeyId : AAAAAAAAAAAAAAAA
     * secretAccessKey : SKSK
     * sessionToken : security_token
     * expiredTime : 2021-03-10 17:23:55，确保当时的时间准确
     * currentTime : 2021-03-10 16:23:55，确保当时的时间准确
     */

    public static class DataEntity {
        /**
         * With no SerializedName on these fields, Gson matches the JSON keys by exact field name,
         * so renaming a field breaks the mapping.
         */
        private String accessKeyId;
        private String secretAccessKey;
        private String sessionToken;
        /**
         * Kept as text in whatever format the server sends; compare it against currentTime rather
         * than the device clock.
         */
        private String expiredTime;
        private String currentTime;

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setSecretAccessKey(String secretAccessKey) {
            this.secretAccessKey = secretAccessKey;
        }

        public String getSecretAccessKey() {
            return secretAccessKey;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }
    }
}
