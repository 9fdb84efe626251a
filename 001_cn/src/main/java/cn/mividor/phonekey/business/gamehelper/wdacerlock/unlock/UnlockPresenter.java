/*
 * Drives the unlock screen: reads stored accounts from AccountModel, makes the lock-list,
 * verify-check, unlock and cancel requests, and pushes each result back into UnlockFragment. Every
 * request uses the token the fragment returns from getAccountToken, so the fragment's account must
 * be set before a request. A verify check either commits the unlock at once or opens the SMS
 * dialog, whose code comes back through personCommit. A successful unlock or cancel reloads the
 * list.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.unlock;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class UnlockPresenter extends BasePresenter {
    private UnlockFragment unlockFragment;
    private PhoneModel phoneModel;
    private AccountModel accountModel;

    /**
     * Compared with the verify-check message to choose between a direct unlock and the SMS dialog;
     * a message matching neither constant does nothing.
     */
    private static final String NEED_VERIFY = "需要验证码";
    private static final String NO_NEED_VERIFY = "不需要验证码";
    UnlockPresenter(UnlockFragment unlockFragment, Context context) {
        super(unlockFragment, context);
        this.unlockFragment = unlockFragment;
        this.phoneModel = new PhoneModel(context);
        this.accountModel = new AccountModel(context);
    }

    /**
     * Finds the position of the given token, falling back to the stored token when it is empty,
     * and opens the account picker with that position preselected.
     */
    public void personAccount(String accountToken) {
        List<AccountInfo> accountList = accountModel.loadAccountList();
        if (TextUtils.isEmpty(accountToken)) {
            accountToken = accountModel.loadAccountToken();
        }

        // Stays 0 when no token matches. For example, tokens [a, b] with token c preselect the
        // first entry.
        int selectIndex = 0;
        for (int i = 0; i < accountList.size(); i++) {
            if (accountToken.equals(accountList.get(i).getAccountToken())) {
                selectIndex = i;
                break;
            }
        }
        // Passes a fresh load of the list rather than accountList; the index was computed against
        // the first load.
        unlockFragment.showAccountDialog(selectIndex, accountModel.loadAccountList());


    }

    /**
     * Stops early when the base presenter's phone-token check reports a missing token. On success
     * the dialog's send handling is completed before the server message is shown.
     */
    void personClickVerficationButton() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;

        accountModel.loadVerificationCodeLogin(unlockFragment.getAccountToken(), "UnlockCoin", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean jsonBean) {
                unlockFragment.showNewSmsBotton();
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }

            @Override
            public void onFail(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }
        });
    }

    /**
     * showAccount runs first so the list request that follows uses this account's token; the label
     * joins the stored mask and remark.
     */
    public void programDefaultAccountShow() {
        unlockFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),accountModel.loadAccountRemark()),accountModel.loadAccountToken());
        programAcerLockList();
    }

    /**
     * serverId is captured for the no-code path; the SMS path uses the id the fragment saved
     * instead.
     */
    void personIsVerifyCode(final String serverId) {
        accountModel.loadIsVerifyCode(unlockFragment.getAccountToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean jsonBean) {
                if (jsonBean.getMessage().equals(NO_NEED_VERIFY)) {
                    personCommit(serverId);
                } else if (jsonBean.getMessage().equals(NEED_VERIFY)) {
                    unlockFragment.showSmsVerficationDialog();
                }
            }

            @Override
            public void onFail(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }
        });
    }
    /**
     * Both callbacks hide the loading dialog before handling the result.
     */
    void programAcerLockList() {
        unlockFragment.showLoading();
        accountModel.loadAcerLockList(unlockFragment.getAccountToken(), new PhoneKeyListener<AcerLockServerBean>() {
            @Override
            public void onSuccess(AcerLockServerBean jsonBean) {
                unlockFragment.hideLoading();
                getAcerLockListSuccess(jsonBean);
            }

            @Override
            public void onFail(AcerLockServerBean jsonBean) {
                unlockFragment.hideLoading();
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }
        });
    }

    /**
     * Null data shows the empty state; any non-null list, even an empty one, is copied and shown,
     * so three entries give three rows.
     */
    private void getAcerLockListSuccess(AcerLockServerBean bean) {
        if (bean.getData() == null) {
            unlockFragment.showNoAcerLockList();
        } else {
            List<AcerLockServerBean.AcerLockServerSingleBean> acerLockServerBeanList = new ArrayList<>();
            for (int i = 0; i < bean.getData().size(); i++) {
                acerLockServerBeanList.add(bean.getData().get(i));
            }
            unlockFragment.showAcerLockList(acerLockServerBeanList);
        }
    }


    /**
     * Unlock without a code, used when the check says none is needed.
     */
    private void personCommit( final String serverId) {
        personCommit(null,serverId);
    }

    /**
     * verificationCode is null on the no-code path. Success shows the server message and reloads
     * the list so the entry's state refreshes.
     */
    void personCommit(String verificationCode,String serverId) {
        accountModel.loadAcerUnlock(unlockFragment.getAccountToken(), verificationCode,serverId, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
                programAcerLockList();
            }

            @Override
            public void onFail(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }
        });
    }

    /**
     * Success shows the message and reloads the list; failure shows the message only.
     */
    void personCancelUnlock(String serverId) {
        accountModel.loadCancelUnlock(unlockFragment.getAccountToken(),serverId,new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
                programAcerLockList();
            }

            @Override
            public void onFail(NetBaseBean jsonBean) {
                unlockFragment.showErrorMesaage(jsonBean.getMessage());
            }
        });
    }
}
