/*
 * The view contract for other functions: it shows a toast or moves to the next view.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * 客服中心-其他功能页（退出登录）
 */
public interface IServerOtherFunctionView {

    void showToast(String toastString);

    void nextView();
}
