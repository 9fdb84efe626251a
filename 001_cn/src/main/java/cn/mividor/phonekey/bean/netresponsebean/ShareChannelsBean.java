/*
 * Response whose data payload lists which share channels are enabled, one flag per channel. The
 * flags are boxed Boolean, so a channel missing from the JSON stays null, which is different from
 * an explicit false. Callers that unbox these values, for example with if (getQq()), throw
 * NullPointerException on null and should test Boolean.TRUE.equals instead. ShareChannelBean is an
 * inner class, not a static one, so its instances are tied to an enclosing ShareChannelsBean.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

/**
 * 分享渠道Bean
 */
public class ShareChannelsBean extends NetBaseBean<ShareChannelsBean.ShareChannelBean>{
    public class ShareChannelBean{
        /**
         * Each snake_case JSON key maps to a camelCase field; renaming a key string breaks that
         * channel's flag.
         */
        @SerializedName("qzone")
        private Boolean qzone;
        @SerializedName("tencent_weibo")
        private Boolean tencentWeibo;
        @SerializedName("qq")
        private Boolean qq;
        @SerializedName("wechat_circle")
        private Boolean wechatCircle;
        @SerializedName("sina_weibo")
        private Boolean sinaWeibo;
        @SerializedName("wechat_friend")
        private Boolean wechatFriend;


        /**
         * May return null when the server omitted the key.
         */
        public Boolean getQzone() {
            return qzone;
        }

        public void setQzone(Boolean qzone) {
            this.qzone = qzone;
        }

        public Boolean getTencentWeibo() {
            return tencentWeibo;
        }

        public void setTencentWeibo(Boolean tencentWeibo) {
            this.tencentWeibo = tencentWeibo;
        }

        public Boolean getQq() {
            return qq;
        }

        public void setQq(Boolean qq) {
            this.qq = qq;
        }

        public Boolean getWechatCircle() {
            return wechatCircle;
        }

        public void setWechatCircle(Boolean wechatCircle) {
            this.wechatCircle = wechatCircle;
        }

        public Boolean getSinaWeibo() {
            return sinaWeibo;
        }

        public void setSinaWeibo(Boolean sinaWeibo) {
            this.sinaWeibo = sinaWeibo;
        }

        public Boolean getWechatFriend() {
            return wechatFriend;
        }

        public void setWechatFriend(Boolean wechatFriend) {
            this.wechatFriend = wechatFriend;
        }
    }
}
