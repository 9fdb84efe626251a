package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;

/**
 * Describe:手机绑定二维码验证界面回调
 */

public interface IPhoneBindValidationView {

    /**
     * Describe:显示掩码后的手机号
     * @param maskPhone
     */
    void showPhoneMask(String maskPhone);

    /**
     * Describe:数据加载错误请求，用Toast显示
     * @param msg
     */
    void showVerCodeLoginFail(String msg);

    /**
     * Describe:数据加载完成，用Toast显示
     * @param msg
     */
    void showVerCodeSuccess(String msg);

    /**
     * Describe:错误用红色显示
     * @param msg
     */
    void showErrorMessage(String msg);

    /**
     * Describe:获取当前用户输入验证码
     * @return
     */
    String getVerficationCode();

    /**
     * Describe:获取登录中的手机绑定的所有数据
     * @param data
     */
    void showAccountPager(PhoneBindAccountBean data);
}
