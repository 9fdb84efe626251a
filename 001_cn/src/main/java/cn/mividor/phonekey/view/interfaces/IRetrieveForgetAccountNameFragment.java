/*
 * Declares a form for recovering an account name. It reads the name, ID number, phone, code, game
 * code, role and int server id. It shows toasts, red error text, server and game pickers, and a
 * work-order dialog.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.SelectItemBean;

import java.util.List;

public interface IRetrieveForgetAccountNameFragment extends IBaseView {
    String getName();
    String getIDNumber();
    String getPhoneNumber();
    String getVerfityCode();
    String getGameCode();
    String getRoleName();
    int getServerId();

    //提示
    void showErrorToast(String message);//错误提示
    void showCodeLoginSuccess(String message);//获取验证码成功提示
    void showRedErrorMsg(String message);//红色提示文本
    void showWorkOrderSuccessDialog(String message);//弹出工单提交成功提示窗口

    void showServer(String serverName);//区服
    void showServerListDialog();
    void showGameNameList(List<SelectItemBean.ItemBean> gameNames);//游戏名称动态展示数据

}
