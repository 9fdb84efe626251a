/*
 * The view contract of the self-service suspension page. It gives back the user name, ID card
 * number, email, reason, account, server, suspension type and SMS code. It shows an account
 * picker, the chosen server, success and error messages, and one of three binding or certification
 * pages.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * 自助封停页
 */
public interface ISelfClosureView extends IBaseView {

    void showAccount(String accountName, String selfClosureSelectedToken);

    String getUserName();

    String getIDCardNumber();

    String getEmail();

    void showBindAuthenticationPager();

    void showCodeLoginSuccess(String tip);

    String getAccountStatus();

    String getSmsVerfication();

    void showNotBindAuthenPager();

    void showBindNotCertifiedPager();

    int getSelfType();

    String getSelfName();

    void showServer(String server);

    void showErrorMessage(String msg);

    String getReason();

    String getAccount();

    int getServerCode();

    void showSuccessMessage(String msg);

    void showAccountDialog(String title, List<AccountInfo> accountInfoList);

    String getSelectAccountToken();
}
