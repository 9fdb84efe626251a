package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * Describe:修改游戏密码回调接口
 */

public interface IModifyRetrievePasswordView extends IBaseView {

    /**
     * Describe:服务器返回修改游戏密码成功接口
     * @param warnMsg
     */
    void showModifySuccess(String warnMsg);

    /**
     * Describe:游戏账户
     * @return
     */
    String getUserName();

    /**
     * Describe:新的游戏密码
     * @return
     */
    String getPassWord();

    /**
     * Describe:验证码
     * @return
     */
    String getVerficationCode();

    /**
     * Describe:当前的按钮
     * @return
     */
    TimeButton getButton();

    /**
     * Describe:当前绑定的手机号，对手机号进行收缩
     * @param maskphoneNumber
     */
    void showMaskPhone(String maskphoneNumber);

    /**
     * Describe:显示红色的错误文字
     * @param errorMsg
     */
    void showErrorText(String errorMsg);

    /**
     * Describe:验证码登录失败
     * @param errorMsg
     */
    void showCodeLoginFail(String errorMsg);

    /**
     * Describe:验证码登录成功
     * @param msg
     */
    void showCodeLoginSuccess(String msg);

    /**
     * Describe: 返回需要绑定手机号的值
     * @return
     */
    String getPhoneNumber();
}
