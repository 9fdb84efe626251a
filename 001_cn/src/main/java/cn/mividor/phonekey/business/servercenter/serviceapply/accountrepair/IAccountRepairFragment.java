package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * 功能：账号找回页面
 *
 */

public interface IAccountRepairFragment extends IBaseView {

    void showErrorToast(String message);

    String getAccount();

    String getPhoneNumber();

    String getVerCode();

    void showSuccessMessage(String message);

    /**
     * Both arguments are strings, so swapping the phone number and the verification code would
     * still compile.
     */
    void startToAccountRepairApply(String phone, String verifyCode);

    void showAccount(String accountName, String accountToken);

    /**
     * The selected account's token comes first here, before the account list.
     */
    void showAccountDialog(String accountToken, List<AccountInfo> list);

    void showCodeLoginSuccess(String message);
    String getSelectAccountToken();
}
