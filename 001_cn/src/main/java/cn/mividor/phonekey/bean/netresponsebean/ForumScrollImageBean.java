/*
 * Data is a list of slides, each pairing an image address with the address of a post; both fields
 * are read-only and filled by deserialization.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * Rotating pictures of the forum page.
 */
public class ForumScrollImageBean extends NetBaseBean<List<ForumScrollImageBean.DataBean>> {

    public static class DataBean {
        private String imgUrl;
        private String postUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPostUrl() {
            return postUrl;
        }
    }
}
