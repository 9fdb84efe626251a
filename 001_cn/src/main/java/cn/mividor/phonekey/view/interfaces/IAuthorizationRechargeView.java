/*
 * Callbacks for an authorised recharge screen. It supplies the chosen account token and the Qbz
 * order number, and receives the bound account list, a no-account state, or success and failure
 * messages.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * Not derived from IBaseView, so no Context or navigation helpers come with it.
 */
public interface IAuthorizationRechargeView {

    /**
     * 显示账号token和name接口
     * @param accountList
     */
    void showAccountList(List<AccountInfo> accountList);

    /**
     * 显示没有绑定账号口
     */
    void showNotAccountView();

    /**
     * 显示无法解析的url参数异常，页面结束
     * @param errorMessage
     */
    void showErrorMessage(String errorMessage);

    /**
     * 显示界面正准备登录遮罩消失
     */
    void showAuthorLoginFailed(String msg);

    /**
     * 显示界面正准备登录遮罩消失
     */
    void showAuthorLoginSuccess(String msg);


    /**
     * 获取登录界面传入的accountToken
     * @return
     */
    String getAccountToken();


    /**
     * 获取登录界面传入的参数
     * @return
     */
    String getQbzOrderNumber();


}
