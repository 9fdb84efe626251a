/*
 * Declares a phone login screen that reads the phone and code, clears the code, toggles the code
 * button and starts a timer.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IPhoneLoginView {
    String getPhonename();
    String getVerifcationCode();
    void showCleanVericationCode();//清空验证码
    void showErrorToast(String message);
    void showErrorText(String text);
    void showBtVerficationClickState(boolean isStart);
    void showIntentAccountView();
    void showStartTimer();
    void showAgreementView();
}
