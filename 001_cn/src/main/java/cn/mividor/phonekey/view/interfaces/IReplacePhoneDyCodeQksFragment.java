/*
 * The view contract for replacing the quick code by phone verification code. It shows an account
 * picker and the chosen token, gives back the token and the code, and shows the results of the
 * code and the certification.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * 更换快捷码-手机验证码方式
 */
public interface IReplacePhoneDyCodeQksFragment extends IBaseView {

    void showAccountDialog(String phoneNumMask, List<AccountInfo> accountsList);

    String getAccount();

    void showAccountToken(String account, String token);

    void showErrorTest(String errorTest);

    void showErrorMessage(String message);

    void showVerCodeSuccess(String message);

    void showVerCodeLoginFail(String message);

    String getAccountToken();

    String getVerficationCode();

    void showCertifiedSuccess(String info);

    void showCertifiedFailed(String info);
}
