/*
 * Form for applying the lock. The user picks an account from a bottom list and a server from a
 * server list dialog, and enters a password; the confirm button then hands off to LockedPresenter.
 * The fragment holds the selection as state, lockSelectedToken for the account and serverBean for
 * the server, and the presenter reads both back through the ILockedView getters. initView wires
 * the clicks, configures the password field, and builds the presenter, which immediately shows the
 * default account. After a successful lock the presenter calls resetView, which clears the server
 * and password but keeps the account.
 */
package cn.mividor.phonekey.business.gamehelper.wdacerlock.locked;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.business.gameserverlist.GameServerListDialog;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.ui.dialog.bottomlist.BottomListDialog;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.ui.support.helper.FragmentationNullException;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

public class LockedFragment extends Fragment implements View.OnClickListener, ILockedView {

    private View view;
    private TextView accountTextView;
    private TextView serverTextView;
    private GyLinearLayout errorTextView;
    private GyEditText acerLockPassword;
    private Context context;
    private LockedPresenter presenter;
    /**
     * Server chosen in the dialog. It is null until one is picked and again after resetView, and
     * while null, getServerCode returns 0.
     */
    private ServerListBean.ServerBean serverBean;
    /**
     * Token of the account currently shown. showAccount and the account dialog set it, and it is
     * passed to personAccount so the dialog preselects that account.
     */
    private String lockSelectedToken;
    /**
     * Holds the last dialog from showLoading; hideLoading dismisses only this one.
     */
    private Dialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_locked,container,false);

        initView();
        return view;
    }

    private void initView() {
        // Stored before anything else runs, because the presenter, the toasts and the dialogs all
        // use this context.
        context  = getActivity();

        view.findViewById(R.id.rl_selfclosure_account).setOnClickListener(this);
        // Clicks on the password field fall to the default branch of onClick, which only logs.
        view.findViewById(R.id.password).setOnClickListener(this);
        view.findViewById(R.id.rl_selfclosure_service).setOnClickListener(this);
        view.findViewById(R.id.btn_ensure).setOnClickListener(this);
        accountTextView = (TextView)view.findViewById(R.id.tv_selfclosure_account);
        serverTextView = (TextView)view.findViewById(R.id.tv_selfclosure_server);
        errorTextView = (GyLinearLayout)view.findViewById(R.id.tv_selfclosure_error);

        acerLockPassword =  (GyEditText)view.findViewById(R.id.password);
        acerLockPassword.hideLineView();
        acerLockPassword.setPassWordType();
        acerLockPassword.setHint(context.getText(R.string.hint_acerlock_password_code).toString());
        acerLockPassword.setPassWordImageStyle(R.drawable.iv_new_eye_selecter);
        acerLockPassword.setPassWordImageSize(12,24);
        acerLockPassword.setPassWordLayoutMargin(0, 0, 0, 0);
        // Created after all widgets are assigned. programDefaultAccountShow calls back into
        // showAccount, which writes accountTextView and lockSelectedToken.
        presenter = new LockedPresenter(context,this);
        presenter.programDefaultAccountShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_selfclosure_account:
                // Passes the current token so the presenter can find its position in the list and
                // preselect it.
                presenter.personAccount(lockSelectedToken);
                break;
            case R.id.rl_selfclosure_service:
                showServerListDialog();
                break;
            case R.id.btn_ensure:
                presenter.personConfirm();
                break;
            default:
                LogUtil.e("未知id");
                break;
        }
    }

    private void showServerListDialog() {
        GameServerListDialog dialog = new GameServerListDialog(view.getContext(), "ConsumeLock", true);
        // The lambda parameter shadows the field. The assignment stores the picked server so
        // getServerCode can read its code.
        dialog.setSelectGameServerListener(serverBean -> {
            this.serverBean = serverBean;
            showServer(serverBean.getServerName());
        });

        dialog.show();
    }

    @Override
    public void showErrorMessage(String error) {
        errorTextView.setError(error);
    }

    @Override
    public void showServer(String serverName) {
        serverTextView.setText(serverName);
    }

    @Override
    public void showAccount(String accountName, String token) {
        // Token and displayed name are updated together, so getAccountToken always matches the
        // account shown.
        this.lockSelectedToken  = token;
        accountTextView.setText(accountName);
    }

    @Override
    public String getAccount() {
        return accountTextView.getText().toString();
    }

    @Override
    public String getAcerLockPassword() {
        // The value is trimmed, so a password of only spaces reads as empty and fails the
        // presenter's empty check.
        return acerLockPassword.getText().trim();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountDialog(int accountSelectIndex, List<AccountInfo> list) {
        BottomListDialog dialog = new BottomListDialog<>(context);
        dialog.setListAndSelectIndex(list, accountSelectIndex);
        dialog.setClickListener((BottomListDialog.BottomListClickListener<AccountInfo>) (position, accountInfo) -> {
            // The dialog is dismissed first. Then the picked account's token is stored and its
            // sub-name is shown joined with its remark name.
            dialog.dismiss();
            //账号切换
            lockSelectedToken = accountInfo.getAccountToken();
            showAccount( PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(),accountInfo.getRemarkName()), lockSelectedToken);
        });
        dialog.show();
    }

    @Override
    public String getAccountToken() {
        return lockSelectedToken;
    }

    @Override
    public int getServerCode() {
        // Returns 0 when no server is chosen, and the presenter rejects a confirm with that value.
        if (serverBean==null)return 0;
        return serverBean.getCode();
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while the password field still has its window token, before the base
        // class tears down the view.
        closeSoftInput();
        super.onDestroyView();
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftInput() {

        //软键盘管理类
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭软键盘
        imm.hideSoftInputFromWindow(acerLockPassword.getWindowToken(), 0);
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void toPhoneLoginView() {
        // Opens phone login and finishes the host activity. The cast relies on context having come
        // from getActivity.
        Intent intent = new Intent(context,PhoneLoginActivity.class);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    @Override
    public void startForResult(SupportFragment targetFragment, int requestCode) {
        // This screen does not support fragment results, so any call throws.
        throw new FragmentationNullException("not startForResult");
    }

    @Override
    public void showLoading() {
        waitDialog = UIThreadUtil.showWaitDialog(context);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guards against hideLoading being called before any showLoading.
        if (waitDialog!=null){
            waitDialog.dismiss();
        }
    }

    @Override
    public void resetView() {
        // Restores the placeholder text on the server field and clears the password and server
        // selection. The account selection stays.
        serverTextView.setText("区组");
        acerLockPassword.setText("");
        serverBean = null;
    }
}
