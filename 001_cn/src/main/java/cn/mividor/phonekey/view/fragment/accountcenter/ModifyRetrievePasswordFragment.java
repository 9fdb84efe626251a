/*
 * Lets the user change or recover the account password with an SMS code. The view collects the
 * user name, code and new password, and ModifyRetrievePasswordPresenter reads them back through
 * the getters and reports through the show methods. onCreateView runs initView first: it registers
 * an SMS broadcast receiver, creates the presenter and finds the widgets. initData then wires the
 * buttons, so it needs the presenter and fields that initView sets. The receiver registered in
 * initView is released in onDestroyView.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ModifyRetrievePasswordPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.IModifyRetrievePasswordView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

/**
 * 找回或修改密码
 */
public class ModifyRetrievePasswordFragment extends BaseBackFragment implements IModifyRetrievePasswordView {

    private TimeButton btnVerficationCodeLogin;

    private Button btnModifyLogin;

    private GyEditText etVerficationCode;

    private GyEditText etUserName;

    private GyEditText etPassword;

    private TextView tvPhonePrompt;

    private GyLinearLayout gyLinearLayout;

    private ModifyRetrievePasswordPresenter presenter;

    private View view;

    /**
     * Receiver for SMS broadcasts, registered on the context in initView; the null check in
     * onDestroyView skips unregistering when initView never created it.
     */
    private SmsAnalyzeReciver smsReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in view, because initView and initToolbar both look up widgets
        // in it.
        view = inflater.inflate(R.layout.activity_modifyretrievepassword, null);
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_modify_retrieve).toString(), view);
    }

    protected void initView() {
        //初始化广播接收器
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(smsReceiver, intentFilter);

        // The presenter gets this fragment as its view, so its results come back through the show
        // methods below.
        presenter = new ModifyRetrievePasswordPresenter(this, context);
        etVerficationCode = (GyEditText) view.findViewById(R.id.phonenumber);
        btnVerficationCodeLogin = (TimeButton) view.findViewById(R.id.codeLogin);
        etUserName = (GyEditText) view.findViewById(R.id.username);
        etPassword = (GyEditText) view.findViewById(R.id.password);
        btnModifyLogin = (Button) view.findViewById(R.id.modifyLogin);
        tvPhonePrompt = (TextView) view.findViewById(R.id.tv_phoneprompt);
        gyLinearLayout = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
    }

    public void initData() {
        //设置提示
        presenter.programMaskPhone();
        etUserName.setHint(getText(R.string.hint_user_number).toString());
        etPassword.setHint(getText(R.string.hint_modify_password).toString());
        etVerficationCode.setHint(getText(R.string.hint_verfication_code).toString());
        //隐藏修改密码的分割线
        etPassword.hideLineView();
        etPassword.setPassWordType();
        //短信验证码登录
        btnVerficationCodeLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the field before the request means getVerficationCode returns empty
                // until the user types the new code.
                etVerficationCode.setText("");
                // showCodeLoginSuccess starts the button countdown, while showCodeLoginFail only
                // shows a toast and leaves the button as it was.
                presenter.personVerficationCode();
            }
        });
        btnModifyLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.personModifyLogin();
            }
        });

    }


    @Override
    public TimeButton getButton() {
        return btnVerficationCodeLogin;
    }

    @Override
    public String getVerficationCode() {
        // Leading and trailing spaces are trimmed, so "1234 " comes back as "1234"; an empty field
        // gives "".
        return etVerficationCode.getText().toString().trim();
    }

    @Override
    public String getUserName() {
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void showModifySuccess(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        //关闭此页面
        pop();
    }

    @Override
    public void showCodeLoginSuccess(String message) {

        //执行倒计时
        btnVerficationCodeLogin.startTimer();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showCodeLoginFail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMaskPhone(String maskPhone) {
        // The masked number is placed inside the sentence, and a second line says each SMS code
        // can be used only once.
        tvPhonePrompt.setText("通过绑定的手机（" + maskPhone + "）修改社区密码\n(每个短信验证码仅能使用一次)");

    }

    @Override
    public void showErrorText(String error) {
        // Errors are shown inside the layout widget rather than as a toast.
        gyLinearLayout.setError(error);
    }

    @Override
    public String getPhoneNumber() {
        // This reads the same user-name field as getUserName, so one input serves as both the user
        // name and the phone number.
        return etUserName.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        closeSoftInput();//销毁时关闭软键盘
        // Unregistering the receiver pairs with the registration in initView, so a recreated view
        // does not stack a second receiver.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
        super.onDestroyView();
    }

    public void closeSoftInput() {
        //由于不确定哪个框输入所以，三个框都需要隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etVerficationCode.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etUserName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
    }


}
