/*
 * Maps a ShareChannel value to a new channel object. Constructing that object registers the result
 * receiver and runs init(), so a non-null result is ready for share().
 */
package cn.mividor.phonekey.thirdparty.share;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.thirdparty.share.channel.Qq;
import cn.mividor.phonekey.thirdparty.share.channel.Qzone;
import cn.mividor.phonekey.thirdparty.share.channel.SinaWeibo;
import cn.mividor.phonekey.thirdparty.share.channel.WechatCircle;
import cn.mividor.phonekey.thirdparty.share.channel.WechatFriend;

public class ShareFactory {
    /**
     * The private constructor blocks instances, leaving only the static method.
     */
    private ShareFactory(){

    }
    public static ShareBaseChannel newInstance(Context context, ShareContent.ShareChannel channel, ShareInfoBean shareInfoToChannelBean){
        // Stays null for any channel with no case below, which here is TENCENT_WEIBO, so callers
        // must check the result before calling share().
        ShareBaseChannel shareBaseChannel=null;
        switch (channel){
            case QQ:
                shareBaseChannel=new Qq(context,shareInfoToChannelBean);
                break;
            case WECHAT_CIRCLE:
                shareBaseChannel=new WechatCircle(context,shareInfoToChannelBean);
                break;
            case WECHAT_FRIEND:
                shareBaseChannel=new WechatFriend(context,shareInfoToChannelBean);
                break;
            case SINA_WEIBO:
                shareBaseChannel=new SinaWeibo(context,shareInfoToChannelBean);
                break;
            case QZONE:
                shareBaseChannel=new Qzone(context,shareInfoToChannelBean);
                break;
        }
        return shareBaseChannel;
    }
}
