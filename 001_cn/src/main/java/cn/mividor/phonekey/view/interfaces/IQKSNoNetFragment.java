/*
 * Offline QKS screen: code, progress from a long, toasts, splash return.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IQKSNoNetFragment {
    void showErrorToast(String msg);

    void showProgressBarStart(long timenm);

    void showQksCode(String msg);

    void starToSplashActivity();

}
