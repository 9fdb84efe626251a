/*
 * Builds the self-release ("SelfUnSeal") screen, where a chosen account is unsealed with an SMS
 * code sent to its bound phone, with the work passed to SelfReleasePresenter. initView registers
 * an SMS_RECEIVED broadcast receiver, creates the presenter and asks it for the masked phone, the
 * default account and the account's authentication state. The authentication answer arrives
 * through showCertifiedFailed or showCertifiedSuccess, which lock or unlock both buttons. Picking
 * another account in the dialog runs the authentication check again. onDestroyView unregisters the
 * receiver that initView registered, so each created view pairs one registration with one removal.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.SelfReleasePresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.ISelfReleaseFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

public class SelfReleaseFragment extends BaseBackFragment implements View.OnClickListener, ISelfReleaseFragment {
    private TextView tvPhoneNumber, accountTextView, serverTextView;
    private View view;
    private GyEditText qrCodeEditText;
    private GyLinearLayout gyErrorTextView;
    private LinearLayout llCertifiedText;
    private SelfReleasePresenter presenter;
    /**
     * Token of the shown account, set by showAccountToken and read by the presenter through
     * getSelectAccountToken.
     */
    private String selectedToken;
    private TimeButton btVrLogin;//验证码登陆按钮
    private GyButton btRelease;//申请解封按钮
    private SmsAnalyzeReciver smsReceiver;
    /**
     * Null until a server is picked, in which case getServerCode returns 0.
     */
    private ServerBean serverBean;//服务器实体类对象

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_selfunclock, null);
        // initView runs first, and both it and initToolbar need view already inflated.
        initView();
        initToolbar();
        return view;
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        setToolbarTitleAndButtonClick(
                context.getText(R.string.title_selfrelease).toString(), view);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The receiver is registered on context and must be removed in onDestroyView; registering
        // again without that would leave an extra receiver.
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(smsReceiver, filter);
        presenter = new SelfReleasePresenter(context, this);
        view.findViewById(R.id.rl_selfrelease_account).setOnClickListener(this);
        view.findViewById(R.id.rl_selfrelease_service).setOnClickListener(this);
        btRelease = (GyButton) view.findViewById(R.id.btn_release);
        btRelease.setOnClickListener(this);
        llCertifiedText = (LinearLayout) view.findViewById(R.id.ll_authentication);
        qrCodeEditText = (GyEditText) view.findViewById(R.id.et_vrcode);
        qrCodeEditText.setHint(
                this.getText(R.string.hint_verfication_code).toString());
        qrCodeEditText.hideLineView();
        btVrLogin = (TimeButton) view.findViewById(R.id.bt_vrloginCode);
        btVrLogin.setOnClickListener(this);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_releasephonenumber);
        accountTextView = (TextView) view.findViewById(R.id.tv_selfrelease_account);
        serverTextView = (TextView) view.findViewById(R.id.tv_selfrelease_server);
        gyErrorTextView = (GyLinearLayout) view.findViewById(R.id.tv_selfrelease_error);
        // Of these three requests, the authentication check decides whether the release and code
        // buttons become usable.
        presenter.programMaskPhone();
        presenter.programDefaultAccountShow();
        presenter.programAccountAuthentication();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_selfrelease_account:
                presenter.personAccount();
                break;
            case R.id.rl_selfrelease_service:
                showServerListDialog();
                break;
            case R.id.btn_release:
                presenter.personSelfRelease();
                break;
            case R.id.bt_vrloginCode:
                // The old code is cleared before a new one is requested, so a stale code is not
                // submitted.
                qrCodeEditText.setText("");
                presenter.personVerficationCode();
                break;
        }
    }

    private void showServerListDialog() {
        UIThreadUtil.showServerListDialog(
                getFragmentManager(),
                context,
                true,
                "SelfUnSeal",
                new PhoneDialogListener<ServerBean>() {
                    @Override
                    public void onSuccess(ServerBean o) {
                        serverBean = o;
                        showServer(o.getServerName());
                    }
                });
    }

    @Override
    public void showAccountToken(String accountName, String accountToken) {
        selectedToken = accountToken;
        accountTextView.setText(accountName);
    }

    @Override
    public void showServer(String server) {
        serverTextView.setText(server);
    }

    @Override
    public void showErrorMessage(String msg) {
        gyErrorTextView.setError(msg);
    }

    @Override
    public void showSuccessMessage(String msg) {
        UIThreadUtil.showToast(context, msg);
        pop();
    }

    @Override
    public String getSmsVerfication() {
        return (qrCodeEditText.getText()).toString().trim();
    }

    @Override
    public void showCertifiedFailed() {
        llCertifiedText.setVisibility(View.VISIBLE);
        btRelease.setClickable(false);
        btVrLogin.setClickable(false);
        btRelease.setTextColor(context.getResources().getColor(R.color.btn_enable));
        btVrLogin.setTextColor(context.getResources().getColor(R.color.btn_enable));
        btVrLogin.setBackgroundResource(R.drawable.bg_enable);
        btRelease.setBackgroundResource(R.drawable.bg_enable);
    }

    @Override
    public void showCertifiedSuccess() {
        llCertifiedText.setVisibility(View.GONE);
        btVrLogin.setClickable(true);
        btVrLogin.setBackgroundResource(R.drawable.button1);
        btVrLogin.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
        btRelease.setClickable(true);
        btRelease.setBackgroundResource(R.drawable.button1);
        btRelease.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
    }

    @Override
    public void showErrorToast(String msg) {

    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> accountInfoList) {
        UIThreadUtil.showAccountDialog(context, title, accountInfoList,
                new PhoneDialogListener<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo o) {
                        // The remark name, when present, is joined with the sub-account name for
                        // display.
                        selectedToken = o.getAccountToken();
                        if (TextUtils.isEmpty(o.getRemarkName())) {
                            showAccountToken(o.getAccountsubname(), selectedToken);
                        } else {
                            showAccountToken(PhoneUtil.jointRemarkAccount(o.getAccountsubname(),
                                    o.getRemarkName()), selectedToken);
                        }
                        // The check is run again for the newly chosen account, so the button state
                        // matches that account rather than the previous one.
                        presenter.programAccountAuthentication();
                    }
                });
    }

    @Override
    public String getSelectAccountToken() {
        return selectedToken;
    }

    @Override
    public int getServerCode() {
        if (null == serverBean) return 0;
        return serverBean.getCode();
    }

    @Override
    public void showMaskPhone(String phoneMask) {
        // The masked number is embedded in a Chinese line saying the account is released through
        // the bound phone and that each SMS code works only once.
        tvPhoneNumber.setText("通过绑定的手机（"
                + phoneMask
                + "）解封账号\n(每个短信验证码仅能使用一次)");
    }

    @Override
    public void showCodeLoginSuccess(String tip) {
        // The countdown starts only once the presenter reports the code was sent.
        btVrLogin.startTimer();
        UIThreadUtil.showToast(context, tip);
    }

    @Override
    public String getAccount() {
        return accountTextView.getText().toString();
    }

    @Override
    public void onDestroyView() {
        closeSoftInput();
        // Unregisters the receiver registered in initView, before super destroys the view.
        if (smsReceiver != null)
            context.unregisterReceiver(smsReceiver);
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the code field's window token to dismiss the keyboard before the view goes away.
        imm.hideSoftInputFromWindow(qrCodeEditText.getWindowToken(), 0);
    }
}
