/*
 * Declares the shared account-login flow that the account-login and bound-account interfaces
 * extend: check whether a verification code is needed, fetch the code image as a Bitmap, then log
 * in. Each step answers through its own nested listener, with separate success and failure
 * callbacks.
 */
package cn.mividor.phonekey.model.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.context.UrlEnum;

public interface IBaseAccountLogin {
    /**
     * 1.查看是否需要验证码 ----  网络请求
     * 2.获取验证码   ----  网络请求
     */
    void checkIsUseVerification(String accountName,String captcha,OnUseVerificationListener onUseVerificationListener);
    void getVerificationCode(String accountName,OnGetVerificationCode onGetVerificationCode);

    void accountLogin(UrlEnum urlEnum,String accountName,String password,String vfCode,String captcha,OnAccountLoginListener onAccountLoginListener);


    public interface OnUseVerificationListener{
        void  isNeedVerification();
        void  noNeedVerification();
        void  checkVerificationError(String errorMsg);
    }
    public interface OnGetVerificationCode {
        void isGetVerificCodeSucess(Bitmap b);
        void isGetVerificCodeFailed(String errorInfo);
    }
    public interface OnAccountLoginListener{
        /**
         * On success the caller receives the token, the secret, the AES phone number and a status
         * code; failure gets an error message and the status.
         */
        void loginSucess( String Token, final String secret, final String phoneNumAES, int status);
        void loginFailed(String errorMsg, int status);
    }

}
