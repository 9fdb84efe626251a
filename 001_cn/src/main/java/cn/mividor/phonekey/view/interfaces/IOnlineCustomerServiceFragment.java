/*
 * View contract for the customer-service screen. Its getters hand the presenter the values chosen
 * or typed in the form: account token, game id, server, role, problem type and code, description
 * and phone. Its show methods push back account details, game and problem lists, an account picker
 * dialog and error or success messages.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;

import java.util.List;

/**
 * 客服中心界面视图接口
 */
public interface IOnlineCustomerServiceFragment
{
    /**
     * 显示账户信息
     */
    void showAccount(String userInfoName,String account);

    String getSelectAccountToken();
    String getAccount();
    String getGameNameId();
    String getServerName();
    String getRoleName();
    String getProblemName();

    void showGameNameList(List<SelectItemBean.ItemBean> problemTypes);
    void showServer(String serverName);
    /**
     * 将完整的问题类型字符串处理后显示在界面上
     */
    void showpRroblemTypeList(List<SelectItemBean.ItemBean> problemTypes);

    void showAccountDialog(String title, List<AccountInfo> accountInfos);

    /**
     * 获取问题描述内容
     */
    String getProblemInfo();

    /**
     * The server is exposed both as a display name and as an integer code.
     */
    int getServerCode();
    String getPhoneNume();

    void showErrorToast(String message);

    void showSuccessMessage(String message);

    String getProblemCode();
}
