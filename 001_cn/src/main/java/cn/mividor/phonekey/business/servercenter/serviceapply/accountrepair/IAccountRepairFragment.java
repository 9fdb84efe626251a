package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * 功能：账号找回页面
 *
 */

public interface IAccountRepairFragment extends IBaseView {

    void showErrorToast(String str);

    String getAccount();

    String getPhoneNumber();

    String getVerCode();

    void showSuccessMessage(String message);

    /**
     * Both arguments are strings, so swapping the account token and the phone token would still
     * compile.
     */
    void startToAccountRepairApply(String accountToken, String phoneToken);

    void showAccount(String vipType, String date);

    /**
     * The phone token comes first here, before the account list.
     */
    void showAccountDialog(String phoneToken, List<AccountInfo> list);

    void showCodeLoginSuccess(String message);
    String getAccountInfoName();
}
