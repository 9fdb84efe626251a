/*
 * The view contract for replacing the quick code by dynamic code. It shows an account picker and
 * gives back the chosen token, the checkbox, the serial number and the dynamic code. It shows
 * success, failure, account-state and prompt messages, and can hide the prompt.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * 更换快捷码-动态码方式
 */
public interface IReplaceDynamicCodeQksFragment extends IBaseView {

    void showAccountDialog(String account, List<AccountInfo> accountInfoList);

    void showAccountToken(String phoneOrEmail, String userToken);

    String getSelectedAccountToken();

    String getAccount();

    boolean getCheckBox();

    String getSerialNumber();

    String getDynamicCode();

    void showErrorTest(String errorMessage);

    void showErrorMessage(String errorMessage);

    void showReplaceQksSuccess(String successMessage);

    void showFailedAccountState(String message);

    void showErrorPromptMessage(String message);

    void showGoneErrorPormptMessage();
}
