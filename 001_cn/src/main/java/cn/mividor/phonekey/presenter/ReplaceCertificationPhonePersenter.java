/*
 * Handles replacing the phone number bound to an account, reading input from and sending feedback
 * to ReplaceCertificationPhoneActivity. personCurrentPhoneNumberDialog submits the account and the
 * code from getVerfityCode, and on success opens the current-phone dialog. personLoadVerftifyCode
 * requests an SMS code, and its type decides which UI follows. personReplaceCertificationPhone
 * sends the account and the SMS code with the phone token. Depending on the method, request errors
 * go either to the red error line or to a toast.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.activity.ReplaceCertificationPhoneActivity;

public class ReplaceCertificationPhonePersenter extends BasePresenter {

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * Kept as the concrete activity; the base class receives only the context, not a view.
     */
    private ReplaceCertificationPhoneActivity replaceCertificationPhoneActivity;

    public ReplaceCertificationPhonePersenter(ReplaceCertificationPhoneActivity replaceCertificationPhoneActivity, Context context) {
        super(context);
        this.replaceCertificationPhoneActivity = replaceCertificationPhoneActivity;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }


    /**
     * type is forwarded to the request and also picks the success UI: "ChangeMobilePhone" reveals
     * the new-number SMS button, and any other type calls showStartTimer.
     */
    public void personLoadVerftifyCode(String type) {
        String phoneToken = phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(phoneToken)) {
            return;
        }
        String accountNumber = replaceCertificationPhoneActivity.getAccountNumber();

        // An empty account number ends the call silently, with no error shown.
        if (TextUtils.isEmpty(accountNumber)) {
            return;
        }

        // The second argument is null here; only the account number and the type vary.
        phoneModel.loadForgotGesturePasswordGetVerificationCode(replaceCertificationPhoneActivity.getAccountNumber(), null, type, new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean data) {
                if ("ChangeMobilePhone".equals(type)) {
                    replaceCertificationPhoneActivity.showNewSmsBotton();
                } else {
                    replaceCertificationPhoneActivity.showStartTimer();
                }

                replaceCertificationPhoneActivity.showToast(context.getString(R.string.toast_phone_code_success));
            }

            @Override
            public void onFail(NetBaseBean data) {
                replaceCertificationPhoneActivity.showRedError(data.getErrorMessage());
            }
        });
    }


    public void personReplaceCertificationPhone() {


        String phoneToken = phoneModel.loadPhoneToken();
        if (checkPhoneTokenIsNull(phoneToken)) {
            return;
        }


        // Checks run in order: account number, verify code, SMS code; the first empty one shows
        // its message and stops the call.
        if (TextUtils.isEmpty(replaceCertificationPhoneActivity.getAccountNumber())) {
            replaceCertificationPhoneActivity.showRedError(context.getText(R.string.error_account_null).toString());
            return;
        }
        if (TextUtils.isEmpty(replaceCertificationPhoneActivity.getVerfityCode())) {
            replaceCertificationPhoneActivity.showRedError(context.getText(R.string.error_verfity_null).toString());
            return;
        }

        if (TextUtils.isEmpty(replaceCertificationPhoneActivity.getSmsVerficationCode())) {
            replaceCertificationPhoneActivity.showRedError(context.getText(R.string.error_verfity_null).toString());
            return;
        }
        // Only the account number and the SMS code are sent along with the phone token.
        accountModel.loadReplacePhone(phoneModel.loadPhoneToken(), replaceCertificationPhoneActivity.getAccountNumber(),
                replaceCertificationPhoneActivity.getSmsVerficationCode(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // On success the server's message text is shown as a toast and
                        // showBackCall is called.
                        replaceCertificationPhoneActivity.showToast(data.getErrorMessage());
                        replaceCertificationPhoneActivity.showBackCall();
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        replaceCertificationPhoneActivity.showToast(data.getErrorMessage());
                    }
                });

    }

    public void personCurrentPhoneNumberDialog() {

        // Only the verify code is checked here; the account number is sent exactly as read from
        // the activity.
        if (TextUtils.isEmpty(replaceCertificationPhoneActivity.getVerfityCode())) {
            replaceCertificationPhoneActivity.showRedError(context.getText(R.string.txt_text_verification_code_null).toString());
            return;
        }

        accountModel.loadReplaceAuthPhoneOldSmsCode(phoneModel.loadPhoneToken(), replaceCertificationPhoneActivity.getAccountNumber(), replaceCertificationPhoneActivity.getVerfityCode(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                replaceCertificationPhoneActivity.showToast(data.getErrorMessage());
                replaceCertificationPhoneActivity.showCurrentPhoneNumberDialog();
            }

            @Override
            public void onFail(NetBaseBean data) {
                // Failures go to the red error line, while the success message is a toast.
                replaceCertificationPhoneActivity.showRedError(data.getErrorMessage());
            }
        });

    }
}
