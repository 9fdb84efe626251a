/*
 * A form that replaces the QKS of a chosen account by entering a serial number and a dynamic code,
 * with ReplaceDyCodeQksPresenter doing the work. onCreateView creates the presenter and finds the
 * views, then initData sets the hints. It also asks the presenter to show the default account and
 * to check whether replacement may start, and it wires the account row and the confirm button to
 * the presenter. The presenter reads input through the getters (account label, selected token,
 * checkbox, trimmed serial and code). It reports back through the show methods, which toggle the
 * confirm button between clickable and disabled and show or hide the authentication message.
 * Picking another account or the page becoming visible again reruns the start check, and becoming
 * visible also clears the inputs.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.ReplaceDyCodeQksPresenter;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.ui.support.helper.FragmentationNullException;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IReplaceDynamicCodeQksFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

/**
 * 顶号的Fragment
 */

public class ReplaceDyCodeQksFragment extends Fragment implements IReplaceDynamicCodeQksFragment {

    private Context context;
    private View view;
    private GyLinearLayout gyRedErrorMessage;
    private GyEditText gySerialNumber,gyDynamicCode;
    private GyButton gyBtnReolaceQks;
    private RelativeLayout rlAccount;
    private CheckBox cbLockedSonQks;
    private LinearLayout llAuthentication;
    private TextView tvAuthentication, accountTextView;
    private ReplaceDyCodeQksPresenter presenter ;
    /**
     * Set together with the displayed label by showAccountToken and by the account dialog, and
     * handed to the presenter by getSelectedAccountToken.
     */
    private String userSelectedToken ;// 用于标识用户在列表中选择的帐号


    /**
     * 动态码方式更换QKS
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.fragment_dyccode_qks_replace,container,false);
        // context is the host activity; toPhoneLoginView relies on this when it casts it to
        // Activity to finish it.
        context = getActivity() ;
        initView() ;
        initData() ;
        return view;
    }


    /**
     * 初始化VIEw
     */
    private void initView() {
        // The presenter is created in initView so that it already exists when initData calls it.
        presenter = new ReplaceDyCodeQksPresenter(this,context);
        gyRedErrorMessage = (GyLinearLayout) view.findViewById(R.id.ll_payment);
        rlAccount = (RelativeLayout)view.findViewById(R.id.rl_selfclosure_account);
        gySerialNumber = (GyEditText)view.findViewById(R.id.serial_number);
        gyDynamicCode = (GyEditText)view.findViewById(R.id.dynamic_code);
        accountTextView = (TextView)view.findViewById(R.id.tv_selfclosure_account);
        cbLockedSonQks = (CheckBox)view.findViewById(R.id.cb_locked_son_qks);
        gyBtnReolaceQks = (GyButton) view.findViewById(R.id.btn_ensure);
        llAuthentication = (LinearLayout) view.findViewById(R.id.ll_authentication);
        tvAuthentication = (TextView)view.findViewById(R.id.tv_certified);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        gySerialNumber.setHint(context.getText(R.string.hint_primary_serial_number).toString());
        gyDynamicCode.setHint(context.getText(R.string.hint_dynamic_code).toString());
        gyDynamicCode.hideLineView();
        presenter.programDefaultAccountShow();
        // The start check runs here once, and again after an account change and whenever the page
        // becomes visible.
        presenter.programIsReplaceQksStart();
        rlAccount.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.personAccount() ;
            }
        });
        gyBtnReolaceQks.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.personDyCodeReplaceQks();
            }
        });
    }


    @Override
    public void showAccountDialog(String account, List<AccountInfo> accountInfoList) {
        UIThreadUtil.showAccountDialog(context,account, accountInfoList, new PhoneDialogListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                userSelectedToken = accountInfo.getAccountToken();
                // The label is the bare sub-account name when there is no remark name; otherwise
                // PhoneUtil.jointRemarkAccount combines the name and the remark.
                if(TextUtils.isEmpty(accountInfo.getRemarkName())){
                    showAccountToken(accountInfo.getAccountsubname(), userSelectedToken);
                }else{
                    showAccountToken(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(),accountInfo.getRemarkName()), userSelectedToken);
                }
                // The start check is repeated because the chosen account may differ in state, and
                // its result toggles the confirm button.
                presenter.programIsReplaceQksStart();
            }
        });
    }

    @Override
    public String getAccount() {
        // Returns the label as displayed, so for an account with a remark name it is the combined
        // text, not the bare sub-account name.
        return accountTextView.getText().toString();
    }

    @Override
    public void showAccountToken(String phoneOrEmail, String userToken) {
        // The token and the label are always stored together, so getAccount and
        // getSelectedAccountToken describe the same selection.
        userSelectedToken = userToken;
        accountTextView.setText(phoneOrEmail);
    }

    /*是否顶号被锁的子帐号*/
    @Override public boolean getCheckBox() {
        return cbLockedSonQks.isChecked();
    }

    //获取序列号
    @Override public String getSerialNumber() {
        // Leading and trailing spaces are trimmed before the presenter sees the value;
        // getDynamicCode below does the same.
        return gySerialNumber.getText().trim();
    }

    //获取动态码
    @Override public String getDynamicCode() {
        return gyDynamicCode.getText().trim();
    }

    /**
     * 错误提示
     * @param errorMessage
     */
    @Override public void showErrorTest(String errorMessage) {
        gyRedErrorMessage.setError(errorMessage);
    }

    @Override public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(context,errorMessage);
    }

    /**
     * 更换QKS成功
     * @param successMessage
     */
    @Override public void showReplaceQksSuccess(String successMessage) {
        UIThreadUtil.showToast(context,successMessage);
    }

    @Override
    public String getSelectedAccountToken() {
        return userSelectedToken;
    }
    /**
     * 帐号状态不可用时显示提示,置为不可点击状态
     */
    @Override public void showFailedAccountState(String message) {
        // Disabled state: the button ignores taps and takes the disabled colour and background
        // while the message is shown.
        gyBtnReolaceQks.setClickable(false);
        gyBtnReolaceQks.setTextColor(context.getResources().getColor(R.color.btn_enable));
        gyBtnReolaceQks.setBackgroundResource(R.drawable.bg_enable);
        tvAuthentication.setText(message);
        llAuthentication.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示信息,置为可点击状态
     */
    @Override public void showErrorPromptMessage(String message) {
        // Shows the message but keeps the button usable, unlike showFailedAccountState.
        llAuthentication.setVisibility(View.VISIBLE);
        tvAuthentication.setText(message);
        gyBtnReolaceQks.setClickable(true);
        gyBtnReolaceQks.setBackgroundResource(R.drawable.button1);
        gyBtnReolaceQks.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
    }

    /**
     * 隐藏Text信息
     */
    @Override
    public void showGoneErrorPormptMessage() {
        // Hides the message and restores the same clickable button style as
        // showErrorPromptMessage.
        llAuthentication.setVisibility(View.GONE);
        gyBtnReolaceQks.setClickable(true);
        gyBtnReolaceQks.setBackgroundResource(R.drawable.button1);
        gyBtnReolaceQks.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
    }

    /**
     * 页面销毁的时候关闭键盘
     */
    @Override public void onDestroy() {
        // The keyboard is closed before super.onDestroy so the field views are still attached and
        // have a window token.
        closeSoftInput() ;
        super.onDestroy();
    }

    public void closeSoftInput() {
        // Both fields are asked to hide the keyboard, because either one may hold the focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(gySerialNumber.getWindowToken(),0);
        imm.hideSoftInputFromWindow(gyDynamicCode.getWindowToken(),0);
    }

    @Override public void loadGmQuestion(String authToken) {
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            // setUserVisibleHint can be called before onCreateView, so a null presenter means the
            // views do not exist yet and nothing is reset.
            if(presenter != null){
                presenter.programIsReplaceQksStart();
                gyRedErrorMessage.setTextVisibility("");
                // The serial number and the dynamic code are emptied so a returning user starts
                // with a blank form.
                gySerialNumber.setText("");
                gyDynamicCode.setText("");
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void startForResult(SupportFragment fragment, int requestCode) {
        // Starting another fragment for a result is not supported from this fragment; every call
        // throws.
        throw new FragmentationNullException("not startForResult");
    }

    /**
     * 跳转到手机登录界面
     */
    @Override
    public void toPhoneLoginView() {
        // Opens the phone login screen and finishes the host activity, so back does not return
        // here.
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
        ((Activity)context).finish();

    }
}
