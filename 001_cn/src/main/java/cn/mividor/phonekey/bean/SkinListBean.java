/*
 * Skin list response: one code, name and thumbnail URL per skin, plus a local flag that marks a
 * skin as new.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

import java.util.List;

/**
 * The list of network skins.
 */
public class SkinListBean extends NetBaseBean<List<SkinListBean.SkinData>> {

    /**
     * isNew is filled in locally from the stored skin state.
     */
    public static class SkinData {
        private int code;
        private String name;
        private String thumbnailImageUrl;
        /**
         * Not part of the response. It stays false until setIsNew sets it from the stored skin
         * state.
         */
        private boolean isNew;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getThumbnailImageUrl() {
            return thumbnailImageUrl;
        }

        /**
         * The getter is named getIsNew, not isNew, so code that expects a bean-style boolean
         * getter will not find it.
         */
        public boolean getIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }
    }
}
