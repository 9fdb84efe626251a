/*
 * Main screen: side menu title, login state, feedback, service and gesture screens, update dialog,
 * and the token check on resume.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * Describe:主界面操作回调
 */

public interface IMainView extends IBaseView{

    void showSideMenuTitle(String phoneMask);

    void showAccountLoginView(boolean isLogin);

    void showFeedBackFragment();

    void showServiceCenterFragment();

    void showUpdateDialog(String version, String content, boolean force, boolean isCurrent);

    void showIntentPhoneLoginActivity();

    void onResumeCheckToken(boolean isValidityToken);

    void showToast(String msg);

    void showStartGesturePasswordView();

    void showDataTransferLoading();
    /**
     * Closes what showDataTransferLoading opened, passing the outcome and a message.
     */
    void hideDataTransferLoading(boolean success, String content);

}
