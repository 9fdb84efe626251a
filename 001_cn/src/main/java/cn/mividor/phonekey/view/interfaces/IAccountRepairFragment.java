/*
 * Declares an account repair screen that returns the phone number, account, verification code and
 * selected account token as strings. It also offers toasts, an account picker dialog fed by a List
 * of AccountInfo, and a jump that carries both the account and the accountInfoName.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface IAccountRepairFragment extends IBaseView {
    String getPhoneNumber();
    String getAccount();
    String getVerCode();
    String getSelectAccountToken();

    //成功、失败提示
    void showErrorToast(String message);
    void showSuccessMessage(String message);
    void showCodeLoginSuccess(String message);//获取验证码

    //对话框、文本显示
    void showAccountDialog(String title, List<AccountInfo> AccountInfoList);//游戏账号弹窗显示
    void showAccount(String account, String accountInfoName);//游戏账号名称

    //跳转
    void startToAccountRepairApply(String account, String accountInfoName);//跳转游戏账号修复


}
