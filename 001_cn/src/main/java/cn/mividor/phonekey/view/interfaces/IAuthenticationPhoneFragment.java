package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * Describe:身份实名界面返回View接口
 */

public interface IAuthenticationPhoneFragment extends IBaseView {

    /**
     * Describe:获取页面的实名信息 mStringName
     * @return mStringName
     */
    String getName();

    /**
     * Describe:获取页面的实名信息 mStringIDNumber
     * @return mStringIDNumber
     */
    String getIDNumber();

    /**
     * Describe:获取页面的实名信息 mStringVertifyNumber
     * @return mStringVertifyNumber
     */
    String getVertifyNumber();

    /**
     * Describe:获取页面的实名信息 mStringEmail
     * @return mStringEmail
     */
    String getEmail();

    /**
     * Describe:获取当前access
     * @return accessToken
     */
    String getSelectAccountToken();

    /**
     * Describe:显示提交按钮
     */
    void showCanAuthenticate();

    /**
     * Describe:发送是短信验证码按钮不可执行
     */
    void showTimeBtnStart();

    /**
     * Describe:显示提交按钮不可点击
     * @param msg
     */
    void showNoCanAuthenticate(String msg);

    /**
     * Describe:显示验证码的手机号
     * @param number
     * @param accountToken
     */
    void showAccount(String number, String accountToken);

    /**
     * Describe:显示红色的提示
     * @param msg
     */
    void showRedErrorMsg(String msg);

    /**
     * Describe:Toast显示成功的内容
     * @param msg
     */
    void showToast(String msg);

    /**
     * Describe:跳转到主界面
     */
    void showBackCall();

    /**
     * Describe:跳转到账号选择界面
     * @param msg
     * @param accountinfoList
     */
    public void showAccountDialog(String msg, List<AccountInfo> accountinfoList);
}
