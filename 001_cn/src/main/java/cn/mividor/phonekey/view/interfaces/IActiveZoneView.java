/*
 * Declares a screen that exposes token, password and QR id strings, and shows success or error
 * messages.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IActiveZoneView extends IBaseView {

    String getAccountToken();
    String getPassword();
    String getQrId();

    void showSuccessMessage(String message);
    void showErrorMessage(String message);

}
