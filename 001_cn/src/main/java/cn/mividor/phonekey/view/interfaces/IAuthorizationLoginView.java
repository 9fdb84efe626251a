package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 *
 * Describe:授权登录回调接口
 */

public interface IAuthorizationLoginView {

    /**
     * 显示Toast接口
     * @param errorMsg
     */
    void showToast(String errorMsg);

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
     * 显示界面正准备登录遮罩
     */
    void showAuthorLoginPager();

    /**
     * 显示界面正准备登录遮罩消失
     */
    void showAuthorLoginFailed(String msg);

    /**
     * 显示界面正准备登录遮罩消失
     */
    void showAuthorLoginSuccess(String msg);

    /**
     * 加载授权动画
     */
    void showAccountUnlockPager();

    /**
     * 游戏的其他页面结束页面
     * @param errorMessage
     */
    void startToMainActivity(String errorMessage);

    /**
     * 界面结束，跳转到手机登录界面
     */
    void startToPhoneLoginActivity();

    /**
     * 调整到快速登录界面
     */
    void startToQuickLoginFragment();

    /**
     * 获取登录界面传入的accountToken
     * @return
     */
    String getAccountToken();


    /**
     * 获取登录链接中的loginType数据
     * @return
     */
    String getLoginType();
    /**
     * 获取二维码链接中的qrId数据
     * @return
     */
    String getQrId();

    /**
     * 获取登录链接中的appId数据
     * @return
     */
    String getAppId();

    /**
     * 获取webActionUrl数据
     * @return
     */
    String getWebActionUrl();

}
