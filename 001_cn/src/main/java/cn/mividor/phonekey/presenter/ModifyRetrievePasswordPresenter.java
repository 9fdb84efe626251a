/*
 * Runs a password change that needs a verification code. personVerficationCode requests a code of
 * type "FindPassword". personModifyLogin validates the entered code, user name and password, then
 * submits them with the phone token. Each network result comes back through a PhoneKeyListener and
 * is passed straight to the view. Both network calls are skipped when checkPhoneTokenIsNull
 * reports true for phoneModel.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.interfaces.IAccountModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.ModifyRetrievePasswordFragment;
import cn.mividor.phonekey.view.interfaces.IModifyRetrievePasswordView;

public class ModifyRetrievePasswordPresenter extends BasePresenter {


    private IModifyRetrievePasswordView modifyRetrievePasswordView;
    private IAccountModel accountModel;
    private final PhoneModel phoneModel;

    public ModifyRetrievePasswordPresenter(ModifyRetrievePasswordFragment modifyRetrievePasswordFragment, Context context) {
        // The fragment goes to the base class and is also kept here as the view interface.
        super(modifyRetrievePasswordFragment, context);
        this.modifyRetrievePasswordView = modifyRetrievePasswordFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void personVerficationCode() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        accountModel.loadVerificationCodeLogin("FindPassword", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                modifyRetrievePasswordView.showCodeLoginSuccess(data.getMessage());
            }

            @Override
            public void onFail(NetBaseBean data) {
                modifyRetrievePasswordView.showCodeLoginFail(data.getMessage());
            }
        });
    }

    public void personModifyLogin() {
        // Checks run in a fixed order and stop at the first failure: empty field, account format,
        // password length, then phone token. Only one error text is shown per attempt, and no
        // request is sent until every check passes.
        if (TextUtils.isEmpty(modifyRetrievePasswordView.getVerficationCode())
                || TextUtils.isEmpty(modifyRetrievePasswordView.getUserName())
                || TextUtils.isEmpty(modifyRetrievePasswordView.getPassWord())) {
            // Concatenating with an empty string turns the CharSequence resource into a String.
            modifyRetrievePasswordView.showErrorText("" + context.getText(R.string.error_ver_username_password_null));
            return;
        }
        if (!CheckParameterUtil.isAccountQualified(modifyRetrievePasswordView.getUserName())) {
            modifyRetrievePasswordView.showErrorText("" + context.getText(R.string.error_account_number_check));
            return;
        }
        if (!CheckParameterUtil.isPasswLength(modifyRetrievePasswordView.getPassWord())) {
            modifyRetrievePasswordView.showErrorText("" + context.getText(R.string.error_password_check));
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }

        // The token, code, user name and password are passed in that order.
        accountModel.loadModifySuccess(phoneModel.loadPhoneToken(),
                modifyRetrievePasswordView.getVerficationCode(), modifyRetrievePasswordView.getUserName(),
                modifyRetrievePasswordView.getPassWord(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // Both outcomes of this request show getErrorMessage, whereas the code
                        // request shows getMessage.
                        modifyRetrievePasswordView.showModifySuccess(data.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        modifyRetrievePasswordView.showErrorText(data.getErrorMessage());
                    }
                });
    }

    public void programMaskPhone() {
        modifyRetrievePasswordView.showMaskPhone(phoneModel.loadPhoneMask());
    }
}
