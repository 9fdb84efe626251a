/*
 * Validates and submits the lock request for LockedFragment, and prepares the account picker. The
 * fragment supplies input through the ILockedView getters, while saved phone and account data come
 * from PhoneModel and AccountModel. personConfirm checks, in order, the phone token, account
 * token, server code, password presence and password format. It stops at the first failure with an
 * error message; otherwise it shows loading and calls loadAcerLock, whose callback hides loading
 * and toasts the server's message.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.locked;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

/**
 * Function: 数据处理类
 */
public class LockedPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final ILockedView lockedFragment;
    private final PhoneModel phoneModel;

    public LockedPresenter(Context context, ILockedView lockedFragment) {
        super(lockedFragment,context);
        this.lockedFragment = lockedFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void programDefaultAccountShow() {

        // The display text joins the stored masked account with its remark. The stored token is
        // passed with it, so the fragment's selection starts as the saved account.
        lockedFragment.showAccount( PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),accountModel.loadAccountRemark()),accountModel.loadAccountToken());
    }

    /**
     * @describe  请求上锁接口
     */
    public void personConfirm() {

        String phoneToken = phoneModel.loadPhoneToken();
        // checkPhoneTokenIsNull comes from BasePresenter; when it returns true, nothing further
        // runs.
        if (checkPhoneTokenIsNull(phoneToken)) {
            return;
        }
        if (TextUtils.isEmpty(lockedFragment.getAccountToken())){
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        // 0 is what the fragment returns when no server has been chosen.
        if (lockedFragment.getServerCode()==0){
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(lockedFragment.getAcerLockPassword())){
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_Acer_lock_error));
            return;
        }
        // The format check runs only after the empty check, so an empty password gets the
        // empty-password message, not the format message.
        if(!CheckParameterUtil.isAcerLockConsumptionPassword(lockedFragment.getAcerLockPassword())){
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_consumption_password_check));
            return;
        }

        lockedFragment.showLoading();
        accountModel.loadAcerLock(lockedFragment.getAccountToken(), lockedFragment.getServerCode(), lockedFragment.getAcerLockPassword(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {

                lockedFragment.hideLoading();
                lockedFragment.showMessage(netBaseBean.getMessage());
                // Only success clears the server and password. On failure the inputs stay so the
                // user can retry.
                lockedFragment.resetView();
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                lockedFragment.hideLoading();
                lockedFragment.showMessage(netBaseBean.getMessage());

            }
        });
    }

    /**
     * 账号选择
     */
    public void personAccount(String lockSelectedToken) {
        List<AccountInfo> list = accountModel.loadAccountList();
        //设置选定的账号
        String token = lockSelectedToken;
        // With no token from the fragment, falls back to the saved account's token.
        if (TextUtils.isEmpty(token)){
            token = accountModel.loadAccountToken();
        }
        // Defaults to the first entry when no account matches. For example, a token matching the
        // third entry gives index 2, which the dialog preselects.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (token.equals(list.get(i).getAccountToken())){
                index = i;
                break;
            }
        }

        lockedFragment.showAccountDialog(index,list);
    }


}
