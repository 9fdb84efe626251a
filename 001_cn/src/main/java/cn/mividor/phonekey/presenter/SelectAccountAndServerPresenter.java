/*
 * Lets the user pick an account and a server, proves a captcha, and then fetches that account's
 * game roles. programVeritifcationCode requests a captcha image with scene "gytrole" and keeps the
 * returned cookie in codeCookie. personConfirm sends that cookie back with the typed captcha,
 * which ties the two calls together. codeCookie stays null until a captcha request succeeds. A
 * failed role lookup requests a new captcha before it shows the error.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.GameModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.ISelectAccountAndServerView;

public class SelectAccountAndServerPresenter extends BasePresenter {

    /**
     * This field is written only in the captcha success callback and read only by personConfirm,
     * so it always holds the cookie from the most recent successful captcha.
     */
    String codeCookie;

    private ISelectAccountAndServerView iSelectAccountAndServerView;  //执行任务代理类

    private AccountModel accountModel;         //数据获取类
    private PhoneModel phoneModel;
    private GameModel gameModel;
    // 构造方法初始化数据

    public SelectAccountAndServerPresenter(Context context, ISelectAccountAndServerView iSelectAccountAndServerView) {
        super(iSelectAccountAndServerView,context);
        this.iSelectAccountAndServerView = iSelectAccountAndServerView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        gameModel = new GameModel(context);
    }


    // 展示手机绑定的账号

    public void programDefaultAccountShow() {

        iSelectAccountAndServerView.showAccount(
                PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(), accountModel.loadAccountRemark()), accountModel
                        .loadAccountToken());
    }

    // 选择账号

    public void personAccount() {
        iSelectAccountAndServerView.showAccountDialog(iSelectAccountAndServerView.getSelectAccountToken(),
                accountModel.loadAccountList());
    }

    // 获取验证码

    public void programVeritifcationCode() {

        // Each success replaces codeCookie, so an older cookie is never sent with a newer image.
        accountModel.loadVerificationCode("gytrole", new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean verificationCodeBean) {
                codeCookie = verificationCodeBean.getCodeCookie();
                iSelectAccountAndServerView.showVeritifationView(verificationCodeBean.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean verificationCodeBean) {
                // Failure shows a generic network-error string rather than the response's message.
                // The + "" turns the CharSequence into a String.
                iSelectAccountAndServerView.showErrorMessage(context.getText(R.string.netstatus_connect_error) + "");
            }
        });

    }

    // 确定按钮获取游戏角色

    public void personConfirm() {

        // Here the phone token string is checked rather than the PhoneModel.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        if (TextUtils.isEmpty(iSelectAccountAndServerView.getSelectAccountToken())) {
            //账号标识为空
            iSelectAccountAndServerView.showErrorMessage(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        // A server code of 0 means no server has been chosen.
        if (iSelectAccountAndServerView.getServerCode() == 0) {
            //服务器为空
            iSelectAccountAndServerView.showErrorMessage(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }
        //验证码不完整
        String captchaInfo = iSelectAccountAndServerView.getCaptchaInfo();
        // A captcha that is null, empty or shorter than 4 characters is rejected. For example,
        // "ab3" has length 3 and fails, while any input of 4 or more characters goes on.
        if (TextUtils.isEmpty(captchaInfo) || captchaInfo.length() < 4) {
            iSelectAccountAndServerView.showErrorMessage(context.getResources().getString(R.string.error_caption_no_full_empty_error));
            return;
        }

        // The server code is sent as a string by concatenation, so 12 is sent as "12".
        gameModel.loadGameRolesByAccountAndServer(phoneModel.loadPhoneToken(), iSelectAccountAndServerView
                .getSelectAccountToken(), iSelectAccountAndServerView.getServerCode() + "", captchaInfo, codeCookie, new
                PhoneKeyListener<GameRoleInfoBean>() {
            @Override
            public void onSuccess(GameRoleInfoBean gameRoleInfo) {
                // A null or empty role list shows an error, so the role screen opens only with at
                // least one role.
                if (gameRoleInfo.getData() == null || gameRoleInfo.getData().size() < 1) {
                    iSelectAccountAndServerView.showErrorMessage(context.getResources().getString(R.string.error_no_game_role_info));
                } else {
                    iSelectAccountAndServerView.toSelectRoleView(gameRoleInfo);
                }
            }

            @Override
            public void onFail(GameRoleInfoBean gameRoleInfo) {
                //重新拉取验证码
                programVeritifcationCode();
                iSelectAccountAndServerView.showErrorMessage(gameRoleInfo.getErrorMessage());
            }
        });

    }

}
