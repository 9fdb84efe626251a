/*
 * Manages locally stored accounts and account logout. The stored accounts are read from the
 * database through DBUtil, either returned directly or pushed to an OnNativeDatas listener. Logout
 * is a network request sent through a NetDataManager held in a field for the life of the model.
 * The infos field is overwritten by each local read.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IAccountManagerModel;
import cn.mividor.phonekey.util.db.DBUtil;

import java.util.HashMap;
import java.util.List;

public class AccountManagerModel extends BaseModel implements IAccountManagerModel {
    /**
     * Holds the list from the most recent database read. loadAccountInfo and getNativeDatas both
     * replace it.
     */
    private List<AccountInfo> infos;
    private OnNativeDatas listener;
    DataManager dataManager = new NetDataManager();

    public AccountManagerModel(Context context) {
        super(context);
    }

    @Override
    public List<AccountInfo> loadAccountInfo() {
        // 从本地加载帐号信息
        infos = DBUtil.getAccountInfos(context);
        // An empty list is treated like null, so callers get null and never an empty list.
        if (null == infos || infos.size() <= 0) {
            return null;
        }

        return infos;
    }

    @Override
    public void loadAccountLogout(final String accountToken, final PhoneKeyListener<NetBaseBean> logoutListener) {
        final HashMap<String, String> maps = new HashMap<>();

        maps.put("account_token", accountToken);
        maps.put("device_id", UrlCommonParamters.deviceId);
        // The wrapper passes both outcomes to logoutListener unchanged.
        NetDataManagerParams params = new NetDataManagerParams(context, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netResponseBean) {
                logoutListener.onSuccess(netResponseBean);
            }

            @Override
            public void onFail(NetBaseBean netResponseBean) {
                logoutListener.onFail(netResponseBean);
            }
        }, maps, UrlEnum.ACCOUNT_LOGOUT, NetBaseBean.class);
        params.setIsNeedLoading(true);
        dataManager.get(params);
    }

    @Override
    public void getNativeDatas(OnNativeDatas onNativeDatas) {
        // The listener is kept in a field and replaced on each call.
        this.listener = onNativeDatas;
        // 从本地加载帐号信息
        infos = DBUtil.getAccountInfos(context);
        // With no stored accounts the listener is never called, so the caller gets no callback at
        // all in that case.
        if (null == infos || infos.size() <= 0) {
            return;
        }
        listener.onSuccess(infos);
    }
}
