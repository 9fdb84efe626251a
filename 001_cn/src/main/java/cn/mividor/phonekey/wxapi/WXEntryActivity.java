/*
 * Receives WeChat SDK callbacks for share results and rebroadcasts them inside the app. On start
 * it creates and registers an IWXAPI with the shared app ID, then hands the launching intent to
 * it, which calls back onResp. onResp maps the error code to a ShareContent result tag, broadcasts
 * it under SHARE_RESULT_RECEIVER_TAG and finishes the activity. A later intent delivered to the
 * running activity goes through onNewIntent to the same api instance.
 */
package cn.mividor.phonekey.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享结果信息
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = ShareContent.WX_APP_ID;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_logout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.dialog_account_logout);
    }

    @Override
    protected void onStart() {
        // The api is recreated on every start, and the intent is handed over only after
        // registration.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);
        super.onStart();
    }


    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.e("微信分享结果=" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode not listed below keeps SHARE_RES_NOT_DEFINED. Auth denied counts as an error.
        int resTag = ShareContent.SHARE_RES_NOT_DEFINED;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://授权失败
                resTag = ShareContent.SHARE_RES_ERROR;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                resTag = ShareContent.SHARE_RES_CANCEL;
                break;
            case BaseResp.ErrCode.ERR_OK:
                resTag = ShareContent.SHARE_RES_SUCCESS;
                break;
            default:
                break;
        }

        // Receivers filter on this action and read resTag, while resMsg always carries the same
        // fixed text.
        Intent broadIntent = new Intent();
        broadIntent.putExtra("resTag", resTag);
        broadIntent.putExtra("resMsg", "未知");
        broadIntent.setAction(ShareContent.SHARE_RESULT_RECEIVER_TAG);
        sendBroadcast(broadIntent);
        LogUtil.e("微信分享结果=" + resp.getType() + ";;;res=" + resp.errCode + "." + resp.checkArgs());
        // Finishing here closes the activity as soon as the result has been broadcast.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Passes the new intent to the api created in onStart, so its result also reaches onResp.
        api.handleIntent(intent, this);
    }
}
