/*
 * View contract the group list presenter drives: empty state or group list, opening the add or
 * edit screen, and toast messages.
 */
package cn.mividor.phonekey.business.accountsecurity.group.list;

import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

interface IGroupListFragment extends IBaseView {
    void showNotGroupView();

    void showGroupView(List<GroupListBean> groupInfos);

    void showIntentAddGroup();

    void showIntentEditGroup(GroupListBean groupInfoBean);

    void showToastMessage(String message);

}
