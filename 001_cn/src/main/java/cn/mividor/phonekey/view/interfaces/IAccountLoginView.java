/*
 * Declares the contract for an account login screen. String getters hand back the account name,
 * password, SMS content, verification code and remark name. The void methods show errors, a Bitmap
 * image, dialogs and loading states, or move on to other screens. Because it extends IBaseView, an
 * implementer must also supply IBaseView's members.
 */
package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

public interface IAccountLoginView extends IBaseView {
    String getAccountName();
    String getAccountPassword();
    String getSmsContent();
    String getVerificationCode();
    String getRemarkName();

    void showErrorText(String message);
    void showDialogBitmap(Bitmap bitmap);//显示登录验证码图片信息
    void showVerificationDialog();//显示验证码输入对话框
    void showErrorMessage(String message);
    /**
     * Takes three strings in the order account name, bound phone, message; swapping the first two
     * still compiles, since all three are String.
     */
    void showBindSendSmsVerifyView(String accountName, String bindPhone, String message);//绑定发送短信
    void showAccountBindView(String accountName);//更改账号名称

    //跳转
    void startToReplaceCertificationPhoneActivity();//更换手机号
    void startToUserRegisterInfoActivity(String accountName);//更新本地安全信息
    void showReplaceCertifivationPhoneDialog(String desoMessage, String accountName);
    void showMsgIntentPhonekey(String message);
    void showMsgIntentMain(String message);
    void showMsgIntentBingding(String message);
    void showIntentMain();
    void showIntentMainHasDialog();
    void showStartToReplaceQksFragment(String accountName);

    void showCloseLoadingAndDialogView();//关闭loadingView
    void showCloseLoaddingView();//关闭loadding
    void showVerifyloadingView();

}
