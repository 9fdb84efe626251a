/*
 * The view contract of the self-service release page. It shows an account picker, the server, the
 * masked phone and the certification result, gives back the token, the server code and the SMS
 * code, and shows messages and toasts.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * 自助解封页
 */
public interface ISelfReleaseFragment extends IBaseView {

    void showAccountToken(String accountName, String accountToken);

    void showServer(String server);

    void showErrorMessage(String msg);

    void showSuccessMessage(String msg);

    String getSmsVerfication();

    void showCertifiedFailed();

    void showCertifiedSuccess();

    void showErrorToast(String msg);

    void showAccountDialog(String title, List<AccountInfo> accountInfoList);

    String getSelectAccountToken();

    int getServerCode();

    void showMaskPhone(String phoneMask);

    void showCodeLoginSuccess(String tip);

    String getAccount();
}
