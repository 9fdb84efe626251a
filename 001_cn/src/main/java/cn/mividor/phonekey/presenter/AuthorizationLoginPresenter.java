/*
 * Drives the authorization screen behind IAuthorizationLoginView. It checks the account and phone
 * tokens stored in AccountModel and PhoneModel against values the view supplies: login type,
 * selected account token, QR id, app id and web action URL. Depending on the result, it either
 * tells the view what to show or sends an asynchronous request whose listener reports back to the
 * view. The login type string picks the path: "webActionAuthLogin" goes through
 * programWebActionAuthLogin, and any other type goes through the QR-based request. No state is
 * kept beyond the two models and the view.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.AuthWebActionLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IAuthorizationLoginView;

/**
 * 受权登录PageModel控制
 *
 */

public class AuthorizationLoginPresenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private final IAuthorizationLoginView authorizationLoginView;

    /**
     * Each presenter builds its own model instances from the same context it hands to
     * BasePresenter.
     */
    public AuthorizationLoginPresenter(Context mContext, IAuthorizationLoginView authorizationLoginView) {
        super(mContext);
        this.authorizationLoginView = authorizationLoginView;
        accountModel = new AccountModel(mContext);
        phoneModel = new PhoneModel(mContext);
    }

    //个人帐号关联
    public void personAccount() {
        // An empty stored account token means no account has been linked yet, so the view gets the
        // empty-state screen instead of a list.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            authorizationLoginView.showNotAccountView();
        } else {
            phoneModel.loadPhoneToken();
            authorizationLoginView.showAccountList(accountModel.loadAccountList());
        }
    }

    //返回时根据登录状态跳转
    public void programPagerBack() {
        // The phone token is checked first, and without it the user goes back to phone login.
        // Every other case opens the quick-login fragment.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            authorizationLoginView.startToPhoneLoginActivity();
        } else if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            authorizationLoginView.startToQuickLoginFragment();
        } else {
            authorizationLoginView.startToQuickLoginFragment();
        }
    }

    //个人帐号授权登录
    public void personAuthorizedLogin() {
        // equals is called on the view's value, so getLoginType must not return null here.
        if (authorizationLoginView.getLoginType().equals("webActionAuthLogin")) {
            programWebActionAuthLogin();
        } else {
            // The checks run in order: first a stored account must exist at all, then the view
            // must have a selected account token. Each failure shows its own string resource and
            // sends no request.
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                authorizationLoginView.showErrorMessage(context.getResources().getText(R.string.error_author_addaccount_null).toString());
            } else if (TextUtils.isEmpty(authorizationLoginView.getAccountToken())) {
                authorizationLoginView.showErrorMessage(context.getResources().getText(R.string.error_author_account_null).toString());
            } else {
                // A missing QR id ends the call silently, with no message shown.
                if (TextUtils.isEmpty(authorizationLoginView.getQrId()))
                    return;
                // The outcome arrives later through the listener, which passes the server's
                // getMessage text to the success or failure display.
                accountModel.loadAuthorizedLogin(
                        authorizationLoginView.getAccountToken(),
                        authorizationLoginView.getQrId(),
                        authorizationLoginView.getAppId(),
                        new PhoneKeyListener<NetBaseBean>() {
                            @Override
                            public void onSuccess(NetBaseBean data) {
                                authorizationLoginView.showAuthorLoginSuccess(data.getMessage());
                            }

                            @Override
                            public void onFail(NetBaseBean data) {
                                authorizationLoginView.showAuthorLoginFailed(data.getMessage());
                            }
                        });
            }
        }
    }

    //Web动作授权登录
    public void programWebActionAuthLogin() {
        // Same two checks, in the same order, as the QR path in personAuthorizedLogin.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            authorizationLoginView.showErrorMessage(context.getResources().getText(R.string.error_author_addaccount_null).toString());
        } else if (TextUtils.isEmpty(authorizationLoginView.getAccountToken())) {
            authorizationLoginView.showErrorMessage(context.getResources().getText(R.string.error_author_account_null).toString());
        } else {
            accountModel.postWebActionAuthLogin(
                    authorizationLoginView.getAccountToken(),
                    new PhoneKeyListener<AuthWebActionLoginBean>() {
                        @Override
                        public void onSuccess(AuthWebActionLoginBean data) {
                            // The returned data's string form is joined to the view's page URL as
                            // a token query parameter. For example, page P and data abc give
                            // P?token=abc. Either value being empty opens nothing.
                            String pageUrl = authorizationLoginView.getWebActionUrl();
                            String webActionToken = data.getData().toString();
                            if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(webActionToken)) {
                                String openWebActionUrl = pageUrl + "?token=" + webActionToken;
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openWebActionUrl));
                                // The intent is started only when some activity resolves it, so a
                                // URL with no handler does nothing instead of throwing
                                // ActivityNotFoundException.
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFail(AuthWebActionLoginBean data) {
                            // A failure shows a fixed toast and ignores the response's own
                            // message.
                            authorizationLoginView.showToast("授权登录失败~");
                        }
                    });
        }
    }

    //根据校验类型展示授权界面
    public void programVerificationLoginType() {
        // Both authorization login types show the same page. Any other type, including an unknown
        // one, shows the account unlock page.
        if (authorizationLoginView.getLoginType().equals("authLogin")) {//授权登录
            authorizationLoginView.showAuthorLoginPager();
        } else if (authorizationLoginView.getLoginType().equals("webActionAuthLogin")) {//授权登录
            authorizationLoginView.showAuthorLoginPager();
        } else {//解锁帐号
            authorizationLoginView.showAccountUnlockPager();
        }
    }

    //是否已设置手势密码
    public boolean isShowGuesturePassword() {
        // True when a gesture password is stored.
        return !TextUtils.isEmpty(phoneModel.loadGuesturePassword());
    }

}
