/*
 * Runs phone-number login: the user types a number, asks for an SMS code, and submits both.
 * PhoneLoginPresenter does the work and calls back through IPhoneLoginView. The presenter is
 * created in onCreate. initData wires the login, code and agreement clicks to it and registers an
 * SMS broadcast receiver. onDestroy unregisters that receiver. The presenter pulls input through
 * getPhonename and getVerifcationCode, and drives the code button through
 * showBtVerficationClickState and showStartTimer.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.PhoneLoginPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IPhoneLoginView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

public class PhoneLoginActivity extends BaseActivity implements IPhoneLoginView{
    private TimeButton btnVerfication;
    private Button btnLogin;
    private GyEditText etPhoneNumber;
    private GyEditText etVerfication;
    private GyLinearLayout mGyLinearlayout;
    private TextView tvAgreement;
    private PhoneLoginPresenter presenter;
    private SmsAnalyzeReciver smsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsDoubleClick(true);
        // The click listeners read this field only when clicked, so it only has to be set before
        // the user's first tap.
        presenter=new PhoneLoginPresenter(this,this);
    }
    @Override
    public void initView() {
        LogUtil.e("dkey="+ UrlCommonParamters.getDkey());
        mGyLinearlayout= (GyLinearLayout) findViewById(R.id.gy_linearlayout_textview);
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_login_text).toString());
        btnVerfication= (TimeButton) findViewById(R.id.codeLogin);
        etPhoneNumber= (GyEditText) findViewById(R.id.phonenumber);
        etPhoneNumber.setHint(getText(R.string.hint_phone_number) + "");
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
        etVerfication= (GyEditText) findViewById(R.id.et_check_code);
        etVerfication.setHint(getText(R.string.hint_verfication_code)+"");
        etVerfication.setInputType(InputType.TYPE_CLASS_PHONE);
        btnLogin= (Button) findViewById(R.id.phoneLogin);
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_login_text)+"");
        tvAgreement= (TextView) findViewById(R.id.tv_gyyx_agreement);
    }
    @Override
    protected void initData() {
        etVerfication.hideLineView();
        registerSmsStats();
        //登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personLogin();

            }
        });
        //验证码
        btnVerfication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old code before a new one is requested, so a stale code is not sent
                // with the next login.
                etVerfication.setText("");
                presenter.personVerifcation();
            }
        });
        //协议
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personShowAgreement();

            }
        });
    }

    /**
     * Listens for the "android.provider.Telephony.SMS_RECEIVED" broadcast action and hands it to
     * SmsAnalyzeReciver. The receiver is kept in a field because onDestroy must pass the same
     * instance to unregisterReceiver.
     */
    private void registerSmsStats() {
        smsReceiver=new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    public String getPhonename() {
        // Trimming drops leading and trailing spaces, so " 123 " reaches the presenter as "123".
        return etPhoneNumber.getText().trim();
    }

    @Override
    public String getVerifcationCode() {
        return etVerfication.getText().trim();
    }

    @Override
    public void showCleanVericationCode() {
        // Lets the presenter empty the code field, for example after a failed attempt.
        etVerfication.setText("");

    }
    @Override
    protected int setContainerId() {
        return 4;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_phonelogin);
    }

    @Override
    public void showErrorText(String errorText) {
        mGyLinearlayout.setError(errorText);
    }

    @Override
    public void showIntentAccountView() {
        // Finishing after the switch keeps this screen off the back stack, so Back from
        // AccountLoginActivity does not return here.
        Intent intent=new Intent(this,AccountLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBtVerficationClickState(boolean clickState) {
       // The presenter toggles clickability, so the user cannot request another code while one is
       // pending.
       btnVerfication.setClickable(clickState);
    }

    @Override
    public void showStartTimer() {
        btnVerfication.startTimer();
    }

    @Override
    public void showErrorToast(String errorMes) {
        UIThreadUtil.showToast(this,errorMes);
    }

    @Override
    public void showAgreementView() {
        // The agreement address comes from a string resource. ACTION_VIEW leaves opening it to
        // whichever app handles that URI.
        Uri uri = Uri.parse(getResources().getText(R.string.txt_text_gyyx_xieyi_url).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // smsReceiver stays null if initData never ran. Skipping unregisterReceiver then avoids
        // the IllegalArgumentException that Android throws for a receiver it never registered.
        if(smsReceiver==null){

        }else{
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

}
