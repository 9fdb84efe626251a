/*
 * Runs the login form (account name, remark, password) as the view side of AccountLoginPresenter:
 * the presenter reads the field values through the getters and calls back into the show and start
 * methods to open captcha, SMS-verify, wait and replace-phone dialogs or to move to other screens.
 * The login button calls personAccountLogin. Captcha entry, SMS confirmation and results returned
 * from other screens all feed back into the presenter. Values are kept in fields between these
 * callbacks, so each one must be stored before the presenter asks for it.
 */
package cn.mividor.phonekey.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.AccountLoginPresenter;
import cn.mividor.phonekey.ui.dialog.BindAccountSmsVerifyDialog;
import cn.mividor.phonekey.ui.dialog.GyBaseCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.GyHardCaptchaDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAccountLoginView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

public class AccountLoginActivity extends BaseActivity implements IAccountLoginView {

    private GyEditText etAccountName;

    private GyEditText etNoteAccount;
    private GyEditText etPassword;
    private Button btnLogin;
    /**
     * Set only by the captcha dialog callback and null until a captcha has been submitted;
     * getVerificationCode returns it as is.
     */
    String veriticationCode;
    GyLinearLayout gyLinearLayout;
    private AccountLoginPresenter accountLoginPresenter;
    GyBaseCaptchaDialog captchaDialog;
    BindAccountSmsVerifyDialog verifyDialog;
    /**
     * Stored by showReplaceCertifivationPhoneDialog so that
     * startToReplaceCertificationPhoneActivity can later send both values as extras.
     */
    private String accountNumber;
    private String phoneNumber;
    /**
     * Kept from showBindSendSmsVerifyView so the presenter can read the same text back through
     * getSmsContent.
     */
    private String sendSmsContent;
    /**
     * Cleared after dismissal, so closeLoadDialog and showCloseLoaddingView dismiss each shown
     * dialog at most once.
     */
    private Dialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsDoubleClick(true);
        // Every button and dialog callback below delegates to this one presenter instance.
        accountLoginPresenter = new AccountLoginPresenter(this, this);
    }

    @Override
    public void initView() {
        gyLinearLayout = (GyLinearLayout) findViewById(R.id.gy_linearlayout);
        btnLogin = (Button) findViewById(R.id.btn_login);
        etNoteAccount = (GyEditText) findViewById(R.id.et_remarks);
        // Prefixing with an empty string turns the CharSequence from getText into a String.
        etNoteAccount.setHint("" + getText(R.string.hint_bind_noteaccount));
        etPassword = (GyEditText) findViewById(R.id.et_password);
        etPassword.setHint("" + getText(R.string.hint_account_password));
        etPassword.setPassWordType();
        etAccountName = (GyEditText) findViewById(R.id.et_account);
        etAccountName.setHint("" + getText(R.string.hint_account_name));
        getGyToolBar().setTitleAndColor("" + getText(R.string.title_account_login_text));

        // Opens MainActivity without calling finish, so pressing back returns to this form.
        getGyToolBar().setClickRightPassListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // The presenter pulls the input through getAccountName, getAccountPassword and
                // getRemarkName, not through arguments.
                accountLoginPresenter.personAccountLogin();
            }
        });
    }

    @Override
    public String getAccountName() {
        // Trimming means input made only of spaces reaches the presenter as an empty string.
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
    public void showVerificationDialog() {
        // A new dialog replaces any earlier one each time this is called, and the field always
        // points to the latest.
        captchaDialog =
                new GyHardCaptchaDialog(this, new GyBaseCaptchaDialog.CaptchaListener() {
                    @Override
                    public void getCaptcha(String veriticationCode, String captcha) {
                        // The code is stored before programLogin runs, because the presenter reads
                        // it back through getVerificationCode.
                        AccountLoginActivity.this.veriticationCode = veriticationCode;
                        captchaDialog.dismiss();
                        accountLoginPresenter.programLogin();
                    }
                }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
                    @Override
                    public void getCaptchaPic() {
                        // The presenter answers a picture request by calling showDialogBitmap with
                        // the new image.
                        accountLoginPresenter.programVeritifcationCode();
                    }
                });
        // Clears any cached picture before showing, so a fresh captcha image is expected.
        captchaDialog.cleanCache4Pic();
        captchaDialog.show();
    }

    @Override
    public void showDialogBitmap(Bitmap bitmap) {
        // Depends on showVerificationDialog having created captchaDialog beforehand.
        captchaDialog.setVeriticationBitmap(bitmap);
    }

    @Override
    public void showErrorText(String error) {
        gyLinearLayout.setError(error);
    }

    @Override
    public void showMsgIntentMain(String errorMsg) {
        UIThreadUtil.showToast(this, errorMsg);
        showIntentMain();
    }

    @Override
    public void showMsgIntentPhonekey(String errorMsg) {
        // errorMsg is not displayed here; control goes straight back to the presenter.
        accountLoginPresenter.programOpenPhoneKey();
    }

    @Override
    public void showMsgIntentBingding(String errorMsg) {
        UIThreadUtil.showToast(this,errorMsg);
        Intent intent = new Intent(this,AccountBoundActivity.class);
        // These flags tell AccountBoundActivity that it was reached from login and not from the
        // bind-account path.
        intent.putExtra("isJumpAccountBind",false);
        intent.putExtra("isLogin",true);
        startActivity(intent);
    }

    @Override
    public void showIntentMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack once the main screen opens.
        finish();
    }

    @Override
    public void showReplaceCertifivationPhoneDialog(String phone,String account) {
        this.accountNumber = account;
        this.phoneNumber = phone;
        // On success the account and password fields are cleared. On failure the presenter goes on
        // to presonValidatePhoneType.
        UIThreadUtil.showReplacePhoneDialog(this, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object obj) {
                etAccountName.setText("");
                etPassword.setText("");
            }

            @Override
            public void onFail(Object obj) {
                accountLoginPresenter.presonValidatePhoneType();
            }
        });
    }

    @Override
    public void startToUserRegisterInfoActivity(String  accountName) {
        Intent intent = new Intent(this, UserRegisterInfoActivity.class);
        intent.putExtra("accountName",accountName);
        // Request code 52 is matched in onActivityResult by result code, not by request code.
        startActivityForResult(intent,52);
    }

    @Override
    public void showStartToReplaceQksFragment(String errorMsg) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isEntityLock", true);
        intent.putExtra("entityqks_errormessage", errorMsg);
        // Unlike showIntentMain, this screen stays open underneath MainActivity.
        startActivity(intent);
    }

    @Override
    public void showIntentMainHasDialog() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra uses the same string as both key and value.
        intent.putExtra("openQksLockKet","openQksLockKet");
        startActivity(intent);
        finish();
    }

    @Override
    public String getAccountPassword() {
        return etPassword.getText().trim();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(this, errorMessage);
    }

    @Override
    public void startToReplaceCertificationPhoneActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("account", accountNumber);
        bundle.putString("phonenumber", phoneNumber);
        Intent intent = new Intent(this, ReplaceCertificationPhoneActivity.class);
        intent.putExtras(bundle);
        // Request code 100 + 1 = 101; onActivityResult checks for this same value as both request
        // and result code.
        startActivityForResult(intent, 100 + 1);
    }

    @Override
    public void showBindSendSmsVerifyView(String content, String accountNumber, String smsContent) {
        this.sendSmsContent = smsContent;
        LogUtil.i("sendSmsContent  "+sendSmsContent);
        // dismissWithAnimation is used for this dialog instead of dismiss, both here and in
        // closeLoadDialog.
        verifyDialog = new BindAccountSmsVerifyDialog(this,content, smsContent,accountNumber)
                .setBindAccountVerifyListener(new BindAccountSmsVerifyDialog.OnBindAccountVerifyListener() {
                    @Override
                    public void onSendSms(String phone) {
                        // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to
                        // phone, with the body filled in from smsContent.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("smsto:" + phone));
                        intent.putExtra("sms_body", smsContent);
                        startActivity(intent);
                    }

                    @Override
                    public void onSendSmsFinish() {
                        // Fired once the user reports the SMS as sent; the presenter then checks
                        // it, reading the text through getSmsContent.
                        accountLoginPresenter.presonVerifySmsSend();
                    }

                    @Override
                    public void onClose() {
                        // Guards against a close event arriving after closeLoadDialog has already
                        // set verifyDialog to null.
                        if(verifyDialog==null)return;
                        verifyDialog.dismissWithAnimation();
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
        waitDialog = UIThreadUtil.showWaitDialog(this);
    }

    @Override
    public void showCloseLoadingAndDialogView() {
        closeLoadDialog();
    }

    @Override
    public void showAccountBindView(String message) {
        closeLoadDialog();
        UIThreadUtil.showToast(this,message);
    }

    /**
     * Closes the wait dialog and the SMS-verify dialog. Each reference is cleared only if that
     * dialog was still showing, and any exception during dismissal is logged instead of being
     * thrown.
     */
    public void closeLoadDialog() {
        try {
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
            if (verifyDialog != null) {
                if (verifyDialog.isShowing()) {
                    verifyDialog.dismissWithAnimation();
                    verifyDialog = null;
                }
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }

    }

    /**
     * Same as closeLoadDialog but leaves the SMS-verify dialog open.
     */
    @Override
    public void showCloseLoaddingView() {
        try {
            if (waitDialog != null) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    @Override
    protected int setContainerId() {
        return 1;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_account_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: ReplaceCertificationPhoneActivity returns result 101 with extra "second" equal
        // to "updatAuthPhoneBackAccountLogin"; login then runs again with the current field
        // values.
        if (requestCode == 100 + 1) {
            if (resultCode == 100 + 1) {
                String second = data.getStringExtra("second");
                if ("updatAuthPhoneBackAccountLogin".equals(second)) {
                    accountLoginPresenter.personAccountLogin();
                }
            }
        }

        // A result code of 52, returned from UserRegisterInfoActivity or any other screen,
        // restarts the login.
        if (resultCode == 52) {
            accountLoginPresenter.personAccountLogin();
        }
        // The base class still receives every result after the checks above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
