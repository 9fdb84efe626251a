/*
 * Asks the server for the quick-login state of a phone-token and account-token pair through
 * OKHttpUtils. It passes the raw JSON, the error fields and backCode on to OnQKSStateListener
 * without parsing any of them here.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.interfaces.IQuickLoginMainFragmentModel;
import cn.mividor.phonekey.util.net.OKHttpUtils;

import java.util.HashMap;

/**
 * @ClassName:QuickLoginMainFragmentModel
 */

public class QuickLoginMainFragmentModel extends BaseModel implements IQuickLoginMainFragmentModel {

    private final Context mcontext;

    public QuickLoginMainFragmentModel(Context context) {
        this.mcontext=context;
    }

    /**
     * 网络请求：快速登录界状态
     *
     * @param pnoneToken
     * @param accountToken
     * @param listener
     */
    @Override
    public void state(String pnoneToken, String accountToken, final OnQKSStateListener listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", pnoneToken);
        maps.put("account_token", accountToken);
        // The POST to UrlEnum.ACCOUNT_GYYXQKS is queued asynchronously. A success carries the
        // error and errorMsg fields, while a failure carries only the json and backCode.
        OKHttpUtils.enqueuePostBackMsgHasError(UrlEnum.ACCOUNT_GYYXQKS, maps, new OKHttpUtils.OnNetConnectBackMsgListener() {
            @Override
            public void onSuccess(String json, String error, String errorMsg,int backCode) {
                //返回数据处理
                listener.StateSuccess(json, error, errorMsg,backCode);

            }

            @Override
            public void onFailed(String json,int backCode) {
                listener.StateError(json,backCode);
            }
        });
    }
}
