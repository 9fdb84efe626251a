/*
 * The view contract for changing the certified phone: it gives back the account, phone and codes,
 * and shows errors, toasts, the resend timer and dialogs.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * 更换认证手机页
 */
public interface IReplaceCertificationPhoneActivity {

    String getAccountNumber();

    String getPhoneNumber();

    String getVerfityCode();

    void showRedError(String message);

    void showToast(String message);

    void showStartTimer();

    void showBackCall();

    void showCurrentPhoneNumberDialog();

    String getSmsVerficationCode();

    void showNewSmsBotton();
}
