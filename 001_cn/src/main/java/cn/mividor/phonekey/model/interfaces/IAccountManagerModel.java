/*
 * Declares the account-manager model: a synchronous account list, a local-data read answered
 * through OnNativeDatas, and a logout by account token reported to a PhoneKeyListener.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.List;

public interface IAccountManagerModel {
    public List<AccountInfo> loadAccountInfo();
    /**
     * 获取本地数据，统一接口
     */
    public void getNativeDatas(OnNativeDatas onNativeDatas);

    public void loadAccountLogout(String accountToken, PhoneKeyListener<NetBaseBean> listener);

    public interface OnNativeDatas{
        void onSuccess(List<AccountInfo> accountInfoList);
    }
}
