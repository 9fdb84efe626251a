/*
 * Declares a lock screen that reads the server code, account, selected token and lock password. It
 * shows messages, an account picker dialog, and the chosen server and account.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface ILockedView extends IBaseView {
    int getServerCode();
    String getAccount();
    String getSelectAccountToken();
    String getAcerLockPassword();

    void showMessage(String message);
    void showErrorMessage(String message);
    void showAccountDialog(String title, List<AccountInfo> AccountInfoList);
    void showServer(String serverName);
    void showAccount(String account, String serviceTicket);
}
