/*
 * Drives the add/edit group screen. programInit picks add or edit mode by whether the view
 * supplies a group bean, ticks the accounts already in an edited group, and shows the list.
 * personFinish checks the selection and the name and then asks the view for a save dialog.
 * personSave writes through AccountModel: a new group in add mode, or a rename plus the added and
 * removed accounts in edit mode. personDelete detaches the group's accounts and removes it. The
 * isEdit flag set by programInit is read by personFinish and personSave, so programInit must run
 * before them.
 */
package cn.mividor.phonekey.business.accountsecurity.group.add;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AddEditGroupPresenter extends BasePresenter {

    private final IAddEditGroupFragment view;
    private final AccountModel accountModel;
    /**
     * Stays false until programInit runs and then picks the create path or the update path in
     * personSave and the name-clash exception in personFinish.
     */
    private boolean isEdit = false;

    public AddEditGroupPresenter(IAddEditGroupFragment view, Context context) {
        super(view, context);
        this.view = view;
        accountModel = new AccountModel(context);
    }


    /**
     * In edit mode each loaded account's checked flag is set by token membership in the edited
     * group, so the list opens with current members ticked; in add mode the flags are left as
     * loaded.
     */
    public void programInit() {
        GroupListBean groupListBean = view.getEditGroupListBean();
        List<AccountInfo> accountInfos = accountModel.loadAccountList();
        if (groupListBean == null) {
            isEdit = false;
            view.showAccountList(accountInfos);
        } else {
            isEdit = true;
            for (AccountInfo accountInfo:accountInfos) {
                accountInfo.setChecked(isAccountInGroup(accountInfo,groupListBean.getAccountBean()));
            }
            view.showGroupName(groupListBean.getGroupName());
            view.showAccountList(accountInfos);
        }

    }

    /**
     * Checks run in order (something selected, something checked, at most 5, unique name), and the
     * first failure shows a message and stops without saving.
     */
    public void personFinish() {
        List<AccountInfo> accountInfos = view.getSelectedAccountList();
        if (accountInfos == null || accountInfos.size() == 0) {
            view.showMessage("请选择账号");
            return;
        }
        // The view's list can hold unticked accounts too, so only the checked ones count toward
        // the limits and get saved.
        List<AccountInfo> checkedAccountInfos = new ArrayList<>();
        for (AccountInfo accountInfo : accountInfos) {
            if (accountInfo.isChecked()) {
                checkedAccountInfos.add(accountInfo);
            }
        }
        if (checkedAccountInfos.size() == 0) {
            view.showMessage("请选择账号");
            return;
        }
        // Six checked accounts are rejected here; exactly five passes.
        if (checkedAccountInfos.size() > 5) {
            view.showMessage("一组最多有5个账号");
            return;
        }
        List<GroupInfoBean> groupInfoBeanList = accountModel.getAllGroupInfo();
        // A blank name falls back to the same default that personSave uses, so the clash check
        // tests the name that will actually be stored.
        String groupName = TextUtils.isEmpty(view.getGroupName())? "常用分组":view.getGroupName();
        if (groupInfoBeanList != null) {
            for (int i = 0; i < groupInfoBeanList.size(); i++) {
                // A name match blocks saving unless this is edit mode and the match is the edited
                // group itself. Example: when editing group "g1" named "A", keeping "A" finds only
                // g1 and passes, but another group "g2" named "A" blocks it.
                if (groupName.equals(groupInfoBeanList.get(i).getGroupName())
                        && !(isEdit && groupInfoBeanList.get(i).getGroupId().equals(view.getEditGroupListBean().getGroupId()))) {
                    view.showMessage("该分组已存在");
                    return;
                }
            }
        }
        // Nothing is stored here; personSave takes the checked list that this step passes to the
        // dialog.
        view.showSaveDialog(checkedAccountInfos);
    }

    public void personSave(List<AccountInfo> checkedAccountInfos) {
        // The name is read from the view again with the same default as personFinish.
        String groupName = TextUtils.isEmpty(view.getGroupName())?"常用分组":view.getGroupName();
        if (!isEdit){
            accountModel.saveAccountGroupInfo(checkedAccountInfos,groupName);
            view.pop();
        } else {
            // The bean's account list is the membership from before editing, and both diffs below
            // are taken against it by token.
            GroupListBean groupListBean = view.getEditGroupListBean();
            // 本次修改要增加的账号集合
            List<AccountInfo> addAccount = getAddAccount(groupListBean.getAccountBean(),checkedAccountInfos);
            // 本次修改要删掉的账号集合
            List<String> deleteAccount = getDeleteAccount(groupListBean.getAccountBean(),checkedAccountInfos);
            // 编辑的存储请求
            accountModel.updateGroupName(groupListBean.getGroupId(),groupName);
            // Each model call runs only when its diff is non-empty, but the rename always runs.
            if (deleteAccount.size() != 0) {
                accountModel.updateGroupIdForToken(deleteAccount,groupListBean.getGroupId());
            }
            if (addAccount.size() != 0) {
                accountModel.addGroupAccount(addAccount,groupListBean.getGroupId());
            }
            view.pop();
        }

    }
    /**
     * 判断账号是否原分组中
     */
    private boolean isAccountInGroup(AccountInfo accountInfo,List<GroupListBean.AccountBean> accountBeans) {
        boolean isIn = false;
        // Membership is decided only by equal account tokens; an empty group list gives false.
        for (GroupListBean.AccountBean accountBean : accountBeans) {
            if (accountBean.getAccountToken().equals(accountInfo.getAccountToken())) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }


    /**
     * 获取分组中本次增加的部分账号
     */
    private List<AccountInfo> getAddAccount(List<GroupListBean.AccountBean> accountBeans,List<AccountInfo> checkedAccountInfos) {
        // Keeps the checked accounts whose token is not in the original group. Example: original
        // tokens {t1, t2}, checked {t2, t3} gives the t3 account.
        List<AccountInfo> addAccount = new ArrayList<>();
        for (AccountInfo accountInfo:checkedAccountInfos) {
            boolean isIn = false;
            for (GroupListBean.AccountBean accountBean : accountBeans) {
                if (accountInfo.getAccountToken().equals(accountBean.getAccountToken())) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                addAccount.add(accountInfo);
            }
        }
        return addAccount;
    }

    /**
     * 获取分组中本次删掉的账号
     */
    private List<String> getDeleteAccount(List<GroupListBean.AccountBean> accountBeans,List<AccountInfo> checkedAccountInfos) {
        // Returns the tokens of original members that are no longer checked. With the same
        // example, original {t1, t2} and checked {t2, t3}, the result is ["t1"].
        List<String> deleteAccount = new ArrayList<>();
        for (GroupListBean.AccountBean accountBean : accountBeans) {
            boolean isIn = false;
            for (AccountInfo accountInfo:checkedAccountInfos) {
                if (accountInfo.getAccountToken().equals(accountBean.getAccountToken())) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                deleteAccount.add(accountBean.getAccountToken());
            }
        }
        return deleteAccount;
    }

    /**
     * Needs edit mode, since it reads the edited group bean. The members' group ids are updated
     * before the group record is deleted.
     */
    public void personDelete() {
        GroupListBean groupListBean = view.getEditGroupListBean();
        accountModel.updateGroupIdsForToken(groupListBean.getAccountBean(), groupListBean.getGroupId());
        accountModel.deleteGroupInfo(groupListBean.getGroupId());
        String currentGroupId = accountModel.loadLoginGroupId();
        // The stored login group id is reset only when it names the group just deleted.
        if (!TextUtils.isEmpty(currentGroupId) && currentGroupId.equals(groupListBean.getGroupId())) {
            accountModel.saveLoginGroupId("");
        }
        view.pop();
    }
}
