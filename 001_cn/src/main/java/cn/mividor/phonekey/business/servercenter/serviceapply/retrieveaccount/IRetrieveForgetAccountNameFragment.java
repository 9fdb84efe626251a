/*
 * Declares what the forgotten-account-name screen exposes to its presenter. The presenter reads
 * the chosen game, server and typed fields through it, and pushes back game lists, dialogs, red
 * errors, toasts and success messages.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount;

import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IRetrieveForgetAccountNameFragment extends IBaseView {
    /**
     * 弹出服务器的列表对话框
     */
    void showServerListDialog();

    void showGameNameList(List<SelectItemBean.ItemBean> list);

    void showErrorToast(String message);

    void showServer(String showValue);

    String getGameCode();

    int getServerId();

    void showRedErrorMsg(String message);

    String getName();

    String getPhoneNumber();

    String getVerfityCode();

    String getIDNumber();

    String getRoleName();

    void showCodeLoginSuccess(String message);

    void showWorkOrderSuccessDialog(String message);

}
