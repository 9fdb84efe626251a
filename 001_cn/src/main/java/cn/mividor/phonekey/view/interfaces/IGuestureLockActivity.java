/*
 * Gesture lock screen: setup or verify bar, the source page type, and routes to reset, forgot
 * password, main, offline main or back.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IGuestureLockActivity {

   void showToGuestureLockActivityWithReset();

    void showSetBarWithSetup();

    void showSetBarWithVerify();

    void showToMainActivity();

    void showBackActivity();

    void showMessage(String msg);

    void showResetBtn();

    void showToForgotGesturePasswordActivity();

    String getPageFromType();

    void showToNoNetMainActivity();

    void showToast(String msg);
}
