/*
 * Verifies the bound phone with an SMS code and then opens the list of accounts bound to it.
 * onCreateView finds the views and routes both buttons to onClick, then sets the toolbar. initData
 * registers an SMS broadcast receiver and creates the presenter, which asks for the masked phone
 * number. Clicks go to the presenter, which reads the code through getVerficationCode and replies
 * through the show methods. A successful lookup lands in showAccountPager, which replaces this
 * page with PhoneBindAccountFragment.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;
import cn.mividor.phonekey.presenter.PhoneBindValidationPresenter;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IPhoneBindValidationView;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.io.Serializable;

/**
 * 绑定功能短信验证界面
 */
public class PhoneBindValidationFragment extends BaseBackFragment implements IPhoneBindValidationView, View.OnClickListener {

    private GyEditText etVerCode;
    private TimeButton btVerCode;
    private TextView tvPhoneNumber;
    private View view;
    private PhoneBindValidationPresenter presenter;
    private SmsAnalyzeReciver smsReceiver;//短信验证广播接收器
    /**
     * True exactly while smsReceiver is registered on the context.
     */
    private boolean mReceiverTag = false; //广播接受者标识

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_phone_bindaccount, null);
        initView();
        initToolbar();
        initData();

        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_phone_binding_account).toString(), view);
    }

    private void initData() {
        //注册短信接收器
        // Registration happens only when the flag is clear. Setting it first keeps onDestroy from
        // unregistering a receiver that was never registered; a recreated view keeps the
        // registered receiver.
        if (!mReceiverTag) {
            mReceiverTag = true;
            smsReceiver = new SmsAnalyzeReciver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            context.registerReceiver(smsReceiver, filter);
        }
        // The presenter is created after initView has attached the click listeners, but before the
        // view is returned and can receive clicks.
        presenter = new PhoneBindValidationPresenter(context, this);
        presenter.programLoadPhoneNumMask();
    }

    private void initView() {
        etVerCode = (GyEditText) view.findViewById(R.id.gy_phonenumber);
        etVerCode.setHint(context.getResources().getString(R.string.hint_vercode));
        etVerCode.hideLineView();
        btVerCode = (TimeButton) view.findViewById(R.id.btn_vercode);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_bind_phone_number);
        GyButton btRelease = (GyButton) view.findViewById(R.id.bt_release);
        btVerCode.setOnClickListener(this);
        btRelease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides which presenter call runs.
        if (v.getId() == R.id.btn_vercode) {
            etVerCode.setText("");
            presenter.personVerficationCode();
        } else if (v.getId() == R.id.bt_release) {
            // The field is cleared only after the presenter call returns, so a read of
            // getVerficationCode during that call still sees the typed code.
            presenter.personBindingAccountList();
            etVerCode.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard of the code field while etVerCode is still referenced.
        closeSoftInput();
        //释放广播接收者
        if (mReceiverTag) {
            mReceiverTag = false;
            context.unregisterReceiver(smsReceiver);//注销短信监听广播
        }
        super.onDestroy();
    }

    @Override
    public void showVerCodeSuccess(String message) {
        // The countdown starts only on success; on failure showVerCodeLoginFail just shows the
        // message.
        btVerCode.startTimer();
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public void showVerCodeLoginFail(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public String getVerficationCode() {
        return etVerCode.getText().toString().trim();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(context, errorMessage);
    }

    @Override
    public void showAccountPager(PhoneBindAccountBean bindBean) {
        // This page is popped before the account list starts with request code 5. The data list is
        // cast to Serializable for Bundle.putSerializable and is read back under the same "data"
        // key.
        pop();
        PhoneBindAccountFragment accountFragment = new PhoneBindAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) bindBean.getData());
        accountFragment.setArguments(bundle);
        startForResult(accountFragment, 5);
    }

    @Override
    public void showPhoneMask(String phoneMask) {
        tvPhoneNumber.setText(phoneMask);
    }

    private void closeSoftInput() {
        //隐藏验证码输入框的键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etVerCode.getWindowToken(), 0);
    }
}
