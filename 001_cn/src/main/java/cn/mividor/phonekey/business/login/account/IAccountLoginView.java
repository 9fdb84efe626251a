package cn.mividor.phonekey.business.login.account;

import android.graphics.Bitmap;

import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * View contract for the account login screen. It covers the verification dialog, the loading
 * states, reading the input fields, and moving to the bind, certification and main screens.
 */
public interface IAccountLoginView extends IBaseView {
    void showVerificationDialog();

    void showErrorMessage(String message);

    void showErrorText(String error);

    void showMsgIntentMain(String name);

    void showMsgIntentBingding(String name);

    void showBindSendSmsVerifyView(String phone,String info,String account);

    void showAccountBindView(String phone);

    void showIntentMain();

    void showVerifyloadingView();

    void showCloseLoadingAndDialogView();

    void showCloseLoaddingView();

    String getAccountName();

    String getAccountPassword();

    String getVerificationCode();

    String getRemarkName();

    String getSmsContent();

    void showDialogBitmap(Bitmap mBitMap);

    void showReplaceCertifivationPhoneDialog(String phoneMask,String account);

    void startToReplaceCertificationPhoneActivity();

    void startToUserRegisterInfoActivity(String account);

    void showStartToReplaceQksFragment(String accessToken);
}
