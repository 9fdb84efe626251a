/*
 * Loads the stored accounts for the logout screen and performs a logout, with the server request
 * going first. Only on success are the account's local records removed, empty groups deleted, the
 * backup step run and the list reloaded. If the removed account was the selected one, the
 * selection moves to the first remaining account, or it is cleared and the screen popped. A
 * failure only shows the server's message.
 */
package cn.mividor.phonekey.business.accountsecurity.logout;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;

import java.util.List;

public class AccountLogoutPresenter extends BasePresenter {

    private IAccountLogoutFragment view;

    private AccountModel accountModel;

    private PhoneModel phoneModel;

    public AccountLogoutPresenter(IAccountLogoutFragment view, Context context) {
        super(view, context);
        this.view = view;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }


    public void programInit() {
        List<AccountInfo> accountInfoList = accountModel.loadAccountList();
        view.showAccountList(accountInfoList);
    }

    public void personDelete(final AccountInfo accountInfo) {
        accountModel.loadAccountLogout(phoneModel.loadPhoneToken(), accountInfo.getAccountToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBase) {
                // This check runs before cleanAccount, so the comparison uses the selection as it
                // was before the deletion.
                boolean isDeleteCurrentSelectAccount = isDeleteCurrentSelectAccount(accountInfo);
                accountModel.cleanAccount(accountInfo.getAccountToken());
                // Runs after cleanAccount, so the list of remaining accounts passed here no longer
                // includes the removed one.
                accountModel.deleteNullGroup(accountModel.getAllGroupInfo(), accountModel.loadAccountInfos());
                phoneModel.setBackUpDB();
                List<AccountInfo> accountInfoList = accountModel.loadAccountInfos();
                if (!isDeleteCurrentSelectAccount) {
                    view.showAccountList(accountInfoList);
                    UserStatusChangeNotifyReceiver.sendAccountLogoutNotify(context);
                    return;
                }
                // Example: with accounts A, B and C where A is selected, logging out A leaves B
                // and C, and B's mask, token and remark become the selection. Logging out the last
                // account instead clears all three values and leaves the screen.
                if (accountInfoList != null && !accountInfoList.isEmpty()) {
                    accountModel.saveAccountMask(accountInfoList.get(0).getAccountsubname());
                    accountModel.saveAccountToken(accountInfoList.get(0).getAccountToken());
                    accountModel.saveRemarkName(accountInfoList.get(0).getRemarkName());
                    view.showAccountList(accountInfoList);
                } else {
                    accountModel.cleanAccountToken();
                    accountModel.cleanAccountMask();
                    accountModel.cleanAccountRemark();
                    view.pop();
                }
                // Sent on both selection branches, as on the early return above, so each
                // successful logout sends the notification.
                UserStatusChangeNotifyReceiver.sendAccountLogoutNotify(context);
            }

            @Override
            public void onFail(NetBaseBean netBase) {
                view.showMessage(netBase.getMessage());
            }
        });
    }

    /**
     * Returns false for a null account or one with an empty token, so such entries never count as
     * selected. Otherwise the account's token is compared with the stored selected token.
     */
    private boolean isDeleteCurrentSelectAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(accountInfo.getAccountToken())) {
            return false;
        }
        String currentAccount = accountModel.loadAccountToken();
        return currentAccount.equals(accountInfo.getAccountToken());
    }

}
