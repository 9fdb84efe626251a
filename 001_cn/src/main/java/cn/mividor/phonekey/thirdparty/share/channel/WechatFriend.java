/*
 * Shares a web page to a WeChat chat in the same way as WechatCircle. init() creates and registers
 * the WeChat API, and share() sends the getWXShareWebPage request with the session scene once
 * BitmapLoadUtil returns the head portrait bitmap.
 */
package cn.mividor.phonekey.thirdparty.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.thirdparty.share.ShareBaseChannel;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.thirdparty.share.ShareUtil;
import cn.mividor.phonekey.util.net.downloadpicture.BitmapLoadUtil;
import cn.mividor.phonekey.util.project.LOGGER;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URL;

public class WechatFriend extends ShareBaseChannel {
    //-------------------------------------------------------微信
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    /**
     * The base constructor calls init(), which assigns wxApi. Having no initializer keeps that
     * value.
     */
    public WechatFriend(Context context, ShareInfoBean shareInfoToChannelBean) {
        super(context, shareInfoToChannelBean);
    }

    @Override
    protected void init() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(context, ShareContent.WX_APP_ID, false);
        // 将该app注册到微信
        wxApi.registerApp(ShareContent.WX_APP_ID);
    }

    @Override
    public void share(final Activity activity) {
        try {

            if(!wxApi.isWXAppInstalled()){
                // Without the client installed, the listener is told directly and no broadcast is
                // sent.
                shareInfoToChannelBean.getListener().onNoInstall();
            }else{
                // The URL is built inline here, so the install check runs before any address
                // parsing.
                BitmapLoadUtil.onLoadImage(new URL(shareInfoToChannelBean.getData().getHeadPortrait()), new BitmapLoadUtil.OnLoadImageListener() {
                    @Override
                    public void onLoadImage(Bitmap bitmap) {
                /*
                 * 发送图文消息：给好友
                 */
                        wxApi.sendReq(ShareUtil.getWXShareWebPage(bitmap, shareInfoToChannelBean,
                                SendMessageToWX.Req.WXSceneSession));
                    }
                });
            }
        } catch (IOException e) {
            // The try covers the URL constructor, so a malformed head portrait address is logged
            // here and no request or callback follows.
            LOGGER.info(e);
        }

    }
}
