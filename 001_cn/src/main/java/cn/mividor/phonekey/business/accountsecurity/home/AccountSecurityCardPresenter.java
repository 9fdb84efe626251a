/*
 * Drives the account security card. Each login-state change runs the base card handling and then
 * reloads the balance shown on the card. The payment screen opens only when the function control
 * reports both phone and account logged in. The constructor hands the same view to the base
 * presenter and keeps it here for the balance and payment calls.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.business.accountcard.BaseCardPresenter;
import cn.mividor.phonekey.business.pay.GamePaymentFragment;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.project.LOGGER;

/**
 * @Description: Card展示层的逻辑控制的实现类
 */

public class AccountSecurityCardPresenter extends BaseCardPresenter {
    private IAccountSecurityCardView accountSecurityCardView;

    public AccountSecurityCardPresenter(IAccountSecurityCardView loginView) {
        super(loginView);
        this.accountSecurityCardView = loginView;
    }


    /**
     * 改变Gyb数目
     */
    private void programRefreshBalance() {
        String token = accountModel.loadAccountToken();
        // With no stored token, no request is made and the card text is left as it was, such as
        // the binding tip set on logout.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The display resets to 0.00 before the request, so a failed request or an exception in
        // onSuccess leaves 0.00 showing.
        accountSecurityCardView.showGYB(0);
        accountModel.loadGybCount(token, new PhoneKeyListener<AccountCenterGyyxMoneyBean>() {
            @Override
            public void onSuccess(AccountCenterGyyxMoneyBean accountCenterGyyxMoneyBean) {
                try {
                    accountSecurityCardView.showGYB(accountCenterGyyxMoneyBean.getData().doubleValue());
                } catch (Exception e) {
                    LOGGER.info(e);
                }
            }

            @Override
            public void onFail(AccountCenterGyyxMoneyBean accountCenterGyyxMoneyBean) {
            }
        });
    }

    @Override
    public void programChangeLoginState() {
        super.programChangeLoginState();
        // Base handling runs first, then the balance request, so every login-state reload also
        // refreshes the balance.
        programRefreshBalance();
    }


    void goToPay() {
        if (accountSecurityCardView.getFunctionControl().isPhoneAndAccountLogin(FunctionEnum.LOGIN_TURN_TAG)) {
            // 8 is one of the request codes that AccountSecurityFragment.onFragmentResult answers
            // by reloading the card's login state.
            accountSecurityCardView.getFunctionControl().getView().startForResult(new GamePaymentFragment(), 8);
        }

    }


}
