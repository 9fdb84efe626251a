package cn.mividor.phonekey.business.login.phone;

/**
 * （MVP）手机动态口令登录-界面交互接口
 *
 */

public interface IPhoneLoginView {
    /**
     * 显示获取验证码按钮是否为点击状态
     *
     * @param isClickState 点击状态
     */
    void showBtVerficationClickState(boolean isClickState);
    /**
     * 显示错误提示
     *
     * @param error 错误/提示信息
     */
    void showErrorText(String error);

    /**
     * 显示获取验证码倒计时
     */
    void showStartTimer();

    /**
     * Toast错误提示信息
     */
    void showErrorToast(String errorMessage);
    /**
     * 显示重置验证码
     */
    void showCleanVericationCode();
    /**
     * 界面跳转
     */
    void showIntentAccountView();


    /**
     * 获取用户的输入的手机号
     * @return phoneName 手机号码
     */
    String getPhonename();

    /**
     * 获取用户的输入的验证码
     * @return VerifcationCode 验证码
     */
    String getVerifcationCode();
    /**
     * 显示协议界面
     */
    void showAgreementView();
}
