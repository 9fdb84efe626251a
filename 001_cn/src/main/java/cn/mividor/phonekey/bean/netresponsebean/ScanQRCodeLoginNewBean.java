/*
 * Response whose data payload says whether a scanned login needs extra verification. The payload
 * also gives a request id, a reason, a numeric verify type and a scene string. None of the fields
 * has SerializedName, so each JSON key must match its Java field name exactly.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * 扫码登录新接口返回bean
 */

public class ScanQRCodeLoginNewBean  extends NetBaseBean<ScanQRCodeLoginNewBean.Data>{


    public static class Data {
        /**
         * False when absent, which reads the same as no verification needed.
         */
        private boolean needVerify;
        private String requestId;
        private String verifyReason;
        /**
         * Left at 0 when the key is missing.
         */
        private int verifyType;
        private String scene;

        public void setNeedVerify(boolean needVerify) {
            this.needVerify = needVerify;
        }

        public boolean isNeedVerify() {
            return needVerify;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setVerifyReason(String verifyReason) {
            this.verifyReason = verifyReason;
        }

        public String getVerifyReason() {
            return verifyReason;
        }

        public void setVerifyType(int verifyType) {
            this.verifyType = verifyType;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getScene() {
            return scene;
        }

    }
}
