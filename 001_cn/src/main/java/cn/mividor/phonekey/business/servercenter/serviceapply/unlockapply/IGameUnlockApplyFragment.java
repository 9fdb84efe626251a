/*
 * Contract the unlock-application presenter uses to read form values and show results. Its getters
 * are read again at validation and at send time, so each must return the field's current value;
 * the presenter treats empty strings and a server code of 0 as unset.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;

import java.util.List;

/**
 * Description : 游戏解套接口类
 */
public interface IGameUnlockApplyFragment {
    void showAccount(String account, String accountToken);

    void showErrorToast(String message);

    void showCodeLoginSuccess(String message);

    void showGameNameList(List<SelectItemBean.ItemBean> list);

    void showAccountDialog(String accountToken, List<AccountInfo> accountList);

    void showServerListDialog();

    void showServer(String server);

    String getOtherAccountName();

    String getSelectAccountToken();

    String getAccount();

    String getUnlockType();

    String getGameId();

    int getServerCode();

    String getServerName();

    String getRoleName();

    String getPhoneNumber();

    String getUnlockApplyInfo();

    String getVerCode();

    void showWorkOrderSuccessDialog(String message);

}
