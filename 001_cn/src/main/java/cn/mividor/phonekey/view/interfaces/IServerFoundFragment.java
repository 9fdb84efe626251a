/*
 * Declares a form that reads the ID number, phone, code, name and account, with toast, red-text
 * and work-order feedback.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IServerFoundFragment {

    String getIDNumber();
    String getPhoneNumber();
    String getVerfityCode();
    String getName();
    String getAccount();

    void showErrorToast(String message);
    void showCodeLoginSuccess(String message);
    void showRedErrorMsg(String message);
    void showWorkOrderSuccessDialog(String message);


}
