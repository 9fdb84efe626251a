/*
 * Runs the self-service unsealing screen. It shows the stored account and masked phone, requests
 * an SMS code with the scene "SelfUnSeal", and sends an unseal request through loadReleaseMessage.
 * personSelfRelease checks the account token, server and SMS code before the phone token, so form
 * errors appear first. programAccountAuthentication asks for the account's certification state and
 * marks it certified only when more than 30 days have passed and the status is "AuthFinish".
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.AccountCertifiedBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.assistantgame.SelfReleaseFragment;
import cn.mividor.phonekey.view.interfaces.ISelfReleaseFragment;

/***************************************************************************************************
 * 功能：自助解封管理类
 **************************************************************************************************/

public class SelfReleasePresenter extends BasePresenter {

    /**
     * The view is assigned only in the constructor, and every method reports through it.
     */
    private ISelfReleaseFragment selfReleaseFragment;  //执行任务代理类

    private AccountModel accountModel;         //数据获取类

    private PhoneModel phoneModel;

    // 构造方法初始化数据

    public SelfReleasePresenter(Context context, SelfReleaseFragment selfReleaseFragment) {
        // BasePresenter receives the same fragment and context that are kept here.
        super(selfReleaseFragment,context);
        this.selfReleaseFragment = selfReleaseFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    // 展示当前账号

    public void programDefaultAccountShow() {

        // The label joins the stored mask and remark, and the stored token is passed so the view
        // holds it for later requests.
        selfReleaseFragment.showAccountToken(
                PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()), accountModel.loadAccountToken());
    }

    // 选择账号

    public void personAccount() {
        // The view's current token is passed together with the stored account list.
        selfReleaseFragment.showAccountDialog(selfReleaseFragment.getSelectAccountToken(),
                accountModel.loadAccountList());
    }

    //获取验证码

    public void personVerficationCode() {
        // Here the phone token is checked before anything else, while personSelfRelease checks it
        // last.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }

        if (TextUtils.isEmpty(selfReleaseFragment.getSelectAccountToken())) {
            //账号信息不能为空
            return;
        }
        accountModel.loadVerificationCodeLogin(
                selfReleaseFragment.getSelectAccountToken(),
                "SelfUnSeal",
                new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                        selfReleaseFragment.showCodeLoginSuccess(phoneKeyBaseResult.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean phoneKeyBaseResult) {
                        // A failed code request goes to showErrorToast, while submit failures go
                        // to showErrorMessage.
                        selfReleaseFragment.showErrorToast(phoneKeyBaseResult.getErrorMessage());
                    }
                });
    }

    // 手机号掩码
    public void programMaskPhone() {
        // The mask is passed as stored, without replacing an empty value with "".
        selfReleaseFragment.showMaskPhone(phoneModel.loadPhoneMask());
    }

    // 自助解封

    public void personSelfRelease() {

        if (TextUtils.isEmpty(selfReleaseFragment.getSelectAccountToken())) {
            //账号信息不能为空
            selfReleaseFragment.showErrorMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (selfReleaseFragment.getServerCode() == 0) {
            //服务器为空
            selfReleaseFragment.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        if (TextUtils.isEmpty(selfReleaseFragment.getSmsVerfication())) {
            //验证码为空
            selfReleaseFragment.showErrorMessage(context.getResources().getString(R.string.error_vercode_empty_error));
            return;
        }
        // The phone-token check runs only after all form fields have passed.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }

        // The server code and SMS code are sent together with the phone token and account token.
        accountModel.loadReleaseMessage(phoneModel.loadPhoneToken(),
                selfReleaseFragment.getSelectAccountToken()
                , selfReleaseFragment.getServerCode(),
                selfReleaseFragment.getSmsVerfication(),
                new PhoneKeyListener<NetBaseBean>() {

                    @Override
                    public void onSuccess(NetBaseBean phoneKeyBaseResult) {
                        selfReleaseFragment.showSuccessMessage(phoneKeyBaseResult.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean phoneKeyBaseResult) {
                        selfReleaseFragment.showErrorMessage(phoneKeyBaseResult.getErrorMessage());
                    }
                });
    }

    // 获取账号认证状态及认证天数

    public void programAccountAuthentication() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }

        // No account-token check is made here, so whatever token the view holds is sent.
        accountModel.loadAccountCertifiedStates(phoneModel
                .loadPhoneToken(), selfReleaseFragment.getSelectAccountToken(),
                new PhoneKeyListener<AccountCertifiedBean>() {
                    @Override
                    public void onSuccess(AccountCertifiedBean accountCertifiedInfo) {
                        // Both conditions must hold. For example, 31 days with "AuthFinish"
                        // succeeds, 30 days fails, and 45 days with any other status fails.
                        if (accountCertifiedInfo.getAuthDays() > 30 && "AuthFinish"
                                .equals(accountCertifiedInfo.getAuthStatus())) {
                            selfReleaseFragment.showCertifiedSuccess();
                        } else {
                            selfReleaseFragment.showCertifiedFailed();
                        }
                    }

                    // A failed request is ignored, and the view is not updated.
                    @Override
                    public void onFail(AccountCertifiedBean accountCertifiedInfo) {
                    }
                });

    }
}
