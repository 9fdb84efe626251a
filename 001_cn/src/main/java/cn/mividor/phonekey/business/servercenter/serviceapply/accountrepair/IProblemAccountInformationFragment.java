/*
 * Declares what a view for entering a problem account's details must provide. It offers getters
 * for the account name, apply time, server, game id, role name, old bound phone number and problem
 * description, and boolean getters for several service and security options. It also exposes
 * callbacks to show errors, a server list dialog, the chosen server, a game name list and a prompt
 * dialog, and to move to the auxiliary apply page.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * 填写问题账号信息Fragment接口
 */

public interface IProblemAccountInformationFragment extends IBaseView {

    String getAccountName();

    String getApplyTime();

    /**
     * The server is exposed both as an int code and as a name; the int form matches the serverCode
     * parameter of the two navigation methods below.
     */
    int getServerCode();

    String getServerName();

    String getGameId();

    String getRoleName();

    boolean getUnlockGameStatus();

    String getOldBindPhoneNumber();

    String getProblemDiscription();

    boolean getPhoneAddedServerStatus();

    boolean getRelieveProtectStatus();

    boolean getPhoneSecurityStatus();

    boolean getSecurytyCardStatus();

    boolean getQksStatus();

    boolean getModifyBindPhoneStatus();

    void showErrorToast(String message);

    void showErrorMessage(String message);

    void showServerListDialog();

    /**
     * Receives only the server's name, not its code.
     */
    void showServer(String serverName);

    /**
     * Takes the same parameters as startToAuxiliaryApplyPager and passes them on when the user
     * chooses to go on.
     */
    void showPromptDialog(String accountName, String gameId, int serverCode, String roleName,
                          String applyServerType, String applyTime, boolean isBindStatus, String securityType,
                          String oldBindPhoneNumber, String problemDescription);

    /**
     * The arguments are positional and mostly strings, so callers must keep this exact order.
     */
    void startToAuxiliaryApplyPager(String accountName, String gameId, int serverCode, String roleName,
                                    String applyServerType, String applyTime, boolean isBindStatus, String securityType,
                                    String oldBindPhoneNumber, String problemDescription);

    /**
     * Receives the game names as SelectItemBean.ItemBean entries.
     */
    void showGameNameList(List<SelectItemBean.ItemBean> list);
}
