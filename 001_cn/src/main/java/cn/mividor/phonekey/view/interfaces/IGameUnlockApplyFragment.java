/*
 * Declares a game unlock application form. It reads the phone, account, token, verification code,
 * game id, int server code, role, unlock type and description. It updates the screen with toasts,
 * account and server dialogs, a game list, and a submitted work-order dialog. It does not extend
 * IBaseView.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;

import java.util.List;

public interface IGameUnlockApplyFragment {
    String getPhoneNumber();
    String getAccount();
    String getSelectAccountToken();
    String getVerCode();
    String getOtherAccountName();
    String getGameId();
    int    getServerCode();
    String getServerName();
    String getRoleName();
    String getUnlockType();//获取解锁类型
    String getUnlockApplyInfo();//获取游戏装备/宠物/背包描述信息


    void showErrorToast(String message);
    void showCodeLoginSuccess(String message);//获取验证码成功展示
    void showAccount(String account, String serviceTicket);
    void showAccountDialog(String title, List<AccountInfo> AccountInfoList);//选择游戏账号弹出的窗口
    void showGameNameList(List<SelectItemBean.ItemBean> gameNameList);//动态加载游戏名称数据
    void showServerListDialog();
    void showServer(String serverName);//显示区服

    void showWorkOrderSuccessDialog(String message);//弹出工单提交成功提示窗口


}
