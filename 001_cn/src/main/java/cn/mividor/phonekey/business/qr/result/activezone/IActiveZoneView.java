/*
 * Contract through which ActiveZonePresenter reads the activation inputs and reports the outcome.
 */
package cn.mividor.phonekey.business.qr.result.activezone;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IActiveZoneView extends IBaseView{
    /**
     * 获取二维码信息
     */
    String getQrId();

    /**
     * 获取账户Token
     */
    String getAccountToken();

    /**
     * 获取密码
     */
    String getPassword();


    /**
     * Used both for local validation errors and for server failures.
     */
    void showErrorMessage(String msg);

    void showSuccessMessage(String msg);

}
