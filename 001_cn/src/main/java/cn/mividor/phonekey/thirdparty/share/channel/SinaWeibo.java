/*
 * Shares a web page card to Weibo. share() creates and registers a fresh Weibo API on each call
 * and reports a missing client straight to the listener. Otherwise it passes the head portrait
 * address to BitmapLoadUtil. When that calls back with the bitmap, it builds a message from a web
 * page object, the full image and a title text, and sends it with shareMessage.
 */
package cn.mividor.phonekey.thirdparty.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.thirdparty.share.ShareBaseChannel;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.util.net.downloadpicture.BitmapLoadUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.UUID;

public class SinaWeibo extends ShareBaseChannel {
    /**
     * Assigned in share(), not init(), because this initializer runs after the base constructor
     * and would reset a value set by init() to null.
     */
    private IWBAPI mWeiboShareAPI = null;
    public SinaWeibo(Context context, ShareInfoBean shareInfoToChannelBean) {
        super(context, shareInfoToChannelBean);
    }
    @Override
    public void share(final Activity activity) {
        // 1. 初始化微博的分享 SDK
        AuthInfo authInfo=new AuthInfo(context, ShareContent.SINA_WEIBO_APP_KEY,
                ShareContent.REDIRECT_URL,ShareContent.SCOPE);
        // Built on every share() call, separately from the API cached by
        // ShareUtil.getSinaShareAPI.
        mWeiboShareAPI = WBAPIFactory.createWBAPI(context);
        mWeiboShareAPI.registerApp(context,authInfo);
        LogUtil.e("share数据："+shareInfoToChannelBean.getData().getHeadPortrait()+".url"+ shareInfoToChannelBean.getData().getUrl());
        //判断是否安装了Sina客户端
        if(!mWeiboShareAPI.isWBAppInstalled()){
            // This path calls the listener directly and sends no broadcast, so the base class
            // receiver stays registered.
            shareInfoToChannelBean.getListener().onNoInstall();
            return;
        }
        URL url=null;
        try {
            // A malformed address is only logged; url stays null and is still passed to
            // BitmapLoadUtil.
            url = new URL(shareInfoToChannelBean.getData().getHeadPortrait());
        } catch (Exception e) {
           LOGGER.info(e);
        }

        BitmapLoadUtil.onLoadImage(url, new BitmapLoadUtil.OnLoadImageListener() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                LogUtil.e("图片加载成功之后");
                WeiboMultiMessage message = new WeiboMultiMessage();

                message.mediaObject = getWebpageObj(bitmap);
                message.imageObject = getImageObj(bitmap);
                message.textObject =getTextObj();

                mWeiboShareAPI.shareMessage(activity,
                        message,false);
            }
        });

    }

    private TextObject getTextObj(){
        TextObject textObject = new TextObject();
        // The title followed by a colon; for example, "Offer" becomes "Offer:".
        textObject.text = shareInfoToChannelBean.getData().getTitle()+":";
        return textObject;
    }
    private WebpageObject getWebpageObj(Bitmap bitmap){
        WebpageObject mediaObject=null;
        mediaObject = new WebpageObject();
        // A random UUID gives each web page object its own identify value.
        mediaObject.identify = UUID.randomUUID().toString();
        mediaObject.title = shareInfoToChannelBean.getData().getContent();
        mediaObject.description = shareInfoToChannelBean.getData().getContent();

        ByteArrayOutputStream baos=null;
        try {
            baos=new ByteArrayOutputStream();
            // The thumbnail is scaled to 28 by 28 pixels and JPEG-encoded at quality 100. If this
            // throws, thumbData is left unset and the object is still returned.
            Bitmap bitmap1=Bitmap.createScaledBitmap(bitmap, 28, 28, true);
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            mediaObject.thumbData = baos.toByteArray();
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(baos!=null){
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mediaObject.actionUrl = shareInfoToChannelBean.getData().getUrl();
        mediaObject.defaultText = shareInfoToChannelBean.getData().getContent();

        return mediaObject;
    }

    private ImageObject getImageObj(Bitmap bitmap){
        ImageObject imageObject = new ImageObject();
        // The full-size downloaded bitmap is attached as the image.
        imageObject.setImageData(bitmap);
        return imageObject;
    }

    @Override
    protected void init() {

    }
}
