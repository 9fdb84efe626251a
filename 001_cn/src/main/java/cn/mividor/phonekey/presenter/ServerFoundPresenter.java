/*
 * Drives a service form in ServerFoundFragment: one action requests a verification code for a
 * phone number, the other submits the filled-in form with a code and identity details. Both first
 * require a phone token and a stored account token, then validate the view's fields in a fixed
 * order, showing only the first failing message through showRedErrorMsg and sending nothing. Valid
 * input goes to the account model, whose asynchronous PhoneKeyListener callback reports the server
 * message back to the fragment.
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
import cn.mividor.phonekey.view.fragment.servercenter.ServerFoundFragment;

public class ServerFoundPresenter extends BasePresenter {
    private ServerFoundFragment serverFoundFragment;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;

    public ServerFoundPresenter(ServerFoundFragment serverFoundFragment, Context mContext) {
        super(serverFoundFragment, mContext);
        this.serverFoundFragment = serverFoundFragment;
        accountModel = new AccountModel(mContext);
        phoneModel = new PhoneModel(mContext);
    }

    public void personPhoneVerCode() {
        // This overload takes the PhoneModel itself rather than a loaded token string; when it
        // returns true the method does nothing.
        if (!checkPhoneTokenIsNull(phoneModel)) {
            //手机token
            String phoneToken = phoneModel.loadPhoneToken();
            //账号token
            String accountToken = accountModel.loadAccountToken();
            //手机号
            String phoneNumber;
            // Checks run in order, so a missing account token is reported even if the phone number
            // is also blank or malformed.
            if (TextUtils.isEmpty(accountToken)) {
                serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.error_account_empty));
            } else if (TextUtils.isEmpty(serverFoundFragment.getPhoneNumber())) {
                serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string.error_phone_number_empty));
            } else if (!CheckParameterUtil.isMobileNumber(phoneNumber =
                    serverFoundFragment.getPhoneNumber())) {
                // phoneNumber is assigned inside the preceding condition, so it is already set
                // when the else branch uses it; a non-empty number failing isMobileNumber ends up
                // here.
                serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string
                        .toast_phone_number_no_right));
            } else {
                accountModel.loadVerificationCodeLogin(phoneToken, accountToken, phoneNumber,
                        "CSPhoneNo", new PhoneKeyListener<NetBaseBean>() {
                            @Override
                            public void onSuccess(NetBaseBean netBaseBean) {
                                // Even on success the text comes from getErrorMessage, so the
                                // server's message is what the user sees.
                                serverFoundFragment.showCodeLoginSuccess(netBaseBean.getErrorMessage());
                            }

                            @Override
                            public void onFail(NetBaseBean netBaseBean) {
                                serverFoundFragment.showRedErrorMsg(netBaseBean.getErrorMessage());
                            }
                        });
            }
        }
    }

    public void personConfirm() {
        if (!checkPhoneTokenIsNull(phoneModel)) {
            //手机token
            String phoneToken = phoneModel.loadPhoneToken();
            //账号token
            String accountToken;
            // The account token is captured in this first condition and reused later for the
            // submission.
            if (TextUtils.isEmpty(accountToken = accountModel.loadAccountToken())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_account_empty).toString());
            } else if (TextUtils.isEmpty(serverFoundFragment.getName())) {
                // Fields are checked top to bottom, name, phone number, verification code,
                // account, ID number, each for emptiness and, for name, phone and ID, also for
                // format; only the first failure is shown.
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_name_no_null).toString());
            } else if (!CheckParameterUtil.isUserName(serverFoundFragment.getName())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_name_no_success).toString());
            } else if (TextUtils.isEmpty(serverFoundFragment.getPhoneNumber())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_phone_number_no_null).toString());
            } else if (!CheckParameterUtil.isMobileNumber(serverFoundFragment.getPhoneNumber())) {
                serverFoundFragment.showRedErrorMsg(context.getResources().getString(R.string
                        .toast_phone_number_no_right));
            } else if (TextUtils.isEmpty(serverFoundFragment.getVerfityCode())) {
                // The verification code is checked only for presence, not format, unlike the name,
                // phone number and ID number.
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_verfity_code_no_null).toString());
            } else if (TextUtils.isEmpty(serverFoundFragment.getAccount())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_txt_account_null).toString());
            } else if (TextUtils.isEmpty(serverFoundFragment.getIDNumber())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_null).toString());
            }else if (!CheckParameterUtil.isIdNumber(serverFoundFragment.getIDNumber())) {
                serverFoundFragment.showRedErrorMsg(context.getText(R.string.error_id_number_no_success).toString());
            }else {
                // Each field is read again from the fragment rather than reused from the checks
                // above; all seven strings go to loadServerFound in this order.
                accountModel.loadServerFound(phoneToken, accountToken, serverFoundFragment.getName(), serverFoundFragment
                        .getPhoneNumber(), serverFoundFragment.getVerfityCode(), serverFoundFragment.getAccount(), serverFoundFragment.getIDNumber(),
                        new PhoneKeyListener<NetBaseBean>() {
                            @Override
                            public void onSuccess(NetBaseBean netBaseBean) {
                                // On success the server message is shown in a work-order dialog;
                                // on failure the same field appears as the red error text.
                                serverFoundFragment.showWorkOrderSuccessDialog(netBaseBean.getErrorMessage());
                            }

                            @Override
                            public void onFail(NetBaseBean netBaseBean) {
                                serverFoundFragment.showRedErrorMsg(netBaseBean.getErrorMessage());
                            }
                        });
            }
        }
    }
}
