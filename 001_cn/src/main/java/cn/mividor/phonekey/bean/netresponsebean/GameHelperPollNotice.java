/*
 * The data object carries one read-only field, moreUrl, which is filled only when the response is
 * deserialized.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Game announcements (game/announcements).
 */
public class GameHelperPollNotice extends NetBaseBean<GameHelperPollNotice.DataBean> {

    public static class DataBean {
        private String moreUrl;

        public String getMoreUrl() {
            return moreUrl;
        }
    }
}
