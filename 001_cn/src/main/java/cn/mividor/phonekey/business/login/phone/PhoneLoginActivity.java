/*
 * Native phone-number login screen that, on creation, immediately forwards to
 * PhoneLoginWebActivity and closes itself. The rest of the class implements IPhoneLoginView over a
 * native form: a phone box, a code box, a countdown button, a login button and an agreement link.
 * Each button hands the action to PhoneLoginPresenter, which reads the inputs back through
 * getPhonename and getVerifcationCode and drives the form through the show methods. An SMS
 * broadcast receiver is registered while the form is set up and unregistered in onDestroy.
 */
package cn.mividor.phonekey.business.login.phone;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginActivity;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * 手机动态口令登录
 *
 */
public class PhoneLoginActivity extends BaseActivity implements IPhoneLoginView {

    /**
     * Created in onCreate; every click handler set up in initData calls into it, so it must exist
     * before those listeners fire.
     */
    private PhoneLoginPresenter presenter;
    /**
     * 用户电话号码的输入框
     */
    private GyEditText etPhoneNumber;
    /**
     * 验证码的输入框
     */
    private GyEditText etVerfication;
    /**
     * 手机登录按钮
     */
    private Button btnLogin;
    //当用户点击获取验证码时会有倒计时的按钮
    private TimeButton btnVerfication;
    //协议
    private TextView tvAgreement;

    /**
     * 显示错误信息的Layout,实现在输入框下显示错误信息
     */
    private GyLinearLayout mGyLinearlayout;
    //接收验证码的广播接收者
    private SmsAnalyzeReciver smsReceiver;

    @Override
    protected int setContainerId() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsDoubleClick(true);
        // 直接跳转到网页登录
        presenter = new PhoneLoginPresenter(this,this);
        // The web screen does the actual login; this activity only builds the intent for it.
        Intent intent=new Intent(this,PhoneLoginWebActivity.class);
        // Passes the caller's callback tag through unchanged, so PhoneLoginWebActivity can forward
        // it to AccountLoginWebActivity after a successful login.
        intent.putExtra("RECEIVER_CALLBACK_TAG",
                getIntent().getStringExtra("RECEIVER_CALLBACK_TAG"));
        startActivity(intent);
        // Finishing right after startActivity keeps this screen off the back stack, so pressing
        // back on the web screen never returns to this empty native form.
        finish();
    }

    @Override
    public void initView() {
        mGyLinearlayout = (GyLinearLayout) findViewById(R.id.gy_linearlayout_textview);
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_login_text).toString());
        btnVerfication = (TimeButton) findViewById(R.id.codeLogin);
        // 输入手机号码
        etPhoneNumber = (GyEditText) findViewById(R.id.phonenumber);
        // Appending an empty string turns the CharSequence resource into the String the setter
        // takes.
        etPhoneNumber.setHint(getText(R.string.hint_phone_number) + "");
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();

        // 输入验证码
        etVerfication = (GyEditText) findViewById(R.id.et_check_code);
        etVerfication.setHint(getText(R.string.hint_verfication_code) + "");
        etVerfication.setInputType(InputType.TYPE_CLASS_PHONE);
        //登录按钮
        btnLogin = (Button) findViewById(R.id.phoneLogin);
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_login_text) + "");
        getGyToolBar().setRightTextVisiable(true);
        // The right toolbar action skips login entirely: it opens MainActivity and finishes this
        // screen.
        getGyToolBar().setClickRightPassListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneLoginActivity.this,MainActivity.class));
                finish();
            }
        },"跳过");

        tvAgreement = (TextView) findViewById(R.id.tv_gyyx_agreement);

    }

    @Override
    protected void initData() {
        etVerfication.hideLineView();
        // The receiver registered here is released in onDestroy; both steps have to stay paired.
        registerSmsStats();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.personLogin();
            }
        });

        btnVerfication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any old code before a new one is requested, so a stale code can't be
                // submitted together with the new request.
                etVerfication.setText("");
                presenter.personVerifcation();
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personShowAgreement();
            }
        });
    }

    /**
     * Listens for the system SMS_RECEIVED broadcast; what is done with an incoming message is up
     * to SmsAnalyzeReciver.
     */
    private void registerSmsStats() {
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Context-registered, so it lives only as long as this activity and has to be unregistered
        // in onDestroy.
        registerReceiver(smsReceiver, intentFilter);
    }


    @Override
    public String getPhonename() {
        // Surrounding spaces are stripped, so input made only of spaces comes back empty and fails
        // the presenter's empty checks.
        return etPhoneNumber.getText().trim();
    }

    @Override
    public String getVerifcationCode() {
        return etVerfication.getText().trim();
    }


    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showCleanVericationCode() {
        etVerfication.setText("");
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_phonelogin);
    }


    @Override
    public void showErrorText(String error) {
        mGyLinearlayout.setError(error);

    }

    @Override
    public void showAgreementView() {
    }

    /**
     * Broadcasts the phone-login notice first, then replaces this screen with the account login
     * screen, so back does not return to phone login.
     */
    @Override
    public void showIntentAccountView() {
        UserStatusChangeNotifyReceiver.sendPhoneLoginNotify(this);
        startActivity(new Intent(this, AccountLoginActivity.class));
        finish();
    }


    /**
     * The presenter passes false before a code request and true once it ends, which blocks a
     * second request while one is in flight.
     */
    @Override
    public void showBtVerficationClickState(boolean isClickState) {
        btnVerfication.setClickable(isClickState);
    }


    @Override
    public void showStartTimer() {
        // Starts the button's own countdown; the presenter calls this only after a code was sent
        // successfully.
        btnVerfication.startTimer();
    }

    @Override
    public void showErrorToast(String errorMessage) {
        // Errors from the presenter are shown as a toast rather than under the input fields.
        UIThreadUtil.showToast(this, errorMessage);
    }

    @Override
    protected void onDestroy() {
        // The receiver is set only in registerSmsStats; without this null check, a screen that
        // never reached that step would have unregisterReceiver throw IllegalArgumentException for
        // a receiver that was never registered.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

}
