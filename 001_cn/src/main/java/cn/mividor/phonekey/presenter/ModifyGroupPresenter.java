/*
 * Edits a group of accounts. Each method reads the current group id, name and account lists from
 * the IModifyGroupView. It then either writes a change through AccountModel or tells the view what
 * to show next. Nothing is cached between calls, so the view's getters are read again on each
 * call.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IModifyGroupView;

import java.util.List;

public class ModifyGroupPresenter extends BasePresenter {

    private IModifyGroupView groupView;
    private AccountModel accountModel;

    public ModifyGroupPresenter(IModifyGroupView groupView, Context context) {
        super(context);
        this.groupView = groupView;
        accountModel = new AccountModel(context);
    }

    /**
     * Returns without touching the model when the group id is null or empty, or when the view has
     * no account marked for deletion.
     */
    public void programDeteleGroupAccount() {
        if (TextUtils.isEmpty(groupView.getGroupId())) {
            return;
        }
        if (groupView.getDeteleAccountInfo() == null) {
            return;
        }
        //要删除的账号
        accountModel.updateGroupIdForToken(groupView.getDeteleAccountInfo(),
                groupView.getGroupId());
    }


    public void programUpdataGroupName() {
        if (TextUtils.isEmpty(groupView.getGroupName())) {
            //组名为空，使用默认组名
            accountModel.updateGroupName(groupView.getGroupId(), context.getResources().getText(R.string.hint_group_name).toString());
            return;
        }
        accountModel.updateGroupName(groupView.getGroupId(), groupView.getGroupName());
    }

    //往组里面添加TOken
    public void programAddGroupAccount(List<AccountInfo> changeTokenIdList, String groupId) {
        // A null list is ignored, but an empty list is still passed to addGroupAccount.
        if (changeTokenIdList != null) {
            accountModel.addGroupAccount(changeTokenIdList, groupId);
        }
    }

    /**
     * Deletes the group only when its account list is null or has size 0 and its name is
     * non-empty. For example, a named group holding 2 accounts is kept.
     */
    public void programnIsDeleteGroup() {
        if (groupView.getGroupAccountInfo() != null && groupView.getGroupAccountInfo().size() != 0) {
            return;
        }
        if (TextUtils.isEmpty(groupView.getGroupName())) {
            return;
        }
        accountModel.deteleGroupForId(groupView.getGroupId());
    }

    /**
     * 添加账号
     */

    public void programAddAccount() {
        if (groupView.getGroupAccountInfo() == null) {
            return;
        }
        // A group holds at most 5 accounts. With 5 listed the error toast shows; with 4 the add
        // fragment opens with the current list.
        if (groupView.getGroupAccountInfo().size() >= 5) {
            groupView.showErrorToast(context.getResources().getText(R.string.error_text_account_number).toString());//Account log in exceed the max;//
            return;
        }
        groupView.startToAddGroupAccountFragment(groupView.getGroupAccountInfo());

    }

    public void programModifyAccountInfo(List<AccountInfo> changeList) {
        if (groupView.getGroupAccountInfo() == null) {
            return;
        }
        // The model combines the changed list with the view's current accounts into AccountBean
        // items, which the view then displays.
        List<GroupListBean.AccountBean> changelist=accountModel.getGroupModifyList(changeList,groupView.getGroupAccountInfo());
        groupView.showModifyAccount(changelist);
    }

    public void personModifyGroupChange() {
        // Chooses between closing the page and asking to save. A renamed group, or a null account
        // list, leads to the prompt. With the name unchanged, a different token count (for example
        // 3 against 4) also prompts. Equal counts defer to getGroupIsChange: a true result closes
        // the page and a false one prompts.
        if (groupView.getOldGroupName().equals(groupView.getGroupName())
                && groupView.getGroupAccountInfo() != null) {
            //组名没有更改的情况下
            if (groupView.getCurrentGroupTokenSize() != groupView.getGroupAccountInfo().size()) {

                groupView.showModifyPromptDialog();
            } else {
                boolean isChange = accountModel.getGroupIsChange(groupView.getCurrentList(), groupView.getGroupAccountInfo());
                LogUtil.i("isChange : " + isChange);
                if (isChange) {
                    groupView.showCloseCurrentPager();
                } else {
                    //询问是否保存
                    groupView.showModifyPromptDialog();
                }
            }
        } else {
            groupView.showModifyPromptDialog();
        }

    }


}
