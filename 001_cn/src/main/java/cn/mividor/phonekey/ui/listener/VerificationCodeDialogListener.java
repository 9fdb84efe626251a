/*
 * Splits an SMS code request in two: the implementer receives the phone number to request with,
 * and is handed a SendSmsSuccessListener to signal success back to the dialog.
 */
package cn.mividor.phonekey.ui.listener;

public interface VerificationCodeDialogListener {

    /**
     * 直接获取到手机号码，由中间界面去处理请求网络位置
     * @param phoneNumber 手机号码
     */
    void getSmsVerficationCode(String phoneNumber);

    /**
     * 将请求结果回调到VerificationCodeDialog让其改变倒计时文本
     */
    void executeGetSmsVerficationCodeClick(SendSmsSuccessListener phoneNumberListener);

    /**
     * 请求验证码成功
     */
    interface SendSmsSuccessListener{
        void onSuccess();
    }
}
