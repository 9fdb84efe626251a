/*
 * Validates the server-found form and issues the two network requests behind it through
 * AccountModel. personPhoneVerCode asks for a verification code for the entered phone number, and
 * personConfirm submits name, phone, code, account and ID number together with the stored account
 * token. Both methods run their checks in a fixed order and stop at the first failure, so only one
 * inline error shows on the fragment. Request results come back through PhoneKeyListener
 * callbacks, which show either a success view or the server's message as an inline error.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.serverfound;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.CheckParameterUtil;

/**
 * 类描述：找回实名认证Presenter
 */
public class ServerFoundPresenter extends BasePresenter {

    /**
     * Both models are built from the same context in the constructor and reused for every request.
     */
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private ServerFoundFragment serverFoundFragment;

    public ServerFoundPresenter(ServerFoundFragment serverFoundFragment, Context context) {
        super(serverFoundFragment, context);
        this.serverFoundFragment = serverFoundFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 获取验证码
     */
    public void personPhoneVerCode() {

        // The base class check on the phone model runs first; when it reports true the method
        // returns without showing any message from here.
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }

        // A stored account token is required because it is sent with the request; a null or empty
        // token stops here.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.error_account_empty));
            return;
        }

        if (TextUtils.isEmpty(serverFoundFragment.getPhoneNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }

        // The phone number is read from the fragment again for each check and for the request, so
        // every step sees the current field text.
        if (!CheckParameterUtil.isMobileNumber(serverFoundFragment.getPhoneNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.toast_phone_number_no_right));
            return;
        }

        // The token is loaded again here rather than kept from the check above; "CSPhoneNo" is
        // passed through unchanged.
        accountModel.loadVerificationCodeLogin(
                accountModel.loadAccountToken(),
                serverFoundFragment.getPhoneNumber(), "CSPhoneNo", new
                        PhoneKeyListener<NetBaseBean>() {
                            @Override
                            public void onSuccess(NetBaseBean data) {
                                // On success the server's message is shown in a toast and the code
                                // button's countdown starts.
                                serverFoundFragment.showCodeLoginSuccess(data.getMessage());
                            }

                            @Override
                            public void onFail(NetBaseBean data) {
                                serverFoundFragment.showRedErrorMsg(data.getMessage());
                            }
                        });


    }

    /**
     * 确定
     */
    public void personConfirm() {

        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }

        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_account_empty).toString());
            return;
        }

        // Worked order: with an empty name and a malformed phone number, only the empty-name
        // message appears, since each check returns before the next one runs.
        if (TextUtils.isEmpty(serverFoundFragment.getName())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_name_no_null).toString());
            return;
        }

        if (!CheckParameterUtil.isUserName(serverFoundFragment.getName())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_name_no_success).toString());
            return;
        }

        if (TextUtils.isEmpty(serverFoundFragment.getPhoneNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_phone_number_no_null).toString());
            return;
        }

        if (!CheckParameterUtil.isMobileNumber(serverFoundFragment.getPhoneNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.toast_phone_number_no_right));
            return;
        }

        // The code is only checked for being non-empty; no format check is made on it here.
        if (TextUtils.isEmpty(serverFoundFragment.getVerfityCode())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_verfity_code_no_null).toString());
            return;
        }
        // This is the account typed into the form, separate from the stored account token checked
        // earlier.
        if (TextUtils.isEmpty(serverFoundFragment.getAccount())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_txt_account_null).toString());
            return;
        }

        if (TextUtils.isEmpty(serverFoundFragment.getIDNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_null).toString());
            return;
        }

        if (!CheckParameterUtil.isIdNumber(serverFoundFragment.getIDNumber())) {
            serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_success).toString());
            return;
        }

        // Arguments go in the order token, name, phone, code, account, ID number, each read fresh
        // from the fragment.
        accountModel.loadServerFound(
                accountModel.loadAccountToken(),
                serverFoundFragment.getName(),
                serverFoundFragment.getPhoneNumber(),
                serverFoundFragment.getVerfityCode(),
                serverFoundFragment.getAccount(),
                serverFoundFragment.getIDNumber(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // A successful submit opens the work-order dialog with the server's
                        // message; the form fields are not cleared.
                        serverFoundFragment.showWorkOrderSuccessDialog(data.getMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        serverFoundFragment.showRedErrorMsg(data.getMessage());
                    }
                });
    }
}
