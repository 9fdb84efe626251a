/*
 * Forgotten gesture flow: masked phone, code timer and entered code, then an error, a success
 * message or the main screen.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IForgotGesturePasswordActivity extends IBaseView {

    void showToMainActivity();

    void showRedErrorText(String msg);

    void showStartTimer();

    void showDefaultMaskPhoneCode(String mPhoneCodeMask);

    String getVerificationCode();

    void showSuccessMsg(String message);
}
