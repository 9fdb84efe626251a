/*
 * Shares to Qzone through the cached Tencent instance. Title, summary, target link and a
 * one-element image address list go into a Bundle passed to shareToQzone, and the cached QQ
 * listener broadcasts the outcome.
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

import java.util.ArrayList;

public class Qzone extends ShareBaseChannel{
    Tencent mTencent;
    public Qzone(Context context, ShareInfoBean shareInfoToChannelBean) {
        super(context, shareInfoToChannelBean);
    }

    @Override
    protected void init() {
        mTencent= ShareUtil.getTencentShareAPI(context);
    }

    @Override
    public void share(Activity activity) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        String qqzoneTitle = shareInfoToChannelBean.getData().getTitle();
        params.putString("title", qqzoneTitle);
        String qqzoneTitleUrl = shareInfoToChannelBean.getData().getContent();
        params.putString("summary", qqzoneTitleUrl);
        String qqzoneSiteUrl = shareInfoToChannelBean.getData().getUrl();
        params.putString("targetUrl", qqzoneSiteUrl);
        // The image is sent as a string list, so the single head portrait address is wrapped in a
        // one-element ArrayList.
        ArrayList<String> qqzoneImgUrl = new ArrayList<>();
        qqzoneImgUrl.add(shareInfoToChannelBean.getData().getHeadPortrait());
        params.putStringArrayList("imageUrl", qqzoneImgUrl);
        // As in Qq, the stored context is cast to ShareActivity and the activity argument goes
        // unused.
        mTencent.shareToQzone((ShareActivity)context, params,ShareUtil.getQQUIListener(context));
    }
}
