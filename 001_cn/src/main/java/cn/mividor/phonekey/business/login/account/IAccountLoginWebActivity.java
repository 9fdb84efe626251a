/*
 * Contract that AccountLoginWebPresenter drives: the view supplies the callback tag, its origin
 * and the account being certified, and receives messages, countdown toggles and navigation
 * requests.
 */
package cn.mividor.phonekey.business.login.account;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IAccountLoginWebActivity extends IBaseView {
    void showMessage(String message);
    void showLongMessage(String message);
    String getCallbackTag();
    /**
     * False makes the presenter build the add-account URL with group binding parameters.
     */
    boolean getIsComeFromFirst();
    void showIntentSms(String phoneNumber,String body);
    void showCountDownView();
    void showDisCountDownView();
    void showIntentMain();
    void showIntentMainAddReplaceQKSTag(String message);
    void showReplaceCertificationPhoneDialog();
    void showIntentReplaceCertificationPhone(String phoneMask,String account);
    void showIntentThreeCertification(String account);
    void threeCertificationSuccess();
    String getAccount();
}
