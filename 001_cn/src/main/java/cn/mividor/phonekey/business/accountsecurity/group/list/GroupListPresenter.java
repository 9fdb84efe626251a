/*
 * Loads the groups from AccountModel and tells the view to show either the empty state or each
 * group joined with its accounts. It also gates adding a group at a limit of 10, checked against
 * freshly loaded data on each request.
 */
package cn.mividor.phonekey.business.accountsecurity.group.list;

import android.content.Context;

import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.List;

public class GroupListPresenter extends BasePresenter{
    private IGroupListFragment view;
    private AccountModel accountModel;
    public GroupListPresenter(IGroupListFragment view, Context context) {
        super(view, context);
        this.view = view;
        accountModel = new AccountModel(context);
    }
    public void programInit(){
        List<GroupInfoBean> groupInfoBeans = accountModel.getAllGroupInfo();
        // A null or empty group list shows the empty state.
        if (groupInfoBeans == null || groupInfoBeans.size() == 0) {
            view.showNotGroupView();
        } else {
            view.showGroupView(accountModel.getGroupAccountInfo(groupInfoBeans,accountModel.loadAccountInfos()));
        }
    }

    public void personAddGroup() {
        // At 10 or more groups a toast is shown and the add screen is not opened; with 9 groups it
        // opens.
        boolean maxAdd = isMaxGroup();
        if (maxAdd) {
            view.showToastMessage("可添加的分组最大数为10个");
            return;
        }
        view.showIntentAddGroup();
    }

    /**
     * 是否达到分组添加上限
     */
    private boolean isMaxGroup() {
        // The count is taken from the joined group list; null group info counts as under the
        // limit.
        List<GroupInfoBean> groupInfoBeans= accountModel.getAllGroupInfo();
        if (groupInfoBeans != null) {
            List<GroupListBean> groupListBeans = accountModel.getGroupAccountInfo(groupInfoBeans,accountModel.loadAccountInfos());
            return groupListBeans != null && groupListBeans.size() >= 10;
        }
        return false;
    }
}
