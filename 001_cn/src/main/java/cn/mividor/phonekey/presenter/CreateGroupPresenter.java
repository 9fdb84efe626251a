/*
 * Feeds the group-creation screen with the stored account list and current token. It then saves
 * the accounts the view picked as a group under the typed name, or under the hint_group_name text
 * when no name was typed.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.view.interfaces.ICreateGroupView;

import java.util.List;

/**
 * 创建分组PageModel控制
 *
 */

public class CreateGroupPresenter extends BasePresenter {

    private AccountModel accountModel;
    private ICreateGroupView createGroupView;

    public CreateGroupPresenter(ICreateGroupView createGroupView, Context context) {
        super(context);
        this.createGroupView = createGroupView;
        accountModel = new AccountModel(context);
    }

    public void programAccount() {
        createGroupView.showAccountList(accountModel.loadAccountToken(), accountModel.loadAccountList());
    }

    public void programGroupInfo() {
        List<AccountInfo> infos = createGroupView.getGroupInfo();
        // An empty name falls back to the hint string resource, so the save still runs without a
        // typed name.
        if (TextUtils.isEmpty(createGroupView.getGroupName())) {
            accountModel.saveAccountGroupInfo(infos,
                    context.getResources().getText(R.string.hint_group_name).toString());
        } else {
            accountModel.saveAccountGroupInfo(infos, createGroupView.getGroupName());
        }
    }

}
