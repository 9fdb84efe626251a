/*
 * Loads the list of incoming bind requests and answers one of them. The list request uses two
 * lazily cached values, the phone token and the combined account token, which are filled on first
 * use and then reused by later list loads. The answer request reads the account token and
 * recomputes the combination on every call, so the two paths can use different values if the
 * stored accounts change.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IQksApplyMessageFragment;

public class QksApplyMessagePresenter extends BasePresenter {
    /**
     * Package-private, unlike the other fields.
     */
    IQksApplyMessageFragment iQksApplyMessageFragment;
    private PhoneModel phoneModel;
    /**
     * Cache for getPhoneToken; once it is non-empty it is not refreshed for the life of the
     * presenter.
     */
    private String phoneToken;
    private AccountModel accountModel;
    /**
     * Cache for getAccountCombinationToken; like phoneToken, it is computed once and then reused.
     */
    private String accountCombinationToken;

    public QksApplyMessagePresenter(IQksApplyMessageFragment iQksApplyMessageFragment, Context context) {
        super(iQksApplyMessageFragment, context);
        this.iQksApplyMessageFragment = iQksApplyMessageFragment;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    public void programApplyMessageList() {
        if (checkPhoneTokenIsNull(getPhoneToken())) {
            return;
        }
        accountModel.loadQksApplyMessage(getAccountCombinationToken(), new PhoneKeyListener<QksApplyMessageBean>() {
            @Override
            public void onSuccess(QksApplyMessageBean result) {
                // A null list and an empty list both lead to the empty-message view.
                if (result.getData() != null && !result.getData().isEmpty()) {
                    iQksApplyMessageFragment.showApplyMessageView(result.getData());
                } else {
                    iQksApplyMessageFragment.showMessageNullView();

                }

            }

            @Override
            public void onFail(QksApplyMessageBean result) {
                // The failure text here comes from getMessage, not getErrorMessage.
                iQksApplyMessageFragment.showErrorMessage(result.getMessage());
            }
        });
    }

    public void presonAgreenQksBind() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            //账号为空的处理
            return;
        }
        // Sends the request's apply code and the agree-or-reject flag from the view, with the
        // stored account token and a freshly computed combination token for all stored accounts.
        accountModel.loadOperateQksBind(iQksApplyMessageFragment.getApplyCode(), iQksApplyMessageFragment.isAgreenBind(), accountModel.loadAccountToken(), accountModel.getAccountCombinationToken(accountModel.loadAccountInfos()), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result) {
                iQksApplyMessageFragment.showBindSuccessMessage(result.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean result) {
                iQksApplyMessageFragment.showErrorMessage(result.getErrorMessage());
            }
        });
    }
    private String getPhoneToken() {
        // A null or empty cached value triggers a reload, so a missing token is tried again on
        // each call until one is found.
        if (TextUtils.isEmpty(phoneToken)) {
            phoneToken = phoneModel.loadPhoneToken();
        }
        return phoneToken;
    }

    private String getAccountCombinationToken() {
        if (TextUtils.isEmpty(accountCombinationToken)) {
            accountCombinationToken = accountModel.getAccountCombinationToken(accountModel.loadAccountInfos());
        }
        return accountCombinationToken;
    }
}
