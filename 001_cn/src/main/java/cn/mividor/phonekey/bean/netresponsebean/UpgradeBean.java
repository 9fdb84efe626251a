/*
 * Models a network response whose single data object describes an available app upgrade: the
 * version, change text, download URL, upgrade type, package MD5, an int code and the forceLocal
 * flag. Each value is stored in a plain field and read through a getter.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class UpgradeBean extends NetBaseBean<UpgradeBean.UpgradeDataBean> {

    public static class UpgradeDataBean {
        private String appVersion;
        private String updateContent;
        private String downloadUrl;
        private String upgradeType;
        private String packageMd5;
        /**
         * Unlike the String fields, which stay null until set, this primitive int reads 0 when it
         * is never assigned.
         */
        private int code;
        /**
         * true 时在应用内下载安装包（也可去网页下载），false 时去应用商店更新
         */
        private boolean forceLocal;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(String upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getPackageMd5() {
            return packageMd5;
        }

        public void setPackageMd5(String packageMd5) {
            this.packageMd5 = packageMd5;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * A primitive boolean defaults to false, so an unset flag selects the app-store path
         * described above.
         */
        public boolean isForceLocal() {
            return forceLocal;
        }
    }
}
