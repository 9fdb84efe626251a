/*
 * Collects what is needed to start an account repair: the selected account, the security phone
 * number and an SMS verification code. All checks and network calls go to AccountRepairPresenter,
 * which reads input through the getters here and reports back through showAccount, showErrorToast,
 * showCodeLoginSuccess and startToAccountRepairApply. initData registers an SMS broadcast receiver
 * and then lets the presenter fill in the default account; onDestroyView unregisters that
 * receiver. After a successful check the screen opens ProblemAccountInformationFragment with the
 * phone and code, and if that screen returns result 38, this one closes and passes result 39 to
 * its own caller.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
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
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

/**
 * The screen itself implements IAccountRepairFragment, so the presenter can drive it only through
 * that interface.
 */
public class AccountRepairFragment extends BaseBackFragment implements View.OnClickListener, IAccountRepairFragment {
    //登录验证码按钮
    private TimeButton btVcode;
    //账号显示区
    private TextView tvRepairAccount;
    //验证码输入框
    private GyEditText etRepairVecode;
    //密保手机号码
    private GyEditText etPhoneNumber;
    /**
     * Created in initData, so click handlers depend on initData having run first.
     */
    private AccountRepairPresenter presenter;
    //当前获取的accounttoken值
    private String accountRepairSelectedToken;
    private View view;
    //错误提示布局
    private GyLinearLayout llRepairError;
    //短信广播
    private SmsAnalyzeReciver smsReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_account_repair, null);
        initTitle();
        // initView must run before initData, because initData's presenter immediately calls
        // showAccount, which writes to tvRepairAccount.
        initView();
        initData();
        return view;
    }

    /**
     * 业务初始化
     */
    private void initData() {
        //注册接收短信的广播
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter filter = new IntentFilter();
        // This is the system broadcast action for incoming SMS messages.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered on the context at runtime, so it stays registered until onDestroyView
        // unregisters it; each new view creation registers a fresh receiver.
        context.registerReceiver(smsReceiver, filter);
        presenter = new AccountRepairPresenter(this, context);
        presenter.programDefaultAccountShow();
    }

    /**
     * 布局初始化
     */
    private void initView() {
        btVcode = (TimeButton) view.findViewById(R.id.bt_repair_verode);
        GyButton btnNext = (GyButton) view.findViewById(R.id.btn_repair_next);
        llRepairError = (GyLinearLayout) view.findViewById(R.id.ll_repair_error);
        btVcode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvRepairAccount = (TextView) view.findViewById(R.id.tv_repair_account);
        etRepairVecode = (GyEditText) view.findViewById(R.id.et_repair_code);
        // Prefixing "" turns the CharSequence from getText into the String the hint setter
        // receives.
        etRepairVecode.setHint("" + getText(R.string.txt_text_msg_vercode));

        etPhoneNumber = (GyEditText) view.findViewById(R.id.et_repair_number);
        etPhoneNumber.setHint("" + getText(R.string.txt_text_phonenumber));
        // The phone field uses the phone-number keyboard.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhoneNumber.setPhoneNumberLength();
    }

    /**
     * 标题初始化
     */
    private void initTitle() {
        // The right toolbar action clears both text fields but leaves the selected account and its
        // token as they are.
        setToolbarTitleRightClick(context.getText(R.string.title_text_account_repair).toString(), view, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object object) {
                etPhoneNumber.setText("");
                etRepairVecode.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_repair_verode://获取验证码
                // Both buttons only forward to the presenter, which runs the checks and shows any
                // error itself.
                presenter.personVerficationCode();
                break;
            case R.id.btn_repair_next://下一步
                presenter.personNextPager();
                break;
        }
    }

    /**
     * 账号列表展示
     */
    @Override
    public void showAccountDialog(String accountToken, List<AccountInfo> loadAccountList) {
        // On selection the token is stored first, then the label is built: the bare account name
        // when the remark is empty, otherwise PhoneUtil joins name and remark. showAccount stores
        // the same token again, so the field and the label stay paired.
        UIThreadUtil.showAccountDialog(context, accountToken,
                loadAccountList, new PhoneDialogListener<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        accountRepairSelectedToken = accountInfo.getAccountToken();
                        // 判断有无备注名
                        if (TextUtils.isEmpty(accountInfo.getRemarkName())) {
                            // 无备注名
                            showAccount(accountInfo.getAccountsubname(), accountRepairSelectedToken);
                        } else {
                            showAccount(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(),
                                    accountInfo.getRemarkName()), accountRepairSelectedToken);
                        }
                    }
                });
    }

    /**
     * 获取帐号信息
     */
    @Override
    public String getSelectAccountToken() {
        // Null until an account has been shown or picked; the presenter treats null and empty
        // alike through TextUtils.isEmpty.
        return accountRepairSelectedToken;
    }

    /**
     * 帐号展示
     */
    @Override
    public void showAccount(String accountName, String accountToken) {
        // Token and shown text are set together here, so the label always belongs to the token the
        // presenter will submit.
        accountRepairSelectedToken = accountToken;
        tvRepairAccount.setText(accountName);
    }

    /**
     * 获取账号信息
     */
    @Override
    public String getAccount() {
        // Returns the shown label, which may include the remark name, not the raw account name.
        return tvRepairAccount.getText().toString();
    }

    /**
     * 获取验证码
     */
    @Override
    public String getVerCode() {
        // Trimmed, so input of only spaces counts as empty in the presenter's checks.
        return etRepairVecode.getText().trim();
    }

    /**
     * 错误提示
     */
    @Override
    public void showErrorToast(String toastString) {

        // Despite the method name, the message is shown inline on the error layout, not as a
        // toast.
        llRepairError.setError(toastString);

    }

    /**
     * 获取手机号码
     */
    @Override
    public String getPhoneNumber() {
        // Also trimmed, so surrounding spaces do not make the mobile-number check fail.
        return etPhoneNumber.getText().trim();
    }

    /**
     * 成功提示
     */
    @Override
    public void showSuccessMessage(String toastString) {
        // The screen is popped first; the toast uses the host context, so it still shows after the
        // pop.
        pop();
        Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void showCodeLoginSuccess(String message) {
        // The countdown on the code button starts only after the server accepts the request, and
        // the server's message is shown.
        btVcode.startTimer();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 进入下个界面
     */
    @Override
    public void startToAccountRepairApply(String phone, String accountRepairVerfityCode) {

        ProblemAccountInformationFragment problemAccountInformationFragment = new ProblemAccountInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("app_phone", phone);
        // The phone and code go to the next screen under these literal keys; whatever reads them
        // must use the same spelling.
        bundle.putString("app_phone_validatecode", accountRepairVerfityCode);
        problemAccountInformationFragment.setArguments(bundle);
        // Opened for result with request code 36; its answer comes back through onFragmentResult.
        startForResult(problemAccountInformationFragment, 36);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the edit fields are still attached; the null check covers
        // the case where initData never created the receiver.
        closeSoftInput();// 隐藏软键盘
        if (null != smsReceiver) {
            context.unregisterReceiver(smsReceiver);// 注销短信广播
        }
        super.onDestroyView();
    }

    /**
     * 隐藏软键盘
     */
    public void closeSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is asked for with both fields' window tokens, so the keyboard closes whichever
        // field had focus.
        inputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etRepairVecode.getWindowToken(), 0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only result 38 from a child closes this screen; it then hands result 39 upward. Any
        // other result just goes on to the base class.
        if (resultCode == 38) {//关闭当前页面
            programPop();
            setFramgentResult(39,new Bundle());
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
