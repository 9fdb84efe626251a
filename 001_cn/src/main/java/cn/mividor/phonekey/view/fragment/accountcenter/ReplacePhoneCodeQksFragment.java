/*
 * Lets the user pick an account, request an SMS code and confirm a qks replacement by that code,
 * with the logic in ReplacePhoneCodeQksPresenter and this fragment acting as its view. The
 * presenter reads input through getAccountToken and getVerficationCode and pushes results back
 * through the show methods. selectedToken is shared state: the account dialog or showAccountToken
 * writes it, and the presenter reads it. An SMS receiver is registered when the view is built and
 * unregistered in onDestroyView. Each authentication result turns the confirm and code buttons on
 * or off.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.ReplacePhoneCodeQksPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.ui.support.helper.FragmentationNullException;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IReplacePhoneDyCodeQksFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

public class ReplacePhoneCodeQksFragment extends Fragment implements View.OnClickListener, IReplacePhoneDyCodeQksFragment {
    private TextView tvPhoneNumber;
    private GyEditText etVerCode;
    private TextView tvAccount, tvAuthentication;
    private TimeButton btVrcode;
    private Context context;
    private ReplacePhoneCodeQksPresenter presenter;
    private String selectedToken;
    private LinearLayout llAuthentication;
    private GyButton btnConfirm;
    private SmsAnalyzeReciver smsReceiver;
    private GyLinearLayout gyErrorMessage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_phone_qks_replace, container, false);
        // The context must be captured before initData, because receiver registration, the
        // presenter and every later toast use it.
        context = getActivity();
        // initView must run first because initData and the presenter's first callbacks write into
        // the views it binds.
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        tvPhoneNumber = view.findViewById(R.id.tv_replace_qks_phone);
        etVerCode = view.findViewById(R.id.et_vrcode);
        btVrcode = view.findViewById(R.id.bt_vrcode);
        tvAccount = view.findViewById(R.id.tv_replace_qks_account);
        gyErrorMessage = view.findViewById(R.id.tv_replace_qks_error);
        llAuthentication = view.findViewById(R.id.ll_authentication);
        btnConfirm = view.findViewById(R.id.btn_ensure);
        tvAuthentication = view.findViewById(R.id.tv_authent_text);
        view.findViewById(R.id.rl_replace_qks_account).setOnClickListener(this);
        btVrcode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        etVerCode.hideLineView();
        //注册短信广播监听短信
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered on the activity context, so it has to be unregistered in onDestroyView or the
        // receiver outlives the fragment.
        context.registerReceiver(smsReceiver, actionFilter);

        // The presenter is built only after the views exist, because its first calls fill
        // tvPhoneNumber and the account line.
        presenter = new ReplacePhoneCodeQksPresenter(this, context);
        tvPhoneNumber.setText(presenter.programLoadPhoneNumMask());
        presenter.programDefaultAccountShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_replace_qks_account:
                //点击所有账号
                presenter.personAccount();
                break;
            case R.id.bt_vrcode:
                //点击获取验证码
                presenter.personVerficationCode();
                break;
            case R.id.btn_ensure:
                //点击确定
                presenter.personPhoneCodeReplaceQks();
                break;
            default:
                // Any click on a view without a known id is only logged.
                LogUtil.e("未知id");
                break;
        }
    }

    @Override
    public void showAccountDialog(String phoneNumMask, List<AccountInfo> accountsList) {
        // On selection, the token is stored and a label is shown. The label is the sub-account
        // name, or that name joined with the remark when a remark is set. The presenter's
        // authentication step then runs again for the newly chosen account.
        UIThreadUtil.showAccountDialog(context, phoneNumMask, accountsList,
                new PhoneDialogListener<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo bean) {
                        selectedToken = bean.getAccountToken();
                        if (TextUtils.isEmpty(bean.getRemarkName())) {
                            showAccountToken(bean.getAccountsubname(), selectedToken);
                        } else {
                            showAccountToken(PhoneUtil.jointRemarkAccount(bean.getAccountsubname(),bean.getRemarkName()), selectedToken);
                        }
                        presenter.programAccountAuthentication();
                    }
                });
    }

    @Override
    public String getAccount() {
        // Returns the displayed label, so it may hold the joined remark text rather than the bare
        // sub-account name.
        return tvAccount.getText().toString();
    }

    @Override
    public void showAccountToken(String account, String token) {
        // The presenter reads this token back through getAccountToken when it sends or confirms.
        selectedToken = token;
        tvAccount.setText(account);
    }

    @Override
    public void showErrorTest(String errorTest) {
        gyErrorMessage.setVisibility();
        gyErrorMessage.setError(errorTest);
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public void showVerCodeSuccess(String message) {
        // The countdown starts only after a send succeeds, so a failed request leaves the button
        // ready for another try.
        btVrcode.startTimer();
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public void showVerCodeLoginFail(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public String getAccountToken() {
        return selectedToken;
    }

    @Override
    public String getVerficationCode() {
        // Trimmed, so stray spaces typed around the code are not sent.
        return etVerCode.getText().trim();
    }

    @Override
    public void showCertifiedSuccess(String info) {
        // The authentication notice is hidden, and both buttons get their clickable state and
        // active styling back.
        llAuthentication.setVisibility(View.GONE);
        btnConfirm.setClickable(true);
        btnConfirm.setBackgroundResource(R.drawable.button1);
        btnConfirm.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
        btVrcode.setClickable(true);
        btVrcode.setBackgroundResource(R.drawable.button1);
        btVrcode.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
    }

    @Override
    public void showCertifiedFailed(String info) {
        // The reason is shown and both buttons are greyed and disabled. The typed code is cleared,
        // and the countdown is stopped with the button text reset, so nothing from the previous
        // account carries over.
        tvAuthentication.setText(info);
        llAuthentication.setVisibility(View.VISIBLE);
        btnConfirm.setClickable(false);
        btVrcode.setClickable(false);
        btnConfirm.setTextColor(context.getResources().getColor(R.color.btn_enable));
        btVrcode.setTextColor(context.getResources().getColor(R.color.btn_enable));
        btnConfirm.setBackgroundResource(R.drawable.bg_enable);
        btVrcode.setBackgroundResource(R.drawable.bg_enable);
        etVerCode.setText("");
        btVrcode.clearTimer();
        btVrcode.setTextBefore(context.getResources().getString(R.string.btn_txxt_getVcode));
    }

    @Override
    public void loadGmQuestion(String authToken) {
        //不做处理
    }

    @Override
    public void toPhoneLoginView() {
        // The cast holds because context came from getActivity. The current activity is finished
        // after the login screen starts, so back does not return here.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void onDestroyView() {
        // Runs before super while etVerCode and context are still usable.
        closeSoftInput();
        // smsReceiver is null only if initData never ran.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }

        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etVerCode.getWindowToken(), 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateView, so presenter is null then and the block is
        // skipped. After that, each time the page becomes visible, authentication runs again and
        // the code input and error text are cleared.
        if (isVisibleToUser && presenter != null) {
            presenter.programAccountAuthentication();
            etVerCode.setText("");
            gyErrorMessage.setTextVisibility("");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void startForResult(SupportFragment fragment, int request) {
        // Always throws; this fragment does not support start-for-result navigation.
        throw new FragmentationNullException("not startForResult");
    }
}
