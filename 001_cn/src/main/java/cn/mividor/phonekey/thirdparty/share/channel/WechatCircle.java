/*
 * Shares a web page to WeChat moments. init() creates and registers a WeChat API, and share()
 * checks for the client and passes the head portrait address to BitmapLoadUtil. When the bitmap
 * arrives, share() sends the request built by ShareUtil.getWXShareWebPage with the timeline scene.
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
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URL;

public class WechatCircle extends ShareBaseChannel {
    //-------------------------------------------------------微信
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    /**
     * The base constructor calls init(), which sets wxApi. The field has no initializer, so that
     * value is kept.
     */
    public WechatCircle(Context context, ShareInfoBean shareInfoToChannelBean) {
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

        if(!wxApi.isWXAppInstalled()){
            // A missing client is reported straight to the listener without a broadcast, so the
            // base receiver stays registered.
            shareInfoToChannelBean.getListener().onNoInstall();
        }else {
            try {
                URL url = new URL(shareInfoToChannelBean.getData().getHeadPortrait());
                LogUtil.i("url : " + url);
                BitmapLoadUtil.onLoadImage(url, new BitmapLoadUtil.OnLoadImageListener() {
                    @Override
                    public void onLoadImage(Bitmap bitmap) {

            /*
             * 发送图文消息：朋友圈
             */
                        wxApi.sendReq(ShareUtil.getWXShareWebPage(bitmap, shareInfoToChannelBean,
                                SendMessageToWX.Req.WXSceneTimeline));
                    }
                });
            } catch (IOException e) {
                // MalformedURLException is an IOException, so a bad address lands here. It is
                // logged, nothing is sent and no listener method runs.
                LOGGER.info(e);
            }
        }
    }
}
