/*
 * Contract the account card presenter uses to render login, account, bind-time and security
 * states, and to get the Context and FunctionControl it needs for models and navigation.
 */
package cn.mividor.phonekey.business.accountcard;

import android.content.Context;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.FunctionControl;

import java.util.List;

public interface IBaseCardView {
    Context getViewContext();

    void showMessage(String message);

    void showPhoneNotLogin();

    void showAccountNotLogin();

    void showAccount(String account);

    void showRemarks(String remark);

    void showSwitchAccountDialog(List<AccountInfo> accountInfos, int defaultPosition);

    void showAccountBindTime(String bindTime);

    void showSecurityLevelSafe();

    void showSecurityLevelUnSafe();

    void showSecurityLevelDanger();

    /**
     * Receives null as a reset before each request, then the first server entry.
     */
    void showQrAndQksState(QksStartBean.DataEntity dataEntity);

    FunctionControl getFunctionControl();
}
