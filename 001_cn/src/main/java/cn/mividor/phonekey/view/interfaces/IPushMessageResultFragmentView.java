/*
 * Declares a result screen that reads a message id and shows either content or an error.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IPushMessageResultFragmentView extends IBaseView {
    String getMessageId();

    void showPushMessage(String contentMessage);
    void showErrorMessage(String message);
}
