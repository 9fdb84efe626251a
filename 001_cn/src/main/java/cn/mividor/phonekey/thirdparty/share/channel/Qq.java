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
 * Shares to QQ through the shared Tencent instance.
 */
public class Qq extends ShareBaseChannel {
    Tencent mTencent;
    public Qq(Context context, ShareInfoBean shareInfoToChannelBean) {
        super(context, shareInfoToChannelBean);
    }

    /**
     * mTencent has no initializer, so the value set here during the base constructor survives.
     */
    @Override
    protected void init() {
        mTencent =  ShareUtil.getTencentShareAPI(context);
    }

    @Override
    public void share(Activity activity) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        String qqzoneTitle = shareInfoToChannelBean.getData().getTitle();
        params.putString("title", qqzoneTitle);
        String qqzoneTitleUrl = shareInfoToChannelBean.getData().getContent();
        params.putString("summary", qqzoneTitleUrl);
        String qqzoneImgUrl = shareInfoToChannelBean.getData().getHeadPortrait();
        params.putString("imageUrl", qqzoneImgUrl);
        String qqzoneSiteUrl =shareInfoToChannelBean.getData().getUrl();
        params.putString("targetUrl", qqzoneSiteUrl);
        // The base context must be a ShareActivity or this cast throws. The outcome comes back as
        // a broadcast through the shared QQ listener.
        mTencent.shareToQQ((ShareActivity)context, params,ShareUtil.getQQUIListener(context));
    }

}
