/*
 * Describes a network response whose payload is a list of advertisement image entries. Each
 * DataBean carries a title, thumbnail and full image URLs, a click URL with its click type, a type
 * string, a creation time, an image time and a delete flag. No field has @SerializedName, so under
 * Gson's default naming the JSON keys must match the field names exactly.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

public class AdvertImageBean extends NetBaseBean<List<AdvertImageBean.DataBean>> {
    public static class DataBean {

        private int code;
        private String title;
        private String thumbnailImageUrl;
        private String imageUrl;
        private String clickUrl;
        private String type;
        private String clickType;
        /**
         * createTime is a long, so values above 2147483647 fit. imageTime is an int, and Gson
         * fails with a syntax error on a number beyond that range.
         */
        private long createTime;
        private int imageTime;
        /**
         * A missing delete key leaves the flag false, and missing numeric keys leave code,
         * createTime and imageTime at 0.
         */
        private boolean delete;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnailImageUrl() {
            return thumbnailImageUrl;
        }

        public void setThumbnailImageUrl(String thumbnailImageUrl) {
            this.thumbnailImageUrl = thumbnailImageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getImageTime() {
            return imageTime;
        }

        public void setImageTime(int imageTime) {
            this.imageTime = imageTime;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }
    }
}
