/*
 * Lets the user pick an account and a server, type a new game password and submit it, with the
 * logic in ModifyGamePasswordPresenter. On submit the presenter chooses a verification path,
 * either an image captcha dialog or an SMS code dialog. Both dialogs store the entered code in
 * verficationCode and then call personCommit, which reads the token, server code, password and
 * code back through the getters. An SMS receiver is registered during view setup and unregistered
 * in onDestroyView. A successful change shows a toast and pops this fragment.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.ModifyGamePasswordPresenter;
import cn.mividor.phonekey.ui.dialog.GyBaseCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.GyHardCaptchaDialog;
import cn.mividor.phonekey.ui.listener.VerificationCodeDialogListener;
import cn.mividor.phonekey.ui.receiver.SmsAnalyzeReciver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IModifyGamePasswordFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

/**
 * @ClassName:修改游戏密码Fragment
 */
public class ModifyGamePasswordFragment extends BaseBackFragment implements View.OnClickListener, IModifyGamePasswordFragment {

    private View view;
    private TextView tvAccount;
    private TextView tvServer;
    private GyLinearLayout gtError;
    private GyEditText edPassword;
    /**
     * Stays 0 until a server is chosen in the server dialog; the presenter reads it through
     * getServerCode.
     */
    private int serverCode = 0;
    private ModifyGamePasswordPresenter presenter;
    /**
     * Written by whichever verification dialog is shown, just before personCommit, so the
     * presenter sees the latest entry.
     */
    private String verficationCode;
    private String modifyGamePasswordSelectedToken;
    private SmsAnalyzeReciver smsReceiver;
    /**
     * Kept so showDialogBitmap can push new images into the open dialog; null until
     * showComplexVerificationDialog builds it.
     */
    private GyHardCaptchaDialog captchaDialog;
    /**
     * Handed over by the SMS dialog when its get-code button is tapped; showNewSmsBotton calls it
     * back.
     */
    private VerificationCodeDialogListener.SendSmsSuccessListener sendSmsSuccessListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_modifygamepassword, container, false);
        // The presenter must exist before initData calls programDefaultAccountShow.
        presenter = new ModifyGamePasswordPresenter(context, this);
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_modifygame_password).toString();
        setToolbarTitleAndButtonClick(title,view);
    }

    public void initView() {
        RelativeLayout rlAccount = view.findViewById(R.id.rl_modifygamepassword_account);
        tvAccount = view.findViewById(R.id.tv_modifygamepassword_account);
        gtError = view.findViewById(R.id.tv_modifygamepassword_error);
        RelativeLayout rlserver = view.findViewById(R.id.rl_modifygamepassword_service);
        tvServer = view.findViewById(R.id.tv_modifygamepassword_server);
        edPassword = view.findViewById(R.id.tv_modifygamepassword_password);
        GyButton mModifyLogin = view.findViewById(R.id.modifyLogin);
        rlAccount.setOnClickListener(this);
        rlserver.setOnClickListener(this);
        mModifyLogin.setOnClickListener(this);
        // The receiver is registered during view setup, and onDestroyView unregisters it.
        smsReceiver();
    }

    private void initData() {
        edPassword.hideLineView();
        // The field is switched to password input so the new password is masked.
        edPassword.setPassWordType();
        edPassword.setHint(getText(R.string.hint_modifygame_password).toString());
        edPassword.setHasFocusLineViewColor(true);
        presenter.programDefaultAccountShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_modifygamepassword_account:
                presenter.personAccount();
                break;
            case R.id.rl_modifygamepassword_service:
                showServerListDialog();
                break;
            case R.id.modifyLogin:
                // The presenter decides which verification dialog, if any, comes before the
                // commit.
                presenter.personIsCommitType();
                break;
        }
    }

    private void showServerListDialog() {
        // Choosing a server stores its code for getServerCode and shows its name.
        UIThreadUtil.showServerListDialog(getFragmentManager(), context, true, "ChangeGamePwd",
                new PhoneDialogListener<ServerBean>() {
                    @Override
                    public void onSuccess(ServerBean bean) {
                        serverCode = bean.getCode();
                        showServer(bean.getServerName());
                    }
                });
    }

    @Override
    public void showSuccessMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // After a successful change the fragment pops itself and returns to the previous screen.
        pop();
    }

    @Override
    public void showVerficationSuccessMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCleanVerficationLayout() {
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showRedErrorMesaage(String message) {
        gtError.setError(message);
    }

    @Override
    public void showAccount(String account, String token) {
        // The token the presenter reads through getAccountToken is kept in step with the displayed
        // account label.
        modifyGamePasswordSelectedToken = token;
        tvAccount.setText(account);
    }

    @Override
    public String getAccount() {
        // Trimmed, so the value may differ from the label text when it has spaces at either end.
        return tvAccount.getText().toString().trim();
    }

    @Override
    public void showServer(String serverName) {
        tvServer.setText(serverName);
    }

    @Override
    public void showComplexVerificationDialog() {
        // The first listener stores the solved captcha, closes the dialog and commits. The second
        // listener asks the presenter for a new picture, which arrives through showDialogBitmap.
        captchaDialog = new GyHardCaptchaDialog(context, new GyBaseCaptchaDialog.CaptchaListener() {
            @Override
            public void getCaptcha(String verification, String ticket) {
                verficationCode = verification;
                captchaDialog.dismiss();
                presenter.personCommit();
            }
        }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
            @Override
            public void getCaptchaPic() {
                presenter.programVeritifcationCode();
            }
        });
        // Clears any picture cached from an earlier dialog before it is shown.
        captchaDialog.cleanCache4Pic();
        captchaDialog.show();
    }

    @Override
    public String getModifyGamePassword() {
        // The password is trimmed before the presenter sees it.
        return edPassword.getText().trim();
    }

    @Override
    public String getVerficationCode() {
        return verficationCode;
    }

    @Override
    public void showNewSmsBotton() {
        // Tells the SMS dialog that sending worked, using the listener it passed in
        // executeGetSmsVerficationCodeClick.
        sendSmsSuccessListener.onSuccess();
    }

    @Override
    public void smsReceiver() {
        smsReceiver = new SmsAnalyzeReciver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(smsReceiver, actionFilter);
    }

    @Override
    public void showAccountDialog(String phoneNumMask, List<AccountInfo> accountsList) {
        UIThreadUtil.showAccountDialog(context, phoneNumMask, accountsList,
                new PhoneDialogListener<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo bean) {
                        // Stores the chosen account's token. The label is the sub-account name,
                        // joined with the remark when one is set.
                        modifyGamePasswordSelectedToken = bean.getAccountToken();
                        if (TextUtils.isEmpty(bean.getRemarkName())){
                            showAccount(bean.getAccountsubname(), modifyGamePasswordSelectedToken);
                        }else {
                            showAccount(PhoneUtil.jointRemarkAccount(bean.getAccountsubname(),bean.getRemarkName()), modifyGamePasswordSelectedToken);
                        }

                    }
                });
    }

    @Override
    public String getAccountToken() {
        return modifyGamePasswordSelectedToken;
    }

    @Override
    public int getServerCode() {
        return serverCode;
    }

    @Override
    public void showSmsVerficationDialog() {
        // The get-code button stores the dialog's success listener and asks the presenter to send
        // the SMS. Entering a code stores it and commits.
        UIThreadUtil.showVerificationDialog(context, context.getText(R.string.txt_text_button_text).toString()
                , new VerificationCodeDialogListener() {
                    @Override
                    public void executeGetSmsVerficationCodeClick(SendSmsSuccessListener sendSmsSuccessListener) {
                        ModifyGamePasswordFragment.this.sendSmsSuccessListener = sendSmsSuccessListener;
                        presenter.personClickVerficationButton();
                    }

                    @Override
                    public void getSmsVerficationCode(String verficationCode) {
                        ModifyGamePasswordFragment.this.verficationCode = verficationCode;
                        presenter.personCommit();
                    }
                });
    }

    @Override
    public void showDialogBitmap(Bitmap bitmap) {
        // Puts the image into the dialog built in showComplexVerificationDialog.
        captchaDialog.setVeriticationBitmap(bitmap);
    }


    @Override
    public void onDestroyView() {
        // Here super runs first, and then the keyboard is hidden and the receiver is released.
        super.onDestroyView();
        closeSoftInput();
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }

    }

    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edPassword.getWindowToken(), 0);
    }
}
