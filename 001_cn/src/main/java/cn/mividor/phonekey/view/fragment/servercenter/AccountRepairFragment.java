/*
 * Screen where the user picks an account, enters a phone number and an SMS verification code, and
 * moves on to an account repair application. The fragment is the view for AccountRepairPresenter.
 * Button clicks go to the presenter, which reads the phone number, code, account text and selected
 * token back through the getters, then answers through the show methods or
 * startToAccountRepairApply. An SMS broadcast receiver is registered for as long as the view
 * exists. When the pushed application screen returns result code 38, this screen pops itself and
 * hands result code 39 to its own caller.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.AccountRepairPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAccountRepairFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

public class AccountRepairFragment extends BaseBackFragment implements View.OnClickListener,
        IAccountRepairFragment {

    private View view;

    private TimeButton btVcode;

    private TextView tvRepairAccount;

    private GyEditText etRepairVecode;
    private GyEditText etPhoneNumber;

    private SmsAnalyzeReciver smsReceiver;

    private AccountRepairPresenter presenter;

    private GyLinearLayout llRepairError;//错误消息提示框

    /**
     * The presenter reads this token through getSelectAccountToken. Both a dialog pick and
     * showAccount overwrite it, so it always belongs to the account currently shown.
     */
    private String accountRepairSelectedToken;//选中的账号，用来标记

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_account_repair, null);
        // initView runs before initData because the presenter built in initData is asked at once
        // to show the default account, and the view callbacks it may use write to widgets that
        // initView looks up.
        initTitle();
        initView();
        initData();
        return view;
    }

    private void initData() {
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered on each view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        context.registerReceiver(smsReceiver, filter);//注册短信广播接收者
        this.presenter = new AccountRepairPresenter(this, context);
        presenter.programDefaultAccountShow();
    }

    private void initView() {
        btVcode = (TimeButton) view.findViewById(R.id.bt_repair_verode);

        GyButton btnRepairNext = (GyButton) view.findViewById(R.id.btn_repair_next);

        llRepairError = (GyLinearLayout) view.findViewById(R.id.ll_repair_error);

        btVcode.setOnClickListener(this);
        btnRepairNext.setOnClickListener(this);

        tvRepairAccount = (TextView) view.findViewById(R.id.tv_repair_account);

        etRepairVecode = (GyEditText) view.findViewById(R.id.et_repair_code);
        // Appending an empty string turns the CharSequence from getText into the String hint.
        etRepairVecode.setHint(getText(R.string.txt_text_msg_vercode) + "");

        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_repair_number);
        etPhoneNumber.setHint(getText(R.string.txt_text_phonenumber) + "");
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
    }

    private void initTitle() {
        // The right toolbar action clears both inputs but leaves the shown account and its token
        // in place.
        setToolbarTitleRightClick(context.getText(R.string.title_text_account_repair).toString(), view,
                new PhoneDialogListener() {
                    @Override
                    public void onSuccess(Object object) {
                        etPhoneNumber.setText("");
                        etRepairVecode.setText("");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_repair_verode:
                presenter.personVerficationCode();
                break;
            case R.id.btn_repair_next:
                presenter.personNextPager();
                break;
        }
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> list) {

        // A pick stores the account's token, then shows the sub-account name alone when the remark
        // is empty, or the name joined with the remark by PhoneUtil otherwise.
        UIThreadUtil.showAccountDialog(context, title, list, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                AccountInfo info = (AccountInfo) object;
                accountRepairSelectedToken = info.getAccountToken();
                if (TextUtils.isEmpty(info.getRemarkName())) {
                    showAccount(info.getAccountsubname(),accountRepairSelectedToken);
                } else {
                    showAccount(PhoneUtil.jointRemarkAccount(info.getAccountsubname(), info.getRemarkName()),accountRepairSelectedToken);
                }

            }
        });
    }

    @Override
    public String getSelectAccountToken() {
        return accountRepairSelectedToken;
    }

    @Override
    public void showAccount(String account,String accountToken) {
        accountRepairSelectedToken = accountToken;
        tvRepairAccount.setText(account);
    }

    @Override
    public String getAccount() {
        // Returns the text on screen, so for an account with a remark this is the joined display
        // string, not the bare sub-account name.
        return tvRepairAccount.getText().toString();
    }

    @Override
    public String getVerCode() {
        // Trimmed, so a code typed with stray spaces still reaches the presenter clean; an empty
        // field gives "".
        return etRepairVecode.getText().toString().trim();
    }

    @Override
    public void showErrorToast(String msgTex) {
        // The message goes to the inline error layout; no toast is shown.
        llRepairError.setError(msgTex);
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().toString().trim();
    }


    @Override
    public void showSuccessMessage(String msg) {
        // The toast still shows after the pop because it is built from the fragment's context
        // field, not from the popped view.
        pop();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCodeLoginSuccess(String message) {
        // The countdown on the code button starts only when the presenter reports that the code
        // was sent.
        btVcode.startTimer();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startToAccountRepairApply(String phoneNumber, String verCode) {
        ProblemAccountInformationFragment problemAccountInformationFragment = new ProblemAccountInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("app_phone", phoneNumber);
        bundle.putString("app_phone_validatecode", verCode);
        problemAccountInformationFragment.setArguments(bundle);
        // Request code 36 marks this launch; onFragmentResult acts on the result code only.
        startForResult(problemAccountInformationFragment, 36);
    }

    @Override
    public void onDestroyView() {
        closeSoftInput();
        if (smsReceiver != null) {
            // The null check covers a view that is destroyed before initData has run.
            context.unregisterReceiver(smsReceiver);
        }
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etRepairVecode.getWindowToken(), 0);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Any other result code is only passed on to the superclass.
        if (resultCode == 38) {
            programPop();
            setFramgentResult(39,new Bundle());
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
