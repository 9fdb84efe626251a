/*
 * Declares a detail screen that reads a task id and shows either the content or an error.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IMessageDetailView extends IBaseView {
    String getMessageTaskId();

    void showPushMessage(String content);
    void showErrorMessage(String message);
}
