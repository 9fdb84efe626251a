/*
 * Declares what an account-login screen must offer: getters for the account name, password,
 * verification code, remark name and SMS content it collects, and callbacks to show dialogs,
 * errors, loading states and a bitmap, and to navigate to the binding, main, certification-phone
 * replacement, registration-info and QKS replacement screens.
 */
package cn.mividor.phonekey.business.login.account;

import android.graphics.Bitmap;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IAccountLoginView extends IBaseView {
    void showVerificationDialog();

    void showErrorMessage(String message);

    void showErrorText(String error);

    void showMsgIntentMain(String message);

    void showMsgIntentBingding(String message);

    void showBindSendSmsVerifyView(String smsContent,String servicePhone,String sendSmsContent);

    void showAccountBindView(String errorMessage);

    void showIntentMain();

    void showVerifyloadingView();

    void showCloseLoadingAndDialogView();

    void showCloseLoaddingView();

    String getAccountName();

    String getAccountPassword();

    String getVerificationCode();

    String getRemarkName();

    String getSmsContent();

    void showDialogBitmap(Bitmap bitmap);

    /**
     * Receives the masked phone and the account, in that order.
     */
    void showReplaceCertifivationPhoneDialog(String phoneMask,String account);

    void startToReplaceCertificationPhoneActivity();

    void startToUserRegisterInfoActivity(String account);

    void showStartToReplaceQksFragment(String errorMessage);
}
