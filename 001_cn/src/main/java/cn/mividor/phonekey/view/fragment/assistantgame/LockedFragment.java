/*
 * Collects an account, a server and a lock password, and hands them to a LockedPresenter when the
 * confirm button is pressed. The fragment keeps the chosen account token and ServerBean as its own
 * state. The presenter fills in the default account when the view is built, and later reads
 * everything back through the getters. It replies through showErrorMessage, showMessage,
 * showAccountDialog or toPhoneLoginView. The server picker is handled inside the fragment, while
 * account picking goes through the presenter.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.LockedPresenter;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.PhoneLoginActivity;
import cn.mividor.phonekey.view.interfaces.ILockedView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

public class LockedFragment extends Fragment implements View.OnClickListener, ILockedView {
    private LockedPresenter presenter;

    private GyLinearLayout errorTextView;
    private TextView accountTextView;
    private TextView serverTextView;
    private GyEditText acerLockPassword;

    private View view;
    private ServerBean serverBean;
    /**
     * Token of the shown account; it stays null until showAccount or the account dialog sets it.
     */
    private String lockSelectedToken;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_locked, container, false);
        initView();
        return view;
    }

    private void initView() {
        // The context comes from the host activity. closeSoftInput and toPhoneLoginView use this
        // field later, and toPhoneLoginView casts it to Activity.
        context = getActivity();

        view.findViewById(R.id.rl_selfclosure_account).setOnClickListener(this);
        // The password field is registered for clicks, but onClick has no case for its id, so a
        // tap only reaches the default branch and logs.
        view.findViewById(R.id.password).setOnClickListener(this);
        view.findViewById(R.id.rl_selfclosure_service).setOnClickListener(this);
        view.findViewById(R.id.btn_ensure).setOnClickListener(this);
        accountTextView = (TextView) view.findViewById(R.id.tv_selfclosure_account);
        serverTextView = (TextView) view.findViewById(R.id.tv_selfclosure_server);
        errorTextView = (GyLinearLayout) view.findViewById(R.id.tv_selfclosure_error);
        acerLockPassword = (GyEditText) view.findViewById(R.id.password);
        acerLockPassword.hideLineView();
        acerLockPassword.setPassWordType();
        acerLockPassword.setHint(context.getText(R.string.hint_acerlock_password_code).toString());
        // The presenter is built only after every widget is bound, so any view callback made
        // during programDefaultAccountShow finds the fields already set.
        presenter = new LockedPresenter(context, this);
        presenter.programDefaultAccountShow();
    }


    @Override
    public void onClick(View v) {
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
            default:
                LogUtil.e("未知id");
        }
    }

    /***
     * 展示区服选择框
     */
    private void showServerListDialog() {
        PhoneDialogListener listener = new PhoneDialogListener() {
            @Override
            public void onSuccess(Object data) {
                // The chosen server is kept whole so getServerCode can later read its code, and
                // its name is shown at once.
                ServerBean bean = (ServerBean) data;
                serverBean = bean;
                showServer(bean.getServerName());
            }

        };
        UIThreadUtil.showServerListDialog(getFragmentManager(), context,
                true, "ConsumeLock", listener);

    }

    @Override
    public void showErrorMessage(String msg) {
        this.errorTextView.setError(msg);
    }

    @Override
    public void showServer(String server) {
        this.serverTextView.setText(server);
    }

    @Override
    public void showAccount(String account, String token) {
        // The token is stored alongside the label text, so getAccount and getSelectAccountToken
        // describe the same selection.
        this.lockSelectedToken = token;
        accountTextView.setText(account);
    }

    @Override
    public String getAccount() {
        // The account is read back from the label, so it is whatever was last shown, including the
        // joined remark form.
        return accountTextView.getText().toString();
    }

    @Override
    public String getAcerLockPassword() {
        return acerLockPassword.getText().trim();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountDialog(String title, List<AccountInfo> accountList) {
        UIThreadUtil.showAccountDialog(context, title, accountList, new PhoneDialogListener() {
            @Override
            public void onSuccess(Object data) {
                AccountInfo accountInfo = (AccountInfo) data;
                lockSelectedToken = accountInfo.getAccountToken();
                // With an empty or null remark name, only the sub-account name is shown; otherwise
                // PhoneUtil joins the sub-account name and the remark into one label.
                if (TextUtils.isEmpty(accountInfo.getRemarkName())) {
                    showAccount(accountInfo.getAccountsubname(), lockSelectedToken);
                } else {
                    String remarkAccount = PhoneUtil.jointRemarkAccount(
                        accountInfo.getAccountsubname(), accountInfo.getRemarkName());
                    showAccount(remarkAccount, lockSelectedToken);
                }
            }
        });
    }

    @Override
    public String getSelectAccountToken() {
        return lockSelectedToken;
    }

    @Override
    public int getServerCode() {
        // Returns 0 while no server has been picked, so the presenter gets a number instead of
        // touching a null bean.
        return serverBean == null ? 0 : serverBean.getCode();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super.onDestroyView, while the password field still
        // belongs to a window whose token can be passed.
        closeSoftInput();
        super.onDestroyView();
    }

    private void closeSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService((Context.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(acerLockPassword.getWindowToken(), 0);
    }

    @Override
    public void toPhoneLoginView() {
        // Opens the phone login screen and finishes the host activity, so it is dropped rather
        // than left behind the login screen.
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
        ((Activity) context).finish();
    }

}
