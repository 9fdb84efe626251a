/*
 * Collects name, ID number, email and an SMS code to certify a phone for a chosen account.
 * AuthenticationPhonePresenter does the work and reads the inputs back through the trimmed getters
 * and getSelectAccountToken. initData runs after initView because it sets hints and listeners on
 * the views found there, then asks the presenter for the default account and for the
 * authentication check. Picking another account in the dialog updates selectedToken and runs that
 * check again. showCanAuthenticate and showNoCanAuthenticate switch both buttons between their
 * enabled and disabled looks.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.AuthenticationPhonePresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAuthenticationPhoneFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.List;

public class AuthenticationPhoneFragment extends BaseBackFragment implements IAuthenticationPhoneFragment {

    private GyEditText gyName;
    private GyEditText gyEmail;
    private GyEditText gyIDNumber;
    private GyEditText gyVeriftyCode;
    private RelativeLayout replaceAccount;
    private GyLinearLayout errorMsg;
    private View view;
    private TextView accountNumber;
    private GyButton gyBtnAuthenticationCommit;
    private TimeButton tbTimeBtnVeriftyCodeLogin;
    private AuthenticationPhonePresenter presenter;
    /**
     * Token of the account shown in accountNumber; null until showAccount runs, and replaced on
     * each pick.
     */
    private String selectedToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching, so layout parameters come from the
        // parent.
        view = inflater.inflate(R.layout.fragment_authentication_phone, container, false);
        initView();
        initToolbar();
        initData();
        return view;
    }


    private void initToolbar() {
        setToolbarTitleAndButtonClick(getText(R.string.title_certification_phone).toString(), view);

    }

    private void initView() {
        gyName = view.findViewById(R.id.gy_name);
        gyIDNumber = view.findViewById(R.id.gy_ID_number);
        gyEmail = view.findViewById(R.id.gy_Email);
        gyVeriftyCode = view.findViewById(R.id.gy_verify_code);
        tbTimeBtnVeriftyCodeLogin = view.findViewById(R.id.codelogin);
        gyBtnAuthenticationCommit = view.findViewById(R.id.authentication_commit);
        replaceAccount = view.findViewById(R.id.rl_selfclosure_account);
        accountNumber = view.findViewById(R.id.tv_selfclosure_account);
        errorMsg = view.findViewById(R.id.tv_selfclosure_error);
    }

    private void initData() {
        // The presenter gets the hosting activity as its context.
        presenter = new AuthenticationPhonePresenter(this, getActivity());
        gyName.setHint(getText(R.string.hint_name).toString());
        gyIDNumber.setHint(getText(R.string.hint_id_number).toString());
        gyEmail.setHint(getText(R.string.hint_email).toString());
        gyVeriftyCode.setHint(getText(R.string.hint_sms_code).toString());
        gyVeriftyCode.hideLineView();
        presenter.programDefaultAccountShow();
        presenter.programAuthenticationPhone();

        replaceAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.personAccount();
            }
        });
        tbTimeBtnVeriftyCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old code is cleared before a new one is requested. The countdown does not
                // start here; it waits for showTimeBtnStart.
                gyVeriftyCode.setText("");
                presenter.personObtainVerificationCode();

            }
        });
        gyBtnAuthenticationCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personAuthenticationPhone();
            }
        });
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> datas) {
        UIThreadUtil.showAccountDialog(context, title, datas, new PhoneDialogListener<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo data) {
                // The label joins the sub-account name and remark through PhoneUtil. The token is
                // stored with it, and the check is repeated for the newly chosen account.
                showAccount(PhoneUtil.jointRemarkAccount(data.getAccountsubname(), data.getRemarkName()), data.getAccountToken());
                presenter.programAuthenticationPhone();
            }
        });
    }

    @Override
    public String getSelectAccountToken() {
        return selectedToken;
    }

    /**
     * 显示账号
     *
     * @param account
     */
    @Override
    public void showAccount(String account, String Token) {
        this.selectedToken = Token;
        accountNumber.setText(account);
    }

    @Override
    public String getName() {
        // Every getter trims its input, so leading and trailing spaces never reach the presenter.
        return gyName.getText().trim();
    }

    @Override
    public String getIDNumber() {
        return gyIDNumber.getText().trim();
    }

    @Override
    public String getEmail() {
        return gyEmail.getText().trim();
    }

    @Override
    public String getVertifyNumber() {
        return gyVeriftyCode.getText().trim();
    }

    @Override
    public void showRedErrorMsg(String msg) {
        errorMsg.setError(msg);
    }

    @Override
    public void showToast(String msg) {
        UIThreadUtil.showToast(context, msg);
    }

    @Override
    public void showCanAuthenticate() {
        // Enabling sets clickability, background and text colour together on both buttons.
        tbTimeBtnVeriftyCodeLogin.setClickable(true);
        tbTimeBtnVeriftyCodeLogin.setBackgroundResource(R.drawable.button1);
        tbTimeBtnVeriftyCodeLogin.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
        gyBtnAuthenticationCommit.setClickable(true);
        gyBtnAuthenticationCommit.setBackgroundResource(R.drawable.button1);
        gyBtnAuthenticationCommit.setTextColor(context.getResources().getColor(R.color.textcolor_on_up_widget));
    }

    @Override
    public void showNoCanAuthenticate(String msg) {
        UIThreadUtil.showToast(context, msg);
        // Besides disabling both buttons, this clears the code field, stops any running countdown
        // and resets the code button's label.
        gyBtnAuthenticationCommit.setClickable(false);
        tbTimeBtnVeriftyCodeLogin.setClickable(false);
        gyBtnAuthenticationCommit.setTextColor(context.getResources().getColor(R.color.btn_enable));
        tbTimeBtnVeriftyCodeLogin.setTextColor(context.getResources().getColor(R.color.btn_enable));
        tbTimeBtnVeriftyCodeLogin.setBackgroundResource(R.drawable.bg_enable);
        gyBtnAuthenticationCommit.setBackgroundResource(R.drawable.bg_enable);
        gyVeriftyCode.setText("");
        tbTimeBtnVeriftyCodeLogin.clearTimer();
        tbTimeBtnVeriftyCodeLogin.setTextBefore(context.getResources().getString(R.string.btn_txxt_getVcode));
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Resize mode while shown keeps the input fields above the keyboard; onHidden switches
        // back to pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showBackCall() {
        pop();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The null checks cover the case where the fragment is hidden while no longer attached to
        // a window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void showTimeBtnStart() {
        // The countdown starts only when the presenter signals it, not on the click itself.
        tbTimeBtnVeriftyCodeLogin.startTimer();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the fields are still attached and their window tokens are still
        // available.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE) ;
        // Each of the four fields is passed with its own window token, so the keyboard is closed
        // whichever one has focus.
        inputMethodManager.hideSoftInputFromWindow(gyName.getWindowToken(),0); //强制隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(gyIDNumber.getWindowToken(),0); //强制隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(gyEmail.getWindowToken(),0); //强制隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(gyVeriftyCode.getWindowToken(),0); //强制隐藏键盘
    }
}
