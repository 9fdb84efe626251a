/*
 * Data holds two address strings for one skin, a preview image and a download; both are read-only
 * and filled by deserialization.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Preview and download addresses of one skin.
 */
public class SkinPictureBean extends NetBaseBean<SkinPictureBean.DataBean> {

    public static class DataBean {
        private String previewImageUrl;
        private String downloadUrl;

        public String getPreviewImageUrl() {
            return previewImageUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
