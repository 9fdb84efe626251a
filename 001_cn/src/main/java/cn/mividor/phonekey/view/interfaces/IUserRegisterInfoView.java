/*
 * Declares a registration-info form that reads the certification code, user name, email and
 * account, with error and success messages.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IUserRegisterInfoView extends IBaseView {
    String getCertificationCode();
    String getUserName();
    String getUserEmail();
    String getAccount();

    void showErrorMessage(String message);
    void showSuccessMessage(String message);
}
