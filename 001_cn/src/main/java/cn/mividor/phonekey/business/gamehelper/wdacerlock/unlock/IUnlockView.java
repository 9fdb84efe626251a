/*
 * View contract implemented by UnlockFragment: UnlockPresenter pushes the account, lock list,
 * dialogs, messages and loading state in, and reads back the chosen account token and server id
 * for its requests.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.unlock;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;

import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IUnlockView extends IBaseView {
    void showAccount(String account, String accountToken);

    void showNoAcerLockList();

    void showAcerLockList(List<AcerLockServerBean.AcerLockServerSingleBean> list);

    void showErrorMesaage(String message);

    void showAccountDialog(int index, List<AccountInfo> accountList);

    void showSmsVerficationDialog();

    String getAccount();

    String getAccountToken();

    String getServerId();

    /**
     * Completes a pending SMS send by notifying the verification dialog's success listener.
     */
    void showNewSmsBotton();

    void showLoading();

    void hideLoading();
}
