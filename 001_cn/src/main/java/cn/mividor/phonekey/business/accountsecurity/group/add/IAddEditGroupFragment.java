/*
 * View contract for the add/edit group screen: the presenter reads the selection, the name and the
 * edited group from it, and pushes account lists, messages, the save dialog and closing back to
 * it.
 */
package cn.mividor.phonekey.business.accountsecurity.group.add;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IAddEditGroupFragment extends IBaseView {
    /**
     *  显示账号列表
     */
    void showAccountList(List<AccountInfo> accountInfoList);

    List<AccountInfo> getSelectedAccountList();

    void showMessage(String message);

    /**
     * A null result makes the presenter run in add mode.
     */
    GroupListBean getEditGroupListBean();

    void showSaveDialog(List<AccountInfo> accountInfos);

    void showGroupName(String groupName);

    String getGroupName();

    void pop();
}
