/*
 * Constants shared by the share channels: SDK app identifiers and auth settings, the broadcast
 * action and integer result codes that carry a share outcome from ShareUtil to ShareBaseChannel's
 * receiver, and the enum of selectable channels.
 */
package cn.mividor.phonekey.thirdparty.share;

public class ShareContent {

    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static final String SINA_WEIBO_APP_KEY="YOUR_SINA_WEIBO_APP_KEY";
    public static final String WX_APP_ID="YOUR_WX_APP_ID";
    public static final String TENCENT_APP_ID="YOUR_TENCENT_APP_ID";

    public static final String SHARE_RESULT_RECEIVER_TAG="cn.phonekey.share.result.receiver";
    /**
     * Zero is the default MyReceiver reads when the intent has no resTag, and it matches no
     * callback.
     */
    public static final int SHARE_RES_NOT_DEFINED=0X00;
    public static final int SHARE_RES_SUCCESS=0X01;
    public static final int SHARE_RES_CANCEL=0X02;
    public static final int SHARE_RES_ERROR=0X03;
    public static final int SHARE_RES_NO_INSTALL=0X04;

    public enum ShareChannel{
        WECHAT_FRIEND("wechat_friend"),//微信好友
        WECHAT_CIRCLE("wechat_circle"),//微信朋友圈
        TENCENT_WEIBO("tencent_weibo"),//腾讯微博
        QQ("qq"),//QQ
        SINA_WEIBO("sina_weibo"), //新浪微博
        QZONE("qzone");// QQ 空间
        /**
         * String tag for each channel. ShareFactory switches on the enum constant, not on this
         * string.
         */
        private String channelFlag;
        ShareChannel(String channelFlag){
            this.channelFlag=channelFlag;
        }
        public String getChannelFlag() {
            return channelFlag;
        }
    }

}
