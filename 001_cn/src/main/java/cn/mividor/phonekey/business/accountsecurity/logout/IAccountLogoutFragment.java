/*
 * Contract the logout presenter drives: showing the account list, showing failure messages and
 * leaving the screen when no account remains.
 */
package cn.mividor.phonekey.business.accountsecurity.logout;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IAccountLogoutFragment extends IBaseView {

    void showAccountList(List<AccountInfo> accountInfoList);

    void showMessage(String message);

    void pop();
}
