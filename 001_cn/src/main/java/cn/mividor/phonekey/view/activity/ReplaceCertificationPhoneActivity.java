/*
 * Changes the phone number tied to an account in two SMS steps. First a code sent to the old phone
 * is entered on the screen ("VerifyOldMobilePhone"). Then a dialog asks for the new number's code
 * ("ChangeMobilePhone"), and the presenter performs the replacement. The dialog's send-success
 * listener and its typed code are kept in fields so the presenter's later callbacks can reach
 * them. On completion the caller gets result code 101.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ReplaceCertificationPhonePersenter;
import cn.mividor.phonekey.ui.listener.VerificationCodeDialogListener;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IReplaceCertificationPhoneActivity;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

public class ReplaceCertificationPhoneActivity extends BaseActivity implements IReplaceCertificationPhoneActivity {
    /**
     * Set only when the dialog asks for an SMS; null before that.
     */
    private VerificationCodeDialogListener.SendSmsSuccessListener sendSmsSuccessListener;
    private ReplaceCertificationPhonePersenter persenter;
    private TextView etAccount;
    private TextView etPhoneNumber;
    private GyEditText etVerfityCode;
    private TimeButton etVerftifyLogin;
    private GyButton etReplaceCertificationPhoneLogin;
    /**
     * Holds the code typed into the dialog, not the one in the on-screen field.
     */
    private String smsVerficationCode;
    private GyLinearLayout gyTextView;

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_replace_certification);
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    protected void initView() {
        persenter = new ReplaceCertificationPhonePersenter(ReplaceCertificationPhoneActivity.this, ReplaceCertificationPhoneActivity.this);
        gyTextView = (GyLinearLayout) findViewById(R.id.gy_linearlayout_textview);
        etAccount = (TextView) findViewById(R.id.account);
        etPhoneNumber = (TextView) findViewById(R.id.phonenumber);
        etVerfityCode = (GyEditText) findViewById(R.id.et_check_code);
        etVerftifyLogin = (TimeButton) findViewById(R.id.codeLogin);
        etReplaceCertificationPhoneLogin = (GyButton) findViewById(R.id.et_replace_certification_phone);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the intent has no extras, so callers must pass "account"
        // and "phonenumber".
        String account = extras.getString("account");
        String phonenumber = extras.getString("phonenumber");
        etAccount.setText(account);
        // The label text becomes part of the field's text, which getPhoneNumber later reads back.
        etPhoneNumber.setText(getText(R.string.txt_text_old_phone_number) + phonenumber);
        etPhoneNumber.setClickable(false);
        etAccount.setClickable(false);
        getGyToolBar().setTitleAndColor(getText(R.string.title_relpace_certification_phone).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etVerfityCode.setHint(getText(R.string.hint_vercode).toString());
        etVerfityCode.hideLineView();
        // This runs before the listener below is attached, so it never reaches that listener; the
        // old-phone code is requested directly on the next line.
        etVerftifyLogin.performClick();
        persenter.personLoadVerftifyCode("VerifyOldMobilePhone");
        etVerftifyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier entry so an outdated code is not submitted after a resend.
                etVerfityCode.setText("");
                persenter.personLoadVerftifyCode("VerifyOldMobilePhone");
            }
        });
        etReplaceCertificationPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides when to open the new-number dialog by calling
                // showCurrentPhoneNumberDialog.
                persenter.personCurrentPhoneNumberDialog();
            }
        });
    }

    @Override
    public String getAccountNumber() {
        return etAccount.getText().toString().trim();

    }

    @Override
    public String getPhoneNumber() {
        // Returns the whole label, including the "old phone number" prefix added in initData, not
        // just the digits.
        return etPhoneNumber.getText().toString().trim();
    }

    @Override
    public String getVerfityCode() {
        return etVerfityCode.getText().trim();
    }

    @Override
    public void showRedError(String message) {
        gyTextView.setError(message);
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showToast(String message) {
        UIThreadUtil.showToast(ReplaceCertificationPhoneActivity.this, message);
    }

    @Override
    public void showStartTimer() {
        etVerftifyLogin.startTimer();
    }

    @Override
    public void showBackCall() {
        Intent intent = new Intent();
        intent.putExtra("second", "updatAuthPhoneBackAccountLogin");
        // Result code 101 and the "second" extra tell the calling screen that the phone was
        // changed.
        setResult(101, intent);
        finish();
    }

    @Override
    public void showCurrentPhoneNumberDialog() {
        UIThreadUtil.showVerificationDialog(this, getText(R.string.txt_text_button_new_text).toString(), new VerificationCodeDialogListener() {
            @Override
            public void executeGetSmsVerficationCodeClick(VerificationCodeDialogListener.SendSmsSuccessListener listener) {
                // Kept so showNewSmsBotton can tell this dialog that the new-number SMS was sent.
                sendSmsSuccessListener = listener;
                persenter.personLoadVerftifyCode("ChangeMobilePhone");
            }

            @Override
            public void getSmsVerficationCode(String str) {
                // The code is stored before the call because the presenter reads it through
                // getSmsVerficationCode.
                smsVerficationCode = str;
                persenter.personReplaceCertificationPhone();
            }
        });
    }

    @Override
    public String getSmsVerficationCode() {
        return smsVerficationCode;
    }

    @Override
    public void showNewSmsBotton() {
        // Valid only after the dialog has asked for a code; called earlier, the listener field is
        // still null.
        sendSmsSuccessListener.onSuccess();
    }
}
