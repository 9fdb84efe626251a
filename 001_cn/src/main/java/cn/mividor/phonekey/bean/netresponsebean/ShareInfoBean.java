/*
 * Data holds the title, content, link and head-portrait address to share. The bean also carries a
 * result listener that is set through setListener.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import cn.mividor.phonekey.thirdparty.share.ShareResultListener;

/**
 * Share content for a channel. listener is attached locally and is not part of the JSON.
 */
public class ShareInfoBean extends NetBaseBean<ShareInfoBean.DataBean> {
    /**
     * Gson skips transient fields by default, so listener stays null after parsing until
     * setListener runs and is never written out.
     */
    private transient ShareResultListener listener;

    public ShareResultListener getListener() {
        return listener;
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String url;
        private String headPortrait;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
