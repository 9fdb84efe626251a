/*
 * Lets a user who forgot the gesture password get back in with an SMS code sent to the phone on
 * file. The presenter supplies the masked phone number, the activity sends code requests and login
 * attempts to it, and the presenter calls back to start the countdown, show errors or toasts, or
 * open the main screen.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.presenter.ForgotGesturePasswordPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IForgotGesturePasswordActivity;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * Passes the user's clicks to the presenter and shows the presenter's results on screen.
 */
public class ForgotGesturePasswordActivity extends BaseActivity implements IForgotGesturePasswordActivity{
    private ForgotGesturePasswordPresenter presenter;
    private TextView etPhoneNumber;
    private GyEditText etVerificationCode;
    private TimeButton tbVerificationLogin;
    private GyButton gbPhoneLogin;
    private GyLinearLayout gyLinearLayout;
    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_forgot_gesture_password);
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    protected void initView() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_gesture_password_forget).toString());
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created in initView because initData immediately uses it, so initView must run first.
        presenter = new ForgotGesturePasswordPresenter(ForgotGesturePasswordActivity.this,
                ForgotGesturePasswordActivity.this);
        etPhoneNumber = (TextView) findViewById(R.id.et_phonenumber);
        etVerificationCode = (GyEditText) findViewById(R.id.et_check_code);
        tbVerificationLogin = (TimeButton) findViewById(R.id.codeLogin);
        gbPhoneLogin = (GyButton) findViewById(R.id.phoneLogin);
        gyLinearLayout= (GyLinearLayout) findViewById(R.id.gy_linearlayout_textview);
    }

    @Override
    protected void initData() {
        etVerificationCode.hideLineView();
        // The presenter answers through showDefaultMaskPhoneCode, which fills the read-only number
        // field.
        presenter.programDefaultPhoneCode();
        tbVerificationLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an SMS code; the countdown on the button starts only when the presenter
                // calls showStartTimer.
                presenter.presonVerificationCode();
            }
        });
        gbPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter reads the typed code back through getVerificationCode.
                presenter.presonForgotGesturePasswordLogin();
            }
        });
    }

    @Override
    public void showDefaultMaskPhoneCode(String phoneCode) {
        etPhoneNumber.setText(phoneCode);
    }

    @Override
    public String getVerificationCode() {
        // Surrounding spaces are trimmed so a pasted code with spaces still matches.
        return etVerificationCode.getText().trim();
    }

    @Override
    public void showStartTimer() {
        tbVerificationLogin.startTimer();
    }

    @Override
    public void showSuccessMsg(String msg) {
        UIThreadUtil.showToast(ForgotGesturePasswordActivity.this,msg);
    }

    @Override
    public void showToMainActivity() {
        // Finishing here removes this screen from the back stack, so Back from the main screen
        // does not return to it.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showRedErrorText(String msg) {
        // Shows the message as red error text on the field group instead of as a toast.
        gyLinearLayout.setError(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen explicitly, then still passes the key on to the default
        // handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
