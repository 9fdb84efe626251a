/*
 * Runs the checks and network steps for the account-repair screen, reading input through
 * IAccountRepairFragment, account data through AccountModel and the login token through
 * PhoneModel. Each public method checks its conditions in a fixed order, shows the first failing
 * message and returns; only when all pass does it call the model with a listener that sends
 * success or failure back to the view. The flow has two steps: personVerficationCode asks for an
 * SMS code for the entered phone, then personNextPager submits token, code and phone and, on
 * success, tells the view to open the next screen.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

public class AccountRepairPresenter extends BasePresenter {
    private IAccountRepairFragment accountRepairFragment;
    private AccountModel accountModel;
    /**
     * Used only for the login check before a code request.
     */
    private final PhoneModel phoneModel;

    public AccountRepairPresenter(IAccountRepairFragment accountRepairFragment, Context context) {
        // The base class keeps the view and context; context and checkPhoneTokenIsNull below are
        // inherited from it.
        super(accountRepairFragment, context);
        this.accountRepairFragment = accountRepairFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 当前帐号不为空时，展示帐号列表
     */
    public void personAccount() {
        // A list is only offered once a token is already set; otherwise the empty-account error is
        // shown and no dialog opens.
        if (TextUtils.isEmpty(accountRepairFragment.getSelectAccountToken())) {
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            return;
        }
        accountRepairFragment.showAccountDialog(accountRepairFragment.getSelectAccountToken(),
                accountModel.loadAccountList());
    }

    /**
     * 加载默认帐号信息在界面
     */
    public void programDefaultAccountShow() {
        // The label joins the stored mask and remark through PhoneUtil, and the stored token goes
        // along with it, which is how getSelectAccountToken gets its first value.
        accountRepairFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                accountModel.loadAccountRemark()), accountModel.loadAccountToken());
    }

    /**
     * 获取验证码
     */
    public void personVerficationCode() {
        // Stops here whenever the inherited check reports no phone login token.
        if (checkPhoneTokenIsNull(phoneModel)) {// 未登录
            return;
        }

        // This step checks and sends the model's stored account token, not the token chosen on
        // screen.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            return;
        }

        // Emptiness is checked before format, so a blank field gets the empty-number message
        // rather than the wrong-format one.
        if (TextUtils.isEmpty(accountRepairFragment.getPhoneNumber())) {
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }
        if (!CheckParameterUtil.isMobileNumber(accountRepairFragment.getPhoneNumber())) {
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.toast_phone_number_no_right));
            return;
        }
        accountModel.loadVerificationCodeLogin(accountModel.loadAccountToken(),
                accountRepairFragment.getPhoneNumber(), "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean baseBean) {
                        // Success hands the server message to the view, which also starts the code
                        // button's countdown.
                        accountRepairFragment.showCodeLoginSuccess(baseBean.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean failBean) {
                        accountRepairFragment.showErrorToast(failBean.getMessage());
                    }

                });
    }

    /**
     * 下一步
     */
    public void personNextPager() {
        // Order of checks: selected token, phone empty, phone format, code empty. For example,
        // with a token and a valid number but a blank code, only the code-empty message is shown
        // and no request is sent.
        if (TextUtils.isEmpty(accountRepairFragment.getSelectAccountToken())) {
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            return;
        }
        if (TextUtils.isEmpty(accountRepairFragment.getPhoneNumber())) {
            accountRepairFragment.showErrorToast(context.getText(R.string.error_phone_number_no_null).toString());
            return;
        }

        if (!CheckParameterUtil.isMobileNumber(accountRepairFragment.getPhoneNumber())) {
            accountRepairFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            return;
        }
        if (TextUtils.isEmpty(accountRepairFragment.getVerCode())) {
            accountRepairFragment.showErrorToast(context.getText(R.string.toast_verfity_code_null).toString());
            return;
        }

        // Unlike the code request, this uses the token selected on screen.
        accountModel.loadVerificationApplyParameter(accountRepairFragment.getSelectAccountToken(),
                accountRepairFragment.getVerCode(), accountRepairFragment.getPhoneNumber(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean baseBean) {
                        // Phone and code are read from the view again when the reply arrives, so
                        // edits made while the request was pending are what the next screen
                        // receives.
                        accountRepairFragment.startToAccountRepairApply(accountRepairFragment.getPhoneNumber(),
                                accountRepairFragment.getVerCode());
                    }

                    @Override
                    public void onFail(NetBaseBean failBean) {
                        // 失败提示
                        accountRepairFragment.showErrorToast(failBean.getMessage());
                    }
                });

    }

}
