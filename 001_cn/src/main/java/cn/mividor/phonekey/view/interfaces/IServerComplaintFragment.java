/*
 * The view contract of the complaint page. It gives back the account, server, game, role, phone,
 * problem text, codes and the chosen main and second complaint type codes. It fills the game list
 * and the main and second complaint type lists, shows an account picker, and shows success and
 * error messages.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;

import java.util.List;

/**
 * 客服中心-投诉页
 */
public interface IServerComplaintFragment extends IBaseView {

    void showServer(String server);

    void showSuccessMessage(String message);

    void showAccountDialog(String title, List<AccountInfo> list);

    String getSelectAccountToken();

    void showAccount(String account, String token);

    String getAccount();

    String getServerName();

    String getGameNameId();

    String getRoleName();

    String getPhoneNume();

    String getProblemInfo();

    String getVerCode();

    void showCodeLoginSuccess(String message);

    void showErrorToast(String message);

    int getServerCode();

    String getSmsVerfication();

    void showGameNameList(List<SelectItemBean.ItemBean> itemBean);

    void showComplaintList(List<ComplaintMainTypeBean.ComplaintMainBean> mainBeans);

    void showSecondTypeList(List<ComplaintSecondTypeBean.ComplaintSecondBean> secondBeans);

    String getComplaintMainCode();

    String getComplaintSecondCode();
}
