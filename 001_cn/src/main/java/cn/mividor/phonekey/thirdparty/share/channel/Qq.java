/*
 * Builds a QQ share Bundle from the share data and hands it to the cached Tencent instance, whose
 * cached QQ listener turns the outcome into a result broadcast.
 */
package cn.mividor.phonekey.thirdparty.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.thirdparty.share.ShareBaseChannel;
import cn.mividor.phonekey.thirdparty.share.ShareUtil;
import cn.mividor.phonekey.view.activity.ShareActivity;

import com.tencent.tauth.Tencent;

/**
 * Shares to QQ friends through the shared Tencent instance. Every field is read from
 * shareInfoToChannelBean.getData(), which must be non-null.
 */
public class Qq extends ShareBaseChannel {
    /**
     * Set by init() during the base constructor. It has no initializer, so that value survives.
     */
    Tencent mTencent;
    public Qq(Context context, ShareInfoBean shareInfoToChannelBean) {
        super(context, shareInfoToChannelBean);
    }

    @Override
    protected void init() {
        mTencent =  ShareUtil.getTencentShareAPI(context);
    }

    @Override
    public void share(Activity activity) {
        // 分享类型
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfoToChannelBean.getData().getTitle());// 标题
        params.putString("summary", shareInfoToChannelBean.getData().getContent());// 摘要
        params.putString("imageUrl", shareInfoToChannelBean.getData()
                .getHeadPortrait());// 图片地址
        params.putString("targetUrl", shareInfoToChannelBean.getData()
                .getUrl());// 这条分享消息被好友点击后的跳转URL。
        // The SDK receives the stored context cast to ShareActivity, not the activity argument.
        // The context given to ShareFactory must therefore be a ShareActivity, or this cast throws
        // ClassCastException.
        mTencent.shareToQQ((ShareActivity)context, params,ShareUtil.getQQUIListener(context));
    }

}
