/*
 * Phone binding screen: IBaseView plus showing the masked phone number.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IPhoneBindAccountView extends IBaseView {
    /**
     * Describe:显示手机号
     * @param maskPhone
     */
    void showPhoneNumMask(String maskPhone);
}
