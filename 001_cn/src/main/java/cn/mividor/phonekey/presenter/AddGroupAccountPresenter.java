/*
 * Presenter that asks AccountModel for all stored accounts and the current account token, and
 * passes both to IAddGroupAccountView in one call.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.view.interfaces.IAddGroupAccountView;

public class AddGroupAccountPresenter extends BasePresenter{

    private IAddGroupAccountView groupAccountView;
    private AccountModel accountModel;

    public AddGroupAccountPresenter(IAddGroupAccountView groupAccountView,Context context) {
        super(context);
        this.groupAccountView = groupAccountView;
        accountModel =new AccountModel(context);
    }

    public void programAccount() {
        // The current token is sent with the list so the view can tell which account is selected.
        groupAccountView.showAccount(accountModel.loadAccountInfos(),accountModel.loadAccountToken());
    }
}
