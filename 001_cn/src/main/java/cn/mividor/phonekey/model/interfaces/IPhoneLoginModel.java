/*
 * Declares phone-number login in two steps: request a verification code, passing a long offset,
 * then log in with the phone and code; success and failure both receive a PhoneLoginBean.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * IPhoneLogin
 */

public interface IPhoneLoginModel {
    public interface OnLoginListener {
        public void loginSuccess(PhoneLoginBean phoneLoginBean);

        public void loginFaild(PhoneLoginBean phoneLoginBean);
    }

    /**
     * 获取验证码
     */
    public void loadVerifcation(String phone, long offset, PhoneKeyListener<String> phoneKeyListener);

    public void loadLogin(String phone, String vCode, OnLoginListener onLoginListener);
}
