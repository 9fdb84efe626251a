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

    void showErrorToast(String str);

    void showErrorMessage(String message);

    void showServerListDialog();

    void showServer(String serverName);

    /**
     * These parameters match startToAuxiliaryApplyPager except the last one, which is a prompt
     * text instead of a game name.
     */
    void showPromptDialog(String accountName, String applyTime, int serverCode, String serverName,
                          String roleName, String gameId, boolean unlockGameStatus, String oldBindPhoneNumber,
                          String discription, String promptMessage);

    /**
     * The arguments are positional and mostly strings, so callers must keep this exact order. The
     * last parameter is the game name, not the prompt.
     */
    void startToAuxiliaryApplyPager(String accountName, String applyTime, int serverCode, String serverName,
                                    String roleName, String gameId, boolean unlockGameStatus, String oldBindPhoneNumber,
                                    String discription, String gameName);

    /**
     * Fills the game name choices from a list of select item beans.
     */
    void showGameNameList(List<SelectItemBean.ItemBean> list);
}
