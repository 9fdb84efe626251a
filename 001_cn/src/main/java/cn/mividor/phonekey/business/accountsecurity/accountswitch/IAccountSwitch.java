/*
 * Calls the fragment receives from its presenter: the two-argument showAccountList sets up the
 * list, which the one-argument overload and showSelectPosition then refresh.
 */
package cn.mividor.phonekey.business.accountsecurity.accountswitch;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * {@link AccountSwitchFragment}的接口。
 *
 */

public interface IAccountSwitch extends IBaseView{
    void showAccountList(List<AccountInfo> accountInfoList, int selectPosition);

    void showAccountList(List<AccountInfo> accountInfoList);

    void showSelectPosition(int position);

    void showMessage(String msg);
}
