/*
 * Contract that the lock presenter uses to read the account token, server code and password from
 * the lock screen. Through it the presenter also reports errors, progress and results, and resets
 * the form after success.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.locked;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface ILockedView extends IBaseView {
    String getAccount();
    void showErrorMessage(String error);
    void showServer(String serverName);
    void showAccount(String account, String token);
    String getAcerLockPassword();
    void showMessage(String msg);
    void showAccountDialog(int index, List<AccountInfo> list);

    String getAccountToken();
    /**
     * The presenter treats 0 as no server selected.
     */
    int getServerCode();

    void showLoading();

    void hideLoading();

    void resetView();

}
