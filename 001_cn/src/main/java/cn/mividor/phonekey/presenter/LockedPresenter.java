/*
 * Drives the Acer lock screen: it shows the default account, opens the account picker, and on
 * confirm validates input before sending the lock request through AccountModel. Validation stops
 * at the first failed check, so only one error is shown.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.ILockedView;

/**
 * Acer锁进入
 */
public class LockedPresenter extends BasePresenter {
    private final ILockedView lockedFragment;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;

    public LockedPresenter(Context context, ILockedView view) {
        super(view, context);
        lockedFragment = view;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void programDefaultAccountShow() {
        // The label joins the masked account and its remark through PhoneUtil, and the token is
        // passed with it.
        lockedFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()),
                accountModel.loadAccountToken());
    }


    /**
     * 确认按钮，校验输入后提交Acer锁请求
     */
    public void personConfirm() {
        // The phone token check runs first; if it reports the token missing, nothing else is
        // validated or sent.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(lockedFragment.getSelectAccountToken())) {
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        // A server code of 0 means no server chosen.
        if (lockedFragment.getServerCode() == 0) {
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        // Emptiness is tested before the format check, so a blank password gets its own message.
        if (TextUtils.isEmpty(lockedFragment.getAcerLockPassword())) {
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_Acer_lock_error));
            return;
        }
        if (!CheckParameterUtil.isAcerLockConsumptionPassword(lockedFragment.getAcerLockPassword())) {
            lockedFragment.showErrorMessage(context.getResources().getString(R.string.error_password_check));
            return;
        }

        // The password goes through getEncodePassword before sending.
        accountModel.loadAcerLock(phoneModel.loadPhoneToken(),
                lockedFragment.getSelectAccountToken(),
                lockedFragment.getServerCode(),
                accountModel.getEncodePassword(lockedFragment.getAcerLockPassword()),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // Both callbacks show the server's message text, on success as on failure.
                        lockedFragment.showMessage(data.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        lockedFragment.showMessage(data.getErrorMessage());
                    }
                });
    }

    public void personAccount() {
        lockedFragment.showAccountDialog(lockedFragment.getSelectAccountToken(), accountModel.loadAccountList());
    }
}
