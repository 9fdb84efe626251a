/*
 * Declares a problem account form. Its getters collect the account, game, server, role,
 * description, several boolean history flags, an old bound phone and an apply time. Its show and
 * start methods pass these values onward.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.SelectItemBean;

import java.util.List;

public interface IProblemAccountInformationFragment extends IBaseView {

    String getAccountName();
    String getGameId();
    int getServerCode();
    String getServerName();
    String getRoleName();
    String getProblemDiscription();
    boolean getPhoneSecurityStatus();
    boolean getSecurytyCardStatus();
    boolean getQksStatus();
    String getOldBindPhoneNumber();//旧绑定手机
    boolean getPhoneAddedServerStatus();//手机是否加入紧急修复服
    boolean getModifyBindPhoneStatus();//是否修改过绑定手机
    boolean getUnlockGameStatus();//该游戏是否解锁过
    boolean getRelieveProtectStatus();//是否解除过保护
    String getApplyTime();

    void showErrorMessage(String message);
    void showErrorToast(String message);
    void showServer(String serverName);
    void showServerListDialog();
    /**
     * Takes ten positional values, with the boolean phone status between the description and the
     * old phone; since most are String, a wrong order still compiles.
     */
    void showPromptDialog(String accountName, String gameId, int code, String serverName, String roleName, String problemDiscription
            , boolean phoneSecurityStatus,String oldBindPhoneNumber,String applyTime,String imageUrls);
    /**
     * Takes the same ten values in the same order as showPromptDialog, here naming the server as
     * serverId.
     */
    void startToAuxiliaryApplyPager(String accountName, String gameId, int serverId, String serverName,String roleName, String problemDiscription
            , boolean phoneStatus, String oldBindPhoneNumberapplyTime, String applyTime, String imageUrls);
    //动态展示游戏数据
    void showGameNameList(List<SelectItemBean.ItemBean> gameNames);
}
