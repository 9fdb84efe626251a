/*
 * Declares what a splash screen view must offer to whoever drives it. It has navigation to guide,
 * privacy, gesture password, authorization, recharge, web login and main screens. It has dialogs
 * for updates, emulator detection, quick-lock prompts and errors, and toasts and network errors.
 * Getters hand Bundles and the device state back to the caller. The interface holds no state and
 * sets no call order, so each implementer decides how every callback behaves.
 */
package cn.mividor.phonekey.business.splash;

import android.os.Bundle;

import cn.mividor.phonekey.bean.HttpDnsInfoBean;

public interface ISplashView {
    void showGuide();

    void showPrivacyAgreement();

    void showEmulatorStatus(boolean isEmulator);

    void showOpenPhoneQksToMainView(String title, String message);

    void showToMainEKeyQksDialog(String enterDataBinderJson);

    void showEmulatorPromptDialog(String secondsuffix);

    void showUpdateDialog(String title, String content, boolean isForceUpdate, boolean ismForceUpdate);

    void showErrorMessage(String message);

    void showNetError(String error);

    void showGuesturePassword();

    void showStartViewAndFinish(Class jumpActivity);

    void startToAuthorizationRechargeActivity(Bundle bundle);

    Bundle getQbzRechargeVerificationInfo();

    Bundle getWebActionLoginInfo();

    void startToAuthWebActionLoginActivity();

    void getuiBinderService();

    void showQbzAuthFailed(String error);

    void showInitAppFailed(String error);

    void startToAuthorizationActivity();

    boolean getEquipmentState();

    void closePage();

    void showToast(String message);

    void showInitDnsInfo(HttpDnsInfoBean httpDnsInfoBean);

    void showForgotGesturePasswordActivity();

    void showGuesturePasswordWithNoNet();

    void showEnumlotorLaunchBackgroud();

    void showJumpNoNetMainView();

    Bundle getBunderInfo();
}
