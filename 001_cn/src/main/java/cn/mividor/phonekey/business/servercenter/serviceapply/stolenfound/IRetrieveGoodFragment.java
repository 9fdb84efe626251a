/*
 * View contract for a form that reports stolen goods: the getters give callers the chosen game,
 * server, stolen type, reason, time, role, selected account token and two verification codes. The
 * show methods open the server, game, reason and account pickers, a verification image dialog and
 * result messages. It extends IBaseView, so implementers also provide that base contract, and
 * getServerId returns an int unlike the other getters.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IRetrieveGoodFragment extends IBaseView {
    String getGameName();

    String getServerName();

    String getStolenType();

    String getOtherAccountName();

    String getstolenReasonValue();

    String getStolenReasons();

    String getComplexVerificationCode();

    String getPhoneNumber();

    String getGameCode();

    void showServerListDialog();

    void showpStolenReasonList(List<StolenReasonBean.StolenReasonDataBean> dataList);

    void showGameNameList(List<SelectItemBean.ItemBean> gameCodes);

    void showServer(String serverName);

    String getStealTime();

    String getstolenReasonCode();

    String getstolenReasonMsg();

    String getRoleName();

    String getVerificationCode();

    String getSelectAccountToken();

    void showAccountDialog(String accountToken, List<AccountInfo> accountInfos);

    void showAccount(String account, String accountToken);

    void showVerificationBitmapDialog(Bitmap bitmap);

    void showErrorToast(String message);

    void showVerificationSuccessMessage(String message);

    int getServerId();

    void showComplexVerificationCodeDialog();

    void showWorkOrderSuccessDialog(String message);
}
