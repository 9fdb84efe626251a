/*
 * Keeps the selected account token and mediates between AccountModel and the IBindManger view.
 * programInit must run before the other methods, since each of them reads selectAccountToken. A
 * list load first puts the view into its loading state, then ends in the empty view, the list or
 * the fail view. A status edit is wrapped in the wait dialog and reloads the list only on success.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger;

import android.content.Context;

import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.OperateAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

public class BindMangerPresenter {

    private AccountModel accountModel;
    private IBindManger view;
    /**
     * Starts as the model's saved token and is replaced on each account switch; it is sent with
     * every list and edit request.
     */
    private String selectAccountToken;

    public BindMangerPresenter(Context context, IBindManger view) {
        this.view = view;
        accountModel = new AccountModel(context);
    }

    void programInit(){
        selectAccountToken = accountModel.loadAccountToken();
        view.showAccount(getShowAccount());
    }

    /**
     * Returns the joined sub name and remark name of the list entry whose token matches the
     * selected one. It falls back to the model's account mask when there is no list or no matching
     * entry.
     */
    private String getShowAccount() {
        List<AccountInfo> list = accountModel.loadAccountList();
        if (list != null){
            for (int i = 0;i < list.size();i++){
                AccountInfo info = list.get(i);
                if (info != null && selectAccountToken.equals(info.getAccountToken())){
                    return PhoneUtil.jointRemarkAccount(info.getAccountsubname(),info.getRemarkName());
                }

            }
        }

        return accountModel.loadAccountMask();
    }

    void personLoadMangerList(){
        view.showLoadingView();
        accountModel.loadAccountQksList(selectAccountToken, new PhoneKeyListener<AccountBindQksBean>() {
            @Override
            public void onSuccess(AccountBindQksBean data) {
                List<AccountBindQksBean.DataBean> list = data.getData();
                // Both a null and an empty data list show the empty view, so showChildQksBindView
                // always gets at least one entry.
                if (list == null || list.size() == 0){
                    view.showEmptyView();
                    return;
                }
                view.showChildQksBindView(data.getData());
            }

            @Override
            public void onFail(AccountBindQksBean data) {
                view.showLoadFailView();
            }
        });
    }

    /**
     * Switching only changes the token held here; the label updates at once and the list is then
     * reloaded for the new token.
     */
    void personSelectedAccount(AccountInfo info){
        selectAccountToken = info.getAccountToken();
        view.showAccount(PhoneUtil.jointRemarkAccount(info.getAccountsubname(),info.getRemarkName()));
        personLoadMangerList();
    }

    void personShowSelectAccount(){
        List<AccountInfo> list = accountModel.loadAccountList();
        // The index stays 0 when no entry matches the token, so the dialog then marks the first
        // row.
        int index = 0;
        for (int i = 0;i < list.size();i++){
            if (selectAccountToken.equals(list.get(i).getAccountToken())){
                index = i;
                break;
            }
        }
        view.showSwitchAccountDialog(accountModel.loadAccountList(),index);
    }

    /**
     * status is "Enabled", "Disable" or "Delete", and number is the entry number. On success the
     * server message is shown and the list reloaded; on failure only the message is shown and the
     * list is left as it was.
     */
    void personEditAccountBindStatus(String status,int number){
        view.showLoading();
        accountModel.loadEditAccountBindStatus(selectAccountToken, number, status, new PhoneKeyListener<OperateAccountBean>() {
            @Override
            public void onSuccess(OperateAccountBean accountBean) {
                view.hideLoading();
                view.showMessage(accountBean.getMessage());
                personLoadMangerList();
            }

            @Override
            public void onFail(OperateAccountBean accountBean) {
                view.hideLoading();
                view.showMessage(accountBean.getMessage());
            }
        });

    }
}
