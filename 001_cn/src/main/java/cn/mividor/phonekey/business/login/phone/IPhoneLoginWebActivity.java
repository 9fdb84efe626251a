/*
 * Callbacks that PhoneLoginWebPresenter uses to push codes, messages and login results back to the
 * hosting web screen.
 */
package cn.mividor.phonekey.business.login.phone;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IPhoneLoginWebActivity extends IBaseView {

    void sendVerifyCodeToWeb(String code);

    void showToast(String message);

    void pass();

    void phoneLoginSuccess();
}
