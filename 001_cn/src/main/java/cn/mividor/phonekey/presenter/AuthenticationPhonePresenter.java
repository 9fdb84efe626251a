/*
 * Drives the phone-authentication page: the view supplies the selected account token and form
 * fields, the presenter checks them and calls AccountModel and PhoneModel, and callbacks write
 * results or errors back to IAuthenticationPhoneFragment. Every request reads the account from the
 * view's current selection, which programDefaultAccountShow fills from the stored account and
 * personAccount lets the user change. Each request method first returns silently when the
 * inherited checkPhoneTokenIsNull reports a missing phone token.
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
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IAuthenticationPhoneFragment;

/**
 * 认证手机页面的 presenter
 */

public class AuthenticationPhonePresenter extends BasePresenter {
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private IAuthenticationPhoneFragment authenticationPhoneFragment;



    public AuthenticationPhonePresenter(IAuthenticationPhoneFragment phoneFragment, Context activity) {
        super(phoneFragment, activity);
        authenticationPhoneFragment = phoneFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 选择账号
     */
    public void personAccount() {
        // Passes the current selection together with the full stored account list.
        authenticationPhoneFragment.showAccountDialog(authenticationPhoneFragment.getSelectAccountToken(),accountModel.loadAccountList());
    }

    /**
     * 认证手机之前 校验是否认证过手机
     */
    public void programAuthenticationPhone() {
        // Here the phone model itself is passed to the base-class check, which decides whether the
        // phone token is missing.
        if (checkPhoneTokenIsNull(phoneModel)){
            return;
        }


        accountModel.loadAccountCertifiedStates(phoneModel.loadPhoneToken(), authenticationPhoneFragment.getSelectAccountToken(),
                new PhoneKeyListener<AccountCertifiedBean>() {
                    @Override
                    public void onSuccess(AccountCertifiedBean accountCertifiedBean) {
                        // Only an auth status of exactly "Bind" allows authentication; any other
                        // value, including null, shows the not-allowed text from resources.
                        if("Bind".equals(accountCertifiedBean.getAuthStatus()))       // Bind 绑定
                            authenticationPhoneFragment.showCanAuthenticate();
                        else
                            authenticationPhoneFragment.showNoCanAuthenticate(context.getText(R.string.toast_account_auth_phone).toString());
                    }

                    @Override
                    public void onFail(AccountCertifiedBean accountCertifiedBean) {
                        authenticationPhoneFragment.showRedErrorMsg(accountCertifiedBean.getErrorMessage());
                    }
                });
    }

    /**
     * 初始化时 展示一个默认的account值
     */
    public void programDefaultAccountShow() {
        // The visible label joins the account mask and remark through PhoneUtil, and the stored
        // token is passed alongside it as the selection.
        authenticationPhoneFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),accountModel.loadAccountRemark()),accountModel.loadAccountToken());
    }

    /**
     * 获得验证码
     */
    public void personObtainVerificationCode() {
        if (checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        // The code request passes null as its first argument and the purpose string
        // "AuthMobilePhone"; on success the view starts its countdown button before showing the
        // server message.
        phoneModel.loadForgotGesturePasswordGetVerificationCode(null, authenticationPhoneFragment.getSelectAccountToken(), "AuthMobilePhone", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                authenticationPhoneFragment.showTimeBtnStart();
                authenticationPhoneFragment.showToast(netBaseBean.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                authenticationPhoneFragment.showRedErrorMsg(netBaseBean.getErrorMessage());
            }
        });
    }

    /**
     * 认证手机
     */
    public void personAuthenticationPhone() {
        if (checkPhoneTokenIsNull(phoneModel)){
            return;
        }
        // Checks stop at the first failure. All four fields are tested for emptiness before the ID
        // number and email formats are checked, so an empty email together with a malformed ID
        // number reports the empty email.
        if (TextUtils.isEmpty(authenticationPhoneFragment.getName())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.toast_name_null).toString());
            return;
        }
        if (TextUtils.isEmpty(authenticationPhoneFragment.getIDNumber())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.toast_id_number_null).toString());
            return;
        }
        if (TextUtils.isEmpty(authenticationPhoneFragment.getEmail())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.toast_email_number_null).toString());
            return;
        }
        if (TextUtils.isEmpty(authenticationPhoneFragment.getVertifyNumber())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.toast_vertify_number_null).toString());
            return;
        }
        if (!CheckParameterUtil.isIdNumber(authenticationPhoneFragment.getIDNumber())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.error_id_number_Error).toString());
            return;
        }
        if (!CheckParameterUtil.isEmail(authenticationPhoneFragment.getEmail())){
            authenticationPhoneFragment.showRedErrorMsg( context.getText(R.string.error_email_Error).toString());
            return;
        }

        // The getters are read again here, so the submitted values are the ones just validated as
        // long as the view has not changed them meanwhile.
        accountModel.loadAuthenticationPhone(phoneModel.loadPhoneToken(), authenticationPhoneFragment.getSelectAccountToken(), authenticationPhoneFragment.getName(), authenticationPhoneFragment.getIDNumber(),
                authenticationPhoneFragment.getEmail(), authenticationPhoneFragment.getVertifyNumber(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                                // Success shows the server message and then calls showBackCall;
                                // failure only shows the message in red.
                                authenticationPhoneFragment.showToast(netBaseBean.getErrorMessage());
                                authenticationPhoneFragment.showBackCall();
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        authenticationPhoneFragment.showRedErrorMsg(netBaseBean.getErrorMessage());
                    }
                });
    }

}
