/*
 * Static helpers around the share flow. startShare keeps a result listener and opens
 * ShareActivity, and Qq and Qzone take the lazily cached Tencent instance and QQ listener from
 * here. Outcomes travel back as the broadcast built by sendShareResReceiver. The cached SDK
 * handles and listeners live in static fields until destoryShareInfo nulls them. The class also
 * builds the WeChat web-page request and the share menu's channel entries.
 */
package cn.mividor.phonekey.thirdparty.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.activity.ShareActivity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享功能工具类
 */

public class ShareUtil {
    /**
     * 图片布局前缀
     */
    public static final String IMAGE_ITEM = "imageItem";
    /**
     * 文本布局前缀
     */
    public static final String TEXT_ITEM="textItem";
    /**
     * 微博共享Api接口，通过destoryShareInfo手动销毁
     */
    private static IWBAPI mWeiboShareAPI ;
    private static Tencent mTencent;
    /**
     * Built once by getQQUIListener, so it keeps the context passed on that first call.
     */
    private static IUiListener listener;
    private static PhoneKeyListener<String> resListener=null;
    private ShareUtil() {
    }
    /**
     * 开始共享
     *
     * @param resListener 消息回调
     */
    public static void startShare(Context context,PhoneKeyListener<String> resListener) {
        // A call flagged by toastLongIsDoubleClick returns before the listener is replaced or an
        // activity is started.
        if(DataTimeUtil.toastLongIsDoubleClick()){
            return;
        }
        // Static, so only the latest caller's listener is kept. getShareResultListener hands it
        // out until destoryShareInfo sets it to null.
        ShareUtil.resListener=resListener;
        context.startActivity(new Intent(context,ShareActivity.class));
    }

    public static PhoneKeyListener<String> getShareResultListener(){
        return resListener;
    }
    /**
     * 销毁分享相关信息
     */
    public static void destoryShareInfo(){
        // After this, the next getQQUIListener, getSinaShareAPI and getTencentShareAPI calls build
        // new objects with the context they are given.
        listener=null;
        mWeiboShareAPI=null;
        mTencent=null;
        resListener=null;

    }
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not shrink the output; the bytes
        // hold the full-size image.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static void sendShareResReceiver(int resTag,String msg,Context context){
        LogUtil.e("发送tag和msg之前 tag = "+resTag+".msg = "+msg);
        Intent intent =new Intent();
        // The resTag and resMsg keys and the action must match what MyReceiver reads. Every
        // ShareBaseChannel receiver still registered gets this broadcast.
        intent.putExtra("resTag",resTag);
        intent.putExtra("resMsg",msg);
        intent.setAction(ShareContent.SHARE_RESULT_RECEIVER_TAG);
        context.sendBroadcast(intent);
    }

    public static IUiListener getQQUIListener(final Context context){
        // Created only when no listener is cached. A later call with another context returns the
        // old listener, which still broadcasts through the first context.
        if(listener==null){
            listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    sendShareResReceiver(ShareContent.SHARE_RES_SUCCESS,"",context);
                }

                @Override
                public void onError(UiError uiError) {
                    sendShareResReceiver(ShareContent.SHARE_RES_ERROR,uiError.errorMessage,context);
                }

                @Override
                public void onCancel() {
                    sendShareResReceiver(ShareContent.SHARE_RES_CANCEL,"",context);

                }
            };
        }
        return listener;
    }
    public static IWBAPI getSinaShareAPI(Context context){
        if(mWeiboShareAPI==null){
            // AuthInfo pairs the Weibo app key with the redirect address and scope from
            // ShareContent, and registerApp binds it to the new API.
            AuthInfo authInfo=new AuthInfo(context, ShareContent.SINA_WEIBO_APP_KEY,
                    ShareContent.REDIRECT_URL,ShareContent.SCOPE);
            mWeiboShareAPI = WBAPIFactory.createWBAPI(context);
            mWeiboShareAPI.registerApp(context,authInfo);
        }
        return mWeiboShareAPI;
    }
    public static Tencent getTencentShareAPI(Context context){
        if(mTencent==null){
            // createInstance runs only while the cache is empty, so the app id and context of the
            // first call are reused.
            mTencent = Tencent.createInstance(ShareContent.TENCENT_APP_ID, context);
        }
        return mTencent;
    }

    /**
     *
     * @param bitmap
     * @param shareInfoBean
     * @param shareWhere SendMessageToWX.Req.WXSceneTimeline：朋友圈
     *                       SendMessageToWX.Req.WXSceneSession:微信好友
     *                       SendMessageToWX.Req.WXSceneFavorite:微信收藏
     * @return
     */
    public static  SendMessageToWX.Req getWXShareWebPage(Bitmap  bitmap ,ShareInfoBean shareInfoBean,int shareWhere){
        WXWebpageObject webpage = new WXWebpageObject();
        // getData() must be non-null; its url, title and content fill the web page and message
        // text.
        webpage.webpageUrl = shareInfoBean.getData().getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfoBean.getData().getTitle();
        msg.description =shareInfoBean.getData().getContent();
        // The thumbnail is the whole bitmap encoded by bitmap2Bytes, so bitmap must be non-null.
        msg.thumbData = ShareUtil.bitmap2Bytes(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds as a string, so requests built in
        // different milliseconds get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // shareWhere picks the scene, for example WXSceneTimeline from WechatCircle or
        // WXSceneSession from WechatFriend.
        req.scene = shareWhere;
        return req;
    }
    /**
     * ShareChannelParam 转为 list<Map>
     *
     * @param shareChannelParam
     * @return
     */

    public static List<Map<String, Object>> parseShareChannelParam(ShareChannelsBean shareChannelParam, Context context) {

        // Entries follow a fixed order: SINA_WEIBO, QQ, QZONE, WECHAT_CIRCLE, WECHAT_FRIEND, one
        // per enabled channel. With only qq and wechatFriend true, the list holds two maps with QQ
        // first. Each map holds a mipmap id under IMAGE_ITEM, a label under TEXT_ITEM and the
        // ShareChannel under flag.
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> shareData;
        if (shareChannelParam.getData().getSinaWeibo()) {
            shareData = new HashMap<>();
            shareData.put(ShareUtil.IMAGE_ITEM, R.mipmap.wb);
            // Appending an empty string makes this label a String, while the other entries keep
            // the CharSequence returned by getText.
            shareData.put(ShareUtil.TEXT_ITEM, context.getText(R.string.txt_text_sina_weibo_flag) + "");
            shareData.put("flag", ShareContent.ShareChannel.SINA_WEIBO);
            dataList.add(shareData);
        }
        if (shareChannelParam.getData().getQq()) {
            shareData = new HashMap<>();
            shareData.put(ShareUtil.IMAGE_ITEM,  R.mipmap.qq);
            shareData.put(ShareUtil.TEXT_ITEM, context.getText(R.string.txt_text_qq_flag));
            shareData.put("flag", ShareContent.ShareChannel.QQ);
            dataList.add(shareData);
        }
        if (shareChannelParam.getData().getQzone()) {
            shareData = new HashMap<>();
            shareData.put(ShareUtil.IMAGE_ITEM, R.mipmap.qzone);
            shareData.put(ShareUtil.TEXT_ITEM, context.getText(R.string.txt_text_qzone_flag));
            shareData.put("flag", ShareContent.ShareChannel.QZONE);
            dataList.add(shareData);
        }
        if (shareChannelParam.getData().getWechatCircle()) {
            shareData = new HashMap<>();
            shareData.put(ShareUtil.IMAGE_ITEM,  R.mipmap.pyq);
            shareData.put(ShareUtil.TEXT_ITEM, context.getText(R.string.txt_text_weixin_pyq_flag));
            shareData.put("flag", ShareContent.ShareChannel.WECHAT_CIRCLE);
            dataList.add(shareData);
        }
        if (shareChannelParam.getData().getWechatFriend()) {
            shareData = new HashMap<>();
            shareData.put(ShareUtil.IMAGE_ITEM,  R.mipmap.wx);
            shareData.put(ShareUtil.TEXT_ITEM, context.getText(R.string.txt_text_weixin_hy_flag));
            shareData.put("flag", ShareContent.ShareChannel.WECHAT_FRIEND);
            dataList.add(shareData);
        }
        return dataList;
    }
}
