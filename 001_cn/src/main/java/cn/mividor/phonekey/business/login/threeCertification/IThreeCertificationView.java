package cn.mividor.phonekey.business.login.threeCertification;

import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * 三证认证注册View接口
 *
 */

public interface IThreeCertificationView extends IBaseView
{
    /**
     * 获取账号名
     *
     * @return
     */
    String getAccount();

    /**
     * 名字
     *
     * @return
     */
    String getUserName();

    /**
     * 身份证号
     *
     * @return
     */
    String getCertificationCode();

    /**
     * 邮箱
     *
     * @return
     */
    String getUserEmail();

    /**
     * 认证错误
     *
     * @param error
     */
    void showErrorMessage(String error);

    /**
     * 认证成功
     *
     * @param message
     */
    void showSuccessMessage(String message);
}
