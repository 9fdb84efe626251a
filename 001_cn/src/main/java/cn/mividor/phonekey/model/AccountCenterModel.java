/*
 * Loads account-centre data over the network for a given account token. Each method puts the
 * device id from UrlCommonParamters and the caller's tokens into a parameter map. It wraps the
 * caller's listener in a PhoneKeyListener and hands both, with a UrlEnum endpoint and a response
 * class, to a new NetDataManager through get. Results reach the caller only through the listener
 * it passed in. The model keeps no state between calls apart from the context it inherits.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.QksAndQrStartBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IFragmentAccountCenterModel;

import java.util.HashMap;

/**
 * Describe:管理界面的model类
 */

public class AccountCenterModel extends BaseModel implements IFragmentAccountCenterModel {


    public AccountCenterModel(Context context) {
        super(context);
    }

    /**
     * Requests ACCOUNT_CENTER and parses the reply as AccountCenterGyyxMoneyBean. Only success is
     * forwarded, to loginSuccess, and the fail callback does nothing.
     */
    @Override
    public void loadGybCount(final String accountToken,
                             final OnAccountCenterListener accountCenterListener) {
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("account_token", accountToken);
        // A new NetDataManager is made for each call, so separate requests share no manager
        // instance.
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<AccountCenterGyyxMoneyBean>() {

            @Override
            public void onSuccess(AccountCenterGyyxMoneyBean netResponseBean) {
                accountCenterListener.loginSuccess(netResponseBean);
            }

            @Override
            public void onFail(AccountCenterGyyxMoneyBean netResponseBean) {

            }
        }, maps, UrlEnum.ACCOUNT_CENTER, AccountCenterGyyxMoneyBean.class);

        dataManager.get(params);
    }

    /**
     * Sends the phone token and account token to ACCOUNT_GYYXQKS. The whole QksAndQrStartBean is
     * forwarded to loginGyyxLockSuccess on success and to loginGyyxLockError on failure.
     */
    @Override
    public void loadAccountStates(final String phoneToken, final String accountToken,
                                  final OnAccountCenterGyyxLockListener accountCenterGyyxLockListener) {
        final HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        maps.put("account_token", accountToken);
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<QksAndQrStartBean>() {

            @Override
            public void onSuccess(QksAndQrStartBean netResponseBean) {
                accountCenterGyyxLockListener.loginGyyxLockSuccess(netResponseBean);
            }

            @Override
            public void onFail(QksAndQrStartBean netResponseBean) {
                accountCenterGyyxLockListener.loginGyyxLockError(netResponseBean);
            }
        }, maps, UrlEnum.ACCOUNT_GYYXQKS, QksAndQrStartBean.class);

        dataManager.get(params);
    }

}
