/*
 * Presenter for the account-group screen that reads groups and accounts from AccountModel and
 * tells IAccountGroupView which view to show. It also removes groups and handles the removal of a
 * person's group.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.view.interfaces.IAccountGroupView;

import java.util.List;

public class AccountGroupPresenter extends BasePresenter{

    private IAccountGroupView groupView;

    private AccountModel accountModel;


    public AccountGroupPresenter(IAccountGroupView groupView,Context context) {
        super(context);
        this.groupView = groupView;
        accountModel = new AccountModel(context);
    }

    /**
     * When there are no groups the null list itself is passed to showNotGroupView; otherwise each
     * group is paired with the loaded accounts before display.
     */
    public void programGroupInfo() {
        List<GroupInfoBean> groupInfos = accountModel.getAllGroupInfo();
        if (groupInfos == null) {
            groupView.showNotGroupView(groupInfos);
        } else {
            groupView.showExistGroupView(accountModel.getGroupAccountInfo(groupInfos,accountModel.loadAccountInfos()));
        }
    }

    public void programGroupAccountExit() {
        // Prunes groups left without accounts, judged against the freshly loaded account list.
        accountModel.deleteNullGroup(accountModel.getAllGroupInfo(),accountModel.loadAccountInfos());
    }

    public void personDeteleGroup(GroupListBean groupListBean){
        // Group ids are updated on the account before the group record is deleted, and only then
        // is the view asked to refresh.
        accountModel.updateGroupIdsForToken(groupListBean.getAccountBean(), groupListBean.getGroupId());
        accountModel.deleteGroupInfo(groupListBean.getGroupId());
        groupView.showUpdateView();
    }

}
