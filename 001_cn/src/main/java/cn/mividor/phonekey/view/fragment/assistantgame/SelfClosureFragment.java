/*
 * Builds the self-closure ("SelfSeal") request screen, which collects an account, a server, a
 * reason and either an SMS code or name, ID number and email, and passes them to
 * SelfClosurePresenter. onCreateView looks up the widgets, wires the clicks and creates the
 * presenter, which then shows the default account. showAccount clears the form and asks the
 * presenter for a binding check; one of the three show…Pager callbacks then sets accountBindType
 * and decides which input block is visible. On confirm the presenter reads the form back through
 * the getters and answers through showErrorMessage or showSuccessMessage. The fields are the state
 * shared by the click handlers, the presenter callbacks and the getters.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelfTypeBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.SelfClosurePresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.ISelfClosureView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.button.TimeButton;

import java.util.ArrayList;
import java.util.List;

public class SelfClosureFragment extends BaseBackFragment implements
        View.OnClickListener, ISelfClosureView {
    private View view;
    private TextView accountTextView;
    private TextView serverTextView;
    private RelativeLayout rlVerificationCode;
    private LinearLayout llAuthenticationInfo;
    private RelativeLayout rlSelfclosureType;
    /**
     * Null until a pager callback runs, then "Sms", "ThreeRegInfo" or "ThreeRegInfoOrSms";
     * getAccountStatus hands it to the presenter.
     */
    private String accountBindType;
    private GyLinearLayout errorTextView;
    private GyEditText resonEditView;
    private SelfClosurePresenter presenter;
    /**
     * Token of the shown account, written by showAccount and the account dialog and read back
     * through getSelectAccountToken.
     */
    private String selfClosureSelectedToken;
    private GyEditText etVercode;
    private TimeButton btnVerCode;
    /**
     * Null until a server is picked in the dialog, so getServerCode guards against it.
     */
    private ServerBean serverBean;
    private GyEditText etName,etIDCardNumber, etEmail;
    /**
     * 1 selects the SMS code path and 2 selects the registration-info path, matching the codes
     * built in showSelfClosureView, the only place that changes it.
     */
    private int selfType = 1;
    private TextView tvSelfType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view itself; view must be set
        // before initToolbar, which passes it on.
        view = inflater.inflate(R.layout.fragment_selfclosure, container, false);
        initToolbar();
        view.findViewById(R.id.rl_selfclosure_account).setOnClickListener(this);
        view.findViewById(R.id.rl_selfclosure_service).setOnClickListener(this);
        view.findViewById(R.id.btn_ensure).setOnClickListener(this);
        accountTextView = (TextView) view.findViewById(R.id.tv_selfclosure_account);
        serverTextView = (TextView) view.findViewById(R.id.tv_selfclosure_server);
        errorTextView = (GyLinearLayout) view.findViewById(R.id.tv_selfclosure_error);
        resonEditView = (GyEditText) view.findViewById(R.id.et_selfclosure_reason);
        resonEditView.setHint(context.getResources().getText(R.string.hiht_close_reason).toString());
        resonEditView.hideLineView();

        rlVerificationCode = (RelativeLayout) view.findViewById(R.id.rl_vercode);
        etVercode = (GyEditText) view.findViewById(R.id.et_vercode);
        etVercode.setHint(
                context.getResources().getText(R.string.hint_verfication_code).toString());

        btnVerCode = (TimeButton) view.findViewById(R.id.btn_vercode);
        btnVerCode.setOnClickListener(this);
        llAuthenticationInfo = (LinearLayout) view.findViewById(R.id.ll_authentication_info);
        etName = (GyEditText) view.findViewById(R.id.et_name);
        etIDCardNumber = (GyEditText) view.findViewById(R.id.et_ID_card_number);
        etEmail = (GyEditText) view.findViewById(R.id.et_email);
        tvSelfType = (TextView) view.findViewById(R.id.tv_verification_type);
        rlSelfclosureType = (RelativeLayout) view.findViewById(R.id.rl_selfclosure_type);
        rlSelfclosureType.setOnClickListener(this);
        // Created only after every widget lookup, so any view callback the presenter makes from
        // programDefaultAccountShow finds its widgets already assigned.
        presenter = new SelfClosurePresenter(context, this);
        presenter.programDefaultAccountShow();
        etName.setHint(getText(R.string.hint_name).toString());
        etIDCardNumber.setHint(getText(R.string.hint_id_number).toString());
        etEmail.setHint(getText(R.string.hint_email).toString());
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(
                context.getText(R.string.title_selfcloser).toString(), view);
    }

    @Override
    public void onClick(View v) {
        // Each id handled here is one registered for clicks in onCreateView.
        switch (v.getId()) {
            case R.id.rl_selfclosure_account:
                presenter.personAccount();
                break;
            case R.id.rl_selfclosure_service:
                showServerListDialog();
                break;
            case R.id.btn_ensure:
                presenter.personConfirm();
                break;
            case R.id.btn_vercode:
                // The old code is cleared before a new one is requested, so a stale code is not
                // sent with the next confirm.
                etVercode.setText("");
                presenter.personVerficationCode();
                break;
            case R.id.rl_selfclosure_type:
                showSelfClosureView();
                break;
        }
    }

    private void showSelfClosureView() {
        // The list is rebuilt on each open; the Chinese labels name the SMS-code path (code 1) and
        // the registration-info path (code 2), and the chosen label is shown in tvSelfType, which
        // getSelfName reads back.
        List<SelfTypeBean> selfTypeList = new ArrayList<>();
        selfTypeList.add(new SelfTypeBean("短信验证码封停",1));
        selfTypeList.add(new SelfTypeBean("注册资料封停",2));
        UIThreadUtil.showItemTypeDialog(context, selfTypeList, new PhoneKeyListener<SelfTypeBean>() {
            @Override
            public void onSuccess(SelfTypeBean obj) {
                tvSelfType.setText(obj.getType());
                selfType = obj.getCode();
                // Example: picking the second entry sets selfType to 2, hides the code row and
                // shows the name, ID and email block.
                if (obj.getCode() == 1) {
                    llAuthenticationInfo.setVisibility(View.GONE);
                    rlVerificationCode.setVisibility(View.VISIBLE);
                } else {
                    llAuthenticationInfo.setVisibility(View.VISIBLE);
                    rlVerificationCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(SelfTypeBean jsonObj) {

            }
        });
    }

    private void showServerListDialog() {
        // The picked server is stored for getServerCode and its name shown; "SelfSeal" is the tag
        // passed to the shared server dialog.
        UIThreadUtil.showServerListDialog(
                getFragmentManager(),
                context,
                true,
                "SelfSeal",
                new PhoneDialogListener<ServerBean>() {
                    @Override
                    public void onSuccess(ServerBean o) {
                        serverBean = o;
                        showServer(o.getServerName());
                    }
                });
    }

    @Override
    public void showAccount(String accountName, String selfClosureSelectedToken) {
        this.selfClosureSelectedToken = selfClosureSelectedToken;
        accountTextView.setText(accountName);
        etVercode.setText("");
        resonEditView.setText("");
        etName.setText("");
        etIDCardNumber.setText("");
        etEmail.setText("");
        serverTextView.setText(context.getResources().getText(R.string.hiht_service).toString());
        tvSelfType.setText(context.getResources().getText(R.string.hint_self_type).toString());
        // Runs last, so whichever input layout the check leads to starts from empty fields.
        presenter.programIsBindAccountBigSevenDays();
    }

    @Override
    public String getUserName() {
        return etName.getText().trim();
    }

    @Override
    public String getIDCardNumber() {
        return etIDCardNumber.getText().trim();
    }

    @Override
    public String getEmail() {
        return etEmail.getText().trim();
    }

    @Override
    public void showBindAuthenticationPager() {
        // SMS binding: only the code row is shown, and the type selector is hidden because there
        // is nothing to choose.
        accountBindType = "Sms";
        rlVerificationCode.setVisibility(View.VISIBLE);
        llAuthenticationInfo.setVisibility(View.GONE);
        rlSelfclosureType.setVisibility(View.GONE);
    }

    @Override
    public void showCodeLoginSuccess(String tip) {
        // The countdown starts only once the presenter reports the code request succeeded.
        btnVerCode.startTimer();
        UIThreadUtil.showToast(context, tip);
    }

    @Override
    public String getAccountStatus() {
        return accountBindType;
    }

    @Override
    public String getSmsVerfication() {
        return (etVercode.getText()).toString().trim();
    }

    @Override
    public void showNotBindAuthenPager() {
        // Only the registration fields are shown; the type selector stays hidden.
        accountBindType = "ThreeRegInfo";
        rlVerificationCode.setVisibility(View.GONE);
        llAuthenticationInfo.setVisibility(View.VISIBLE);
        rlSelfclosureType.setVisibility(View.GONE);
    }
    @Override
    public void showBindNotCertifiedPager() {
        // Both paths are allowed, so both input blocks are hidden until the user picks a type,
        // which reveals one block and sets selfType.
        accountBindType = "ThreeRegInfoOrSms";
        rlVerificationCode.setVisibility(View.GONE);
        llAuthenticationInfo.setVisibility(View.GONE);
        rlSelfclosureType.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSelfType(){
        return selfType;
    }

    @Override
    public String getSelfName(){
        return tvSelfType.getText().toString();
    }

    @Override
    public void showServer(String server) {
        serverTextView.setText(server);
    }

    @Override
    public void showErrorMessage(String msg) {
        errorTextView.setError(msg);
    }

    @Override
    public String getReason() {
        return resonEditView.getText().toString().trim();
    }

    @Override
    public String getAccount() {
        return accountTextView.getText().toString();
    }

    @Override
    public int getServerCode() {
        // Returns 0 until a server has been chosen in the dialog.
        if (null == serverBean) return 0;
        return serverBean.getCode();
    }

    @Override
    public void showSuccessMessage(String msg) {
        UIThreadUtil.showToast(context, msg);
        // After a successful request the toast is shown and the fragment is popped, closing the
        // screen.
        pop();
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> accountInfoList) {
        UIThreadUtil.showAccountDialog(context, title, accountInfoList,
                new PhoneDialogListener<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo o) {
                        // Remark name, if present, is joined with the sub-account name by
                        // PhoneUtil for display; the token passes through showAccount, which
                        // stores it again and resets the form.
                        selfClosureSelectedToken = o.getAccountToken();
                        if (TextUtils.isEmpty(o.getRemarkName())) {
                            showAccount(o.getAccountsubname(), selfClosureSelectedToken);
                        } else {
                            showAccount(PhoneUtil.jointRemarkAccount(o.getAccountsubname(),
                                    o.getRemarkName()), selfClosureSelectedToken);
                        }
                    }
                });
    }

    @Override
    public String getSelectAccountToken() {
        return selfClosureSelectedToken;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super tears the view down, while resonEditView still has a
        // window token.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(resonEditView.getWindowToken(), 0);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Leaving the screen sets the window back to pan mode; onShow switches to resize so the
        // keyboard shrinks the layout while this form is visible.
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onShow() {
        super.onShow();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
