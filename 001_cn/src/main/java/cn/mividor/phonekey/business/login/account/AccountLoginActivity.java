/*
 * Runs a personal account login screen that works with AccountLoginPresenter: the button and
 * dialogs call into the presenter, and the getters expose the entered name, password, remark,
 * captcha and SMS text. The presenter-facing methods show the captcha, SMS-verification, wait and
 * replace-phone dialogs, or move to other screens. Dialog callbacks store values in fields such as
 * veriticationCode, sendSmsContent, accountNumber and phoneNumber, which later getters and screen
 * launches read back. On creation it immediately opens AccountLoginWebActivity and closes itself.
 * Results from the certification and replace-phone screens restart the login.
 */
package cn.mividor.phonekey.business.login.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.threeCertification.ThreeCertificationActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.dialog.BindAccountSmsVerifyDialog;
import cn.mividor.phonekey.ui.dialog.GyBaseCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.GyHardCaptchaDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.activity.ReplaceCertificationPhoneActivity;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

/**
 * 功能：个人账号登录
 */

public class AccountLoginActivity extends BaseActivity implements IAccountLoginView {
    GyLinearLayout gyLinearLayout;
    private Button btnLogin;
    private GyEditText etAccountName, etPassword, etNoteAccount;
    private AccountLoginPresenter accountLoginPresenter;
    BindAccountSmsVerifyDialog verifyDialog;
    private String sendSmsContent;
    /**
     * Saved together with phoneNumber by showReplaceCertifivationPhoneDialog, and later put into
     * the bundle for ReplaceCertificationPhoneActivity.
     */
    private String accountNumber;
    private String phoneNumber;
    /**
     * Holds the text typed in the captcha dialog; it stays null until a captcha is entered.
     */
    String veriticationCode;
    GyBaseCaptchaDialog captchaDialog;
    /**
     * Set by showVerifyloadingView, and set back to null only when a showing wait dialog is
     * dismissed.
     */
    private Dialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setIsDoubleClick(true);
        accountLoginPresenter = new AccountLoginPresenter(this, this);
        // 直接跳转到网页登录界面并关闭当前界面
        Intent intent = new Intent(this, AccountLoginWebActivity.class);
        // Forwards the caller's tag unchanged; if the starting intent lacks it, getStringExtra
        // gives null and null is put.
        intent.putExtra("RECEIVER_CALLBACK_TAG", getIntent().getStringExtra("RECEIVER_CALLBACK_TAG"));
        startActivity(intent);
        // finish right after startActivity removes this screen, so the web login screen takes its
        // place in the back stack.
        finish();
    }


    @Override
    public void initView() {
        gyLinearLayout = findViewById(R.id.gy_linearlayout);
        btnLogin = findViewById(R.id.btn_login);
        etNoteAccount = findViewById(R.id.et_remarks);
        etNoteAccount.setHint(getText(R.string.hint_bind_noteaccount) + "");
        etPassword = findViewById(R.id.et_password);
        etPassword.setHint(getText(R.string.hint_account_password) + "");
        etPassword.setPassWordType();
        etAccountName = findViewById(R.id.et_account);
        etAccountName.setHint(getText(R.string.hint_account_name) + "");
        // 设置标题栏颜色
        getGyToolBar().setTitleAndColor(getText(R.string.title_account_login_text) + "");
        // The right toolbar action, labelled 跳过, opens MainActivity without finishing this screen,
        // unlike showIntentMain.
        getGyToolBar().setClickRightPassListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }, "跳过");
    }

    @Override
    protected void initData() {
        etNoteAccount.hideLineView();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No input is passed here; the field contents are exposed through the getters
                // below, trimmed of surrounding spaces.
                accountLoginPresenter.personAccountLogin();
            }
        });
    }

    @Override
    public String getAccountName() {
        return etAccountName.getText().trim();
    }

    @Override
    public String getVerificationCode() {
        return veriticationCode;
    }

    @Override
    public String getRemarkName() {
        return etNoteAccount.getText().trim();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showVerificationDialog() {
        // Each call builds a new captcha dialog and replaces the captchaDialog field, which
        // showDialogBitmap writes the picture into.
        captchaDialog = new GyHardCaptchaDialog(this, new GyBaseCaptchaDialog.CaptchaListener() {
            @Override
            public void getCaptcha(String captcha, String sessionCode) {
                // The captcha is stored before programLogin is called, so getVerificationCode
                // returns the new value from that point on.
                veriticationCode = captcha;
                captchaDialog.dismiss();
                accountLoginPresenter.programLogin();
            }
        }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
            @Override
            public void getCaptchaPic() {
                accountLoginPresenter.programVeritifcationCode();
            }
        });
        captchaDialog.cleanCache4Pic();
        captchaDialog.show();
    }

    @Override
    public void showDialogBitmap(Bitmap bitmap) {
        // captchaDialog is only set in showVerificationDialog, so this must come after that call.
        captchaDialog.setVeriticationBitmap(bitmap);
    }

    @Override
    public void showErrorText(String message) {
        gyLinearLayout.setError(message);
    }

    @Override
    public void showMsgIntentMain(String message) {
        UIThreadUtil.showToast(this, message);
        showIntentMain();
    }

    @Override
    public void showMsgIntentBingding(String message) {
        UIThreadUtil.showToast(this, message);
        Intent intent = new Intent(this, AccountBoundActivity.class);
        // Opens the binding screen flagged as coming from login, while this screen stays open
        // underneath.
        intent.putExtra("isJumpAccountBind", false);
        intent.putExtra("isLogin", true);
        startActivity(intent);
    }

    @Override
    public void showIntentMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showReplaceCertifivationPhoneDialog(String phoneNumber, String accountNumber) {
        this.accountNumber = accountNumber;
        this.phoneNumber = phoneNumber;
        UIThreadUtil.showReplacePhoneDialog(this, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object o) {
                // Success only clears the name and password fields; no screen change follows here.
                etAccountName.setText("");
                etPassword.setText("");

            }

            @Override
            public void onFail(Object o) {
                accountLoginPresenter.presonValidatePhoneType();
            }
        });
    }

    @Override
    public void startToUserRegisterInfoActivity(String accountName) {
        Intent intent = new Intent(this, ThreeCertificationActivity.class);
        intent.putExtra("accountName", accountName);
        // Request code 52 is used here, but onActivityResult reacts to result code 52 whatever the
        // request code was.
        startActivityForResult(intent, 52);
    }

    @Override
    public void showStartToReplaceQksFragment(String errorMessage) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isEntityLock", true);
        intent.putExtra("entityqks_errormessage", errorMessage);
        startActivity(intent);
    }

    @Override
    public String getAccountPassword() {
        return etPassword.getText().trim();
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_account_login);
    }

    @Override
    public void showErrorMessage(String errormessage) {
        UIThreadUtil.showToast(this, errormessage);
    }

    @Override
    protected int setContainerId() {
        return 1;
    }

    @Override
    public void startToReplaceCertificationPhoneActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("account", accountNumber);
        bundle.putString("phonenumber", phoneNumber);
        Intent intent = new Intent(this, ReplaceCertificationPhoneActivity.class);
        intent.putExtras(bundle);
        // Only a result that comes back with code 101 under request 101 and carries the matching
        // second extra leads back to login in onActivityResult.
        startActivityForResult(intent, 101);
    }


    @Override
    public void showBindSendSmsVerifyView(String smsContent, String servicePhone, String sendSmsContent) {
        // Inside the listener below, the parameter sendSmsContent shadows the field, so onSendSms
        // uses the value passed to this call.
        this.sendSmsContent = sendSmsContent;
        LogUtil.i("sendSmsContent  " + this.sendSmsContent);
        verifyDialog = new BindAccountSmsVerifyDialog(this, smsContent, sendSmsContent, servicePhone);
        verifyDialog.setBindAccountVerifyListener(new BindAccountSmsVerifyDialog.OnBindAccountVerifyListener() {
            @Override
            public void onSendSms(String servicePhone) {
                //调用发送短信方法，参数一：号码，参数二：要发送的内容
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The smsto: address with the service number opens an SMS app addressed to it,
                // with sms_body prefilling the text; the message itself is not sent by this code.
                intent.setData(Uri.parse("smsto:" + servicePhone));
                intent.putExtra("sms_body", sendSmsContent);
                startActivity(intent);
            }

            @Override
            public void onSendSmsFinish() {
                // Once the user reports the SMS as sent, the presenter is asked to check the
                // verification; getSmsContent returns the text stored above.
                accountLoginPresenter.personVerifySmsSend();
            }

            @Override
            public void onClose() {
                // The null check covers a dialog that closeLoadDialog has already dismissed and
                // cleared.
                if (verifyDialog != null) {
                    verifyDialog.dismissWithAnimation();
                }
            }
        });
        verifyDialog.show();
    }

    @Override
    public String getSmsContent() {
        return sendSmsContent;
    }

    @Override
    public void showVerifyloadingView() {
        // Each call replaces waitDialog with a new dialog; a dialog already held in the field is
        // not dismissed first.
        waitDialog = UIThreadUtil.showWaitDialog(this);
    }

    @Override
    public void showCloseLoadingAndDialogView() {
        closeLoadDialog();
    }

    @Override
    public void showAccountBindView(String errorMessage) {
        // Both open dialogs are closed before the message is shown as a toast.
        closeLoadDialog();
        UIThreadUtil.showToast(this, errorMessage);
    }

    public void closeLoadDialog() {
        try {
            // When there is no wait dialog, the check moves straight on to verifyDialog.
            // A wait dialog that is not showing keeps its reference, and the check moves on to
            // verifyDialog.
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
            if (verifyDialog == null) {
                return;
            }
            // A verifyDialog that is not showing keeps its reference, so a later call checks it
            // again.
            if (verifyDialog.isShowing()) {
                verifyDialog.dismissWithAnimation();
                verifyDialog = null;
            }
        } catch (Exception e) {
            // Any exception while dismissing is logged and not rethrown, so the caller carries on.
            LOGGER.info(e);
        }
    }

    @Override
    public void showCloseLoaddingView() {
        try {
            // Only the wait dialog is handled here; verifyDialog is left as it is, unlike in
            // closeLoadDialog.
            if (waitDialog == null) {
                return;
            }
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == 101) {
            // A 101 result that does not set second to updatAuthPhoneBackAccountLogin does nothing
            // here.
            if ("updatAuthPhoneBackAccountLogin".equals(data.getStringExtra("second"))) {
                accountLoginPresenter.personAccountLogin();
            }
        }
        // Result code 52 starts the login again whatever the request code was, so it also applies
        // if another started screen returns 52.
        if (resultCode == 52) {
            accountLoginPresenter.personAccountLogin();
        }
        // super is called after the handling above, for every result.
        super.onActivityResult(requestCode, resultCode, data);

    }


}
