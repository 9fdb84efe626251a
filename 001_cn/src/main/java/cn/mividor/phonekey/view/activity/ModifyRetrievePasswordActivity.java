/*
 * Lets the user change a password after SMS verification: the screen collects a code, a user name
 * and a new password, and ModifyRetrievePasswordPresenter does the work. The view exposes the
 * inputs through its getters and takes results through its show methods. initView builds the
 * presenter and registers an SmsAnalyzeReciver for incoming SMS broadcasts, and onDestroy
 * unregisters it. The countdown on the code button starts only when showCodeLoginSuccess is
 * called.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ModifyRetrievePasswordPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.interfaces.IModifyRetrievePasswordView;
import cn.mividor.phonekey.view.widget.CustToolbar;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

public class ModifyRetrievePasswordActivity extends BaseActivity implements IModifyRetrievePasswordView {

    /**
     * Assigned in toSetContentView; initView hands it to the presenter, so toSetContentView must
     * run first or the presenter gets null.
     */
    private Context context;
    //手机号
    private GyEditText etVerficationCode;
    //短信验证码
    private TimeButton btnVerficationCodeLogin;
    //用户
    private GyEditText etUserName;
    //密码
    private GyEditText etPassword;
    //跳转登录
    private Button btnModifyLogin;
    private TextView tvPhonePrompt;
    private GyLinearLayout gyLinearLayout;
    /**
     * These three cache the last value read by their getters; each getter call rereads and trims
     * the field text, so the cache is never fresher than the last call.
     */
    private String verficationCode;
    private String userName;
    private String passWord;
    public ModifyRetrievePasswordPresenter presenter;
    private SmsAnalyzeReciver smsReceiver;
    private long startTime;

    @Override
    protected void initView() {

        presenter = new ModifyRetrievePasswordPresenter(this, context);
        //短信接收
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(smsReceiver, intentFilter);

        myToolbar.setTitleText(getText(R.string.title_modify_retrieve).toString());
        myToolbar.setRightTextInVisible();
        //手机号
        etVerficationCode = (GyEditText) findViewById(R.id.phonenumber);
        btnVerficationCodeLogin = (TimeButton) findViewById(R.id.codeLogin);
        etUserName = (GyEditText) findViewById(R.id.username);
        etPassword = (GyEditText) findViewById(R.id.password);
        btnModifyLogin = (Button) findViewById(R.id.modifyLogin);
        tvPhonePrompt = (TextView) findViewById(R.id.tv_phoneprompt);
        gyLinearLayout = (GyLinearLayout) findViewById(R.id.gy_linearlayout_textview);

    }

    @Override
    protected void initData() {
        //显示手机号
        presenter.programMaskPhone();
        //phonenumber
        etVerficationCode.setHint(getText(R.string.hint_verfication_code).toString());
        etUserName.setHint(getText(R.string.hint_user_number).toString());
        etPassword.setHint(getText(R.string.hint_modify_password).toString());
        etPassword.setPassWordType();

        myToolbar.setOnLeftImageClickListener(new CustToolbar.OnLeftImageClickListener() {
            @Override
            public void onImageClick(View view) {
                finish();
            }
        });

        btnVerficationCodeLogin.setOnClickListener(new View.OnClickListener() {

            private long time;

            @Override
            public void onClick(View view) {
                // The code field is cleared before each request, so an old code is not left in
                // place when a new one is asked for.
                etVerficationCode.setText("");
                presenter.personVerficationCode();
            }
        });

        btnModifyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Success closes the screen through showModifySuccess; showModifyError only shows
                // a toast and leaves the inputs in place for another try.
                presenter.personModifyLogin();
            }
        });


    }


    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_modifyretrievepassword);
        context = this;
    }

    @Override
    protected int setContainerId() {
        return 3;
    }

    @Override
    public TimeButton getButton() {
        return btnVerficationCodeLogin;
    }


    /**
     * Returns the trimmed text of etVerficationCode, the field whose hint comes from
     * hint_verfication_code, under the interface's getPhoneNumber name.
     */
    @Override
    public String getPhoneNumber() {
        verficationCode = etVerficationCode.getText().toString().trim();
        return verficationCode;
    }

    @Override
    public String getUserName() {
        userName = etUserName.getText().toString().trim();
        return userName;
    }

    @Override
    public String getPassWord() {
        passWord = etPassword.getText().toString().trim();
        return passWord;
    }


    @Override
    public void showModifySuccess(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showModifyError(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCodeLoginSuccess(String str) {
        // The countdown starts only on this success path; showCodeLoginError shows its toast
        // without starting it.
        btnVerficationCodeLogin.startTimer();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCodeLoginError(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMaskPhone(String maskPhoneNumber) {
        tvPhonePrompt.setText("通过绑定的手机（" + maskPhoneNumber+"）修改社区密码\n(每个短信验证码仅能使用一次)");
    }

    @Override
    public void showErrorText(String ErrorText) {
        // Errors shown here go to the GyLinearLayout wrapper rather than a toast, unlike the other
        // show methods.
        gyLinearLayout.setError(ErrorText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }
}
