/*
 * Validates the registration form held by IUserRegisterInfoView. Only when every check passes does
 * it send the name, ID number, email, account and phone token to AccountModel in one request. The
 * checks run in a fixed order and stop at the first failure, showing one localized message, so the
 * user fixes one field at a time. The server's reply text is shown as a success or an error,
 * depending on which listener callback fires.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.view.interfaces.IUserRegisterInfoView;

/**
 * 用户信息注册Presenter
 */

public class UserRegisterInfoPresenter extends BasePresenter {
    IUserRegisterInfoView registerInfoView;
    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public UserRegisterInfoPresenter(IUserRegisterInfoView registerInfoView, Context context) {
        super(registerInfoView, context);
        this.registerInfoView = registerInfoView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * The order is phone token, name, ID presence, ID format, email presence, email format, then
     * account. For example, with an empty name and a bad email, only the empty-name message is
     * shown.
     */
    public void programVerifyRegisterInfo() {
        if (checkPhoneTokenIsNull(phoneModel)) {

        } else if (TextUtils.isEmpty(registerInfoView.getUserName())) {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_name_null).toString());
        }else if (TextUtils.isEmpty(registerInfoView.getCertificationCode())) {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_id_number_null).toString());
        }else if (!CheckParameterUtil.isIdNumber(registerInfoView.getCertificationCode())) {
            registerInfoView.showErrorMessage(context.getText(R.string.error_id_number_Error).toString());
        }else if (TextUtils.isEmpty(registerInfoView.getUserEmail())) {
            registerInfoView.showErrorMessage(context.getText(R.string.toast_email_number_null).toString());
        }else if (!CheckParameterUtil.isEmail(registerInfoView.getUserEmail())) {
            registerInfoView.showErrorMessage(context.getText(R.string.error_email_Error).toString());
        } else if (TextUtils.isEmpty(registerInfoView.getAccount())) {

        } else {
            // The view getters are read again when the request is sent, so the values sent are
            // those present at that moment.
            accountModel.loadVerifyUserRegisterInfo(registerInfoView.getUserName(), registerInfoView.getCertificationCode(), registerInfoView.getUserEmail(), registerInfoView.getAccount(), phoneModel.loadPhoneToken(), new PhoneKeyListener<NetBaseBean>() {
                @Override
                public void onSuccess(NetBaseBean netServerBean) {
                    // The server puts its success text in the same errorMessage field it uses for
                    // failures.
                    registerInfoView.showSuccessMessage(netServerBean.getErrorMessage());
                }

                @Override
                public void onFail(NetBaseBean netServerBean) {
                    registerInfoView.showErrorMessage(netServerBean.getErrorMessage());
                }
            });
        }
    }

}
