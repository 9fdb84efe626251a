/*
 * Makes two network requests that both carry the device id. GET_DKEY returns a d_key string.
 * VERIFYALLTOKEN sends the phone token with all given account tokens joined into one parameter,
 * and passes the parsed VerifyAllTokenBean back unchanged. Each call builds its own parameter map
 * and NetDataManager, so the two requests share no state.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;

import java.util.HashMap;
import java.util.List;

public class CryptoModel extends BaseModel {


    public CryptoModel(Context context) {
        super(context);
    }

    /**
     * 获取DKey
     *
     * @param listener
     */
    public void loadDKey(final PhoneKeyListener<String> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<DKeyBean>() {

            @Override
            public void onSuccess(DKeyBean netResponseBean) {
                // Success gives the caller the d_key value, while failure gives the response's
                // error_message instead.
                listener.onSuccess(netResponseBean.getD_key());
            }

            @Override
            public void onFail(DKeyBean netResponseBean) {
                listener.onFail(netResponseBean.getError_message());
            }
        }, maps, UrlEnum.GET_DKEY, DKeyBean.class);

        dataManager.get(params);
    }

    /**
     * 验证会话有效性
     *
     * @param phoneToken    通行证手机Token
     * @param accountTokens 有效的guid_token
     */
    public void loadVerifyAllToken(final String phoneToken, final List<AccountInfo> accountTokens,
                                   final PhoneKeyListener<VerifyAllTokenBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        // Joins the tokens with an underscore after each one, then cuts off the last character.
        // For example, tokens a and b become a_b_, which becomes a_b.
        String accountTokensStr = "";
        // For a null or empty list, the account_token key is left out of the map entirely rather
        // than sent empty.
        if (null != accountTokens && accountTokens.size() != 0) {
            for (AccountInfo accountToken : accountTokens) {
                accountTokensStr += accountToken.getAccountToken() + "_";

            }
            //去掉最后一个"_"
            maps.put("account_token", accountTokensStr.substring(0, accountTokensStr
                    .length() - 1));
        }

        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        // Both outcomes pass the parsed bean through unchanged.
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<VerifyAllTokenBean>() {

            @Override
            public void onSuccess(VerifyAllTokenBean netResponseBean) {
                listener.onSuccess(netResponseBean);
            }

            @Override
            public void onFail(VerifyAllTokenBean netResponseBean) {
                listener.onFail(netResponseBean);
            }
        }, maps, UrlEnum.VERIFYALLTOKEN, VerifyAllTokenBean.class);

        dataManager.get(params);
    }


}
