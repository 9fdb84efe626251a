/*
 * Account-binding screen that also acts as the view for AccountBoundPresenter. The presenter reads
 * the typed account name, password, remark, captcha code, SMS text and chosen groups through the
 * getters here, and it answers through the show and start callbacks. On creation the activity
 * always redirects and finishes. It goes to the phone login page when no phone token is stored,
 * and otherwise to the account login page flagged for binding. The captcha code, SMS content,
 * phone mark and selected groups are filled by dialog callbacks and read back later, so each
 * dialog must run before its getter is used.
 */
package cn.mividor.phonekey.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginWebActivity;
import cn.mividor.phonekey.business.login.threeCertification.ThreeCertificationActivity;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.AccountBoundPresenter;
import cn.mividor.phonekey.ui.dialog.AccountGroupDialog;
import cn.mividor.phonekey.ui.dialog.BindAccountSmsVerifyDialog;
import cn.mividor.phonekey.ui.dialog.GyBaseCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.GyHardCaptchaDialog;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAccountBoundView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import java.util.List;

public class AccountBoundActivity extends BaseActivity implements IAccountBoundView {
    /**
     * Loading dialog from UIThreadUtil. It is set to null after closeDialog or
     * showCloseLoaddingView dismisses it.
     */
    private Dialog waitDialog;
    private GyLinearLayout gyLinearLayoutError;
    private GyEditText mEitAccName;
    private GyEditText mEitPassword;
    private GyEditText etAccountBoundAccount;
    private Button btnBoundAccount;
    private RelativeLayout llAddGroup;
    private TextView tvAddGroup;
    /**
     * Captcha text entered in the captcha dialog. It is null until the first confirmed entry, and
     * each later entry overwrites it.
     */
    String accountBoundVeriticationCode;
    /**
     * Launching intent, stored in initData and read by showIntentMain for its isManager flag.
     */
    private Intent intent;
    private AccountBoundPresenter accountBoundPresenter;
    /**
     * Created anew by each showVerificationDialog call. showDialogBitmap writes into it, so that
     * method needs this dialog to exist first.
     */
    GyBaseCaptchaDialog accountBoundCaptchaDialog;
    /**
     * Groups last confirmed in the group dialog. The field is null until the first confirmation
     * and is handed back to the dialog each time it opens.
     */
    List<GroupListBean> selectGroupInfo;
    BindAccountSmsVerifyDialog verifyDialog;
    /**
     * SMS body passed to showBindSendSmsVerifyView, returned to the presenter by getSmsContent.
     */
    private String sendSmsContent;
    /**
     * Set from the message given to showReplaceCertifivationPhoneDialog and forwarded as
     * phonenumber by startToReplaceCertificationPhoneActivity. It is null if that dialog has not
     * run.
     */
    private String phoneMark;//存储手机标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs first. Both branches below then start another activity and finish this
        // one.
        super.onCreate(savedInstanceState);
        String phoneToken = new PhoneModel(this).loadPhoneToken();
        // With no stored phone token, the phone login page opens instead of the account login
        // page.
        if (TextUtils.isEmpty(phoneToken)) {
            startActivity(new Intent(this, PhoneLoginWebActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(this, AccountLoginWebActivity.class);
        intent.putExtra("ACCOUNT_BIND_TAG", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_bound_account);
    }

    @Override
    protected int setContainerId() {
        return 5;
    }

    @Override
    protected void initView() {
        gyLinearLayoutError = (GyLinearLayout) findViewById(R.id.gy_linearlayout_error);
        mEitAccName = (GyEditText) findViewById(R.id.eit_accountname);
        // Appending an empty string turns the CharSequence from getText into a String. The same
        // pattern is used for the other hints and the toolbar title.
        mEitAccName.setHint(getText(R.string.hint_account_name) + "");

        mEitPassword = (GyEditText) findViewById(R.id.eit_password);
        mEitPassword.setHint(getText(R.string.hint_account_password) + "");
        mEitPassword.setPassWordType();

        etAccountBoundAccount = (GyEditText) findViewById(R.id.et_bind_notename);
        etAccountBoundAccount.setHint(getText(R.string.hint_bind_noteaccount) + "");

        btnBoundAccount = (Button) findViewById(R.id.btn_bound_accout);
        getGyToolBar().setTitleAndColor(getText(R.string.title_account_bound_text) + "");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddGroup = (TextView) findViewById(R.id.tv_add_group);
        tvAddGroup.setHintTextColor(getResources().getColor(R.color.text_server_seach));
        llAddGroup = (RelativeLayout) findViewById(R.id.ll_add_group);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // Every listener below and every presenter-driven callback depends on this presenter and
        // on the intent field, so none of them may run before initData.
        accountBoundPresenter = new AccountBoundPresenter(this, this);
        etAccountBoundAccount.hideLineView();

        btnBoundAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same bind call is repeated from onActivityResult when the certification or
                // phone-replacement screens return their expected result codes.
                accountBoundPresenter.personAccountBound();
            }
        });

        llAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountBoundPresenter.programAddGroup();
            }
        });
    }

    @Override
    public String getAccountName() {
        // Input is trimmed, so an entry of only spaces reaches the presenter as an empty string;
        // the same applies to the password and the remark.
        return mEitAccName.getText().trim();
    }

    @Override
    public String getAccountPassword() {
        return mEitPassword.getText().trim();
    }

    @Override
    public String getVerificationCode() {
        return accountBoundVeriticationCode;
    }

    @Override
    public String getRemarkName() {
        return etAccountBoundAccount.getText().trim();
    }

    @Override
    public void showVerificationDialog() {
        // The first listener stores the typed code and resubmits the bind. The second asks the
        // presenter for a new captcha picture.
        accountBoundCaptchaDialog = new GyHardCaptchaDialog(this, new GyBaseCaptchaDialog.CaptchaListener() {
            @Override
            public void getCaptcha(String content, String md5Content) {
                // The code is stored before programBound runs, so getVerificationCode already
                // returns it during that call.
                accountBoundVeriticationCode = content;
                accountBoundCaptchaDialog.dismiss();
                accountBoundPresenter.programBound();
            }
        }, new GyBaseCaptchaDialog.GetCaptchaPicListener() {
            @Override
            public void getCaptchaPic() {
                accountBoundPresenter.programVeritifcationCode();
            }
        });
        accountBoundCaptchaDialog.cleanCache4Pic();
        accountBoundCaptchaDialog.show();
    }

    @Override
    public void showDialogBitmap(Bitmap bitmap) {
        // This requires showVerificationDialog to have run, because accountBoundCaptchaDialog is
        // assigned only there.
        accountBoundCaptchaDialog.setVeriticationBitmap(bitmap);
    }

    @Override
    public void showErrorText(String error) {
        gyLinearLayoutError.setError(error);
    }

    @Override
    public void showMsgAndIntentMain(String Message) {
        // Shows the toast first, then navigates exactly as showIntentMain does.
        UIThreadUtil.showToast(this, Message);
        showIntentMain();
    }

    @Override
    public void showIntentMain() {
        // If isManager is true, the screen only finishes via showIntentAccountManager. If the
        // extra is false or absent, the main screen opens and this activity finishes.
        if (intent.getBooleanExtra("isManager", false)) {
            showIntentAccountManager();
        } else {
            toMainActivity();
            finish();
        }
    }

    @Override
    public void showIntentOpenQksDialog() {
        Intent intentAccountJumpPager = new Intent();
        // Returns result code 60 with an empty intent. showFinishToAccountBindView returns 59, so
        // the caller can tell the two exits apart.
        setResult(60, intentAccountJumpPager);
        finish();
    }

    @Override
    public void showErrorMessage(String Message) {
        UIThreadUtil.showToast(this, Message);
    }

    @Override
    public void startToReplaceCertificationPhoneActivity() {
        Bundle bundle = new Bundle();
        // Passes the untrimmed account text together with phoneMark, which holds whatever
        // showReplaceCertifivationPhoneDialog last received.
        bundle.putString("account", mEitAccName.getText());
        bundle.putString("phonenumber", phoneMark);
        Intent intent = new Intent(this, ReplaceCertificationPhoneActivity.class);
        intent.putExtras(bundle);
        // Request code 101 is matched in onActivityResult, which resumes binding only when the
        // result code is also 101.
        startActivityForResult(intent, 101);
    }

    @Override
    public void showBindSendSmsVerifyView(String title, String phone, String smsContent) {
        // The text is kept in a field and is also captured by onSendSms, so the composer and
        // getSmsContent use the same body.
        sendSmsContent = smsContent;
        LogUtil.i("sendSmsContent  " + sendSmsContent);
        verifyDialog = new BindAccountSmsVerifyDialog(this, title, smsContent, phone)
                .setBindAccountVerifyListener(new BindAccountSmsVerifyDialog.OnBindAccountVerifyListener() {
                    @Override
                    public void onSendSms(String num) {
                        // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to num,
                        // with sms_body prefilled. The message itself is sent by the user from
                        // that app.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("smsto:" + num));
                        intent.putExtra("sms_body", smsContent);
                        startActivity(intent);

                    }

                    @Override
                    public void onSendSmsFinish() {
                        accountBoundPresenter.presonVerifySmsSend();
                    }

                    @Override
                    public void onClose() {
                        // verifyDialog may already be null here if closeDialog dismissed it
                        // earlier.
                        if (verifyDialog != null) {
                            verifyDialog.dismissWithAnimation();
                        }
                    }
                });
        verifyDialog.show();
    }

    @Override
    public void showVerifyloadingView() {
        waitDialog = UIThreadUtil.showWaitDialog(this);
    }

    @Override
    public String getSmsContent() {
        return sendSmsContent;
    }

    @Override
    public void showIntentAccountManager() {
        // Only finishes; no result is set for the caller.
        finish();
    }

    @Override
    public void showReplaceCertifivationPhoneDialog(String message) {
        // Stored before the dialog opens, so a later startToReplaceCertificationPhoneActivity can
        // forward it.
        phoneMark = message;
        UIThreadUtil.showReplacePhoneDialog(this, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object obj) {
                // On success the account and password fields are cleared. On failure the presenter
                // checks the phone type again.
                mEitAccName.setText("");
                mEitPassword.setText("");
            }

            @Override
            public void onFail(Object obj) {
                accountBoundPresenter.presonValidatePhoneType();
            }
        });
    }

    @Override
    public void showCloseLoadingAndDialogView() {
        closeDialog();
    }

    @Override
    public void showAccountBindView(String content) {
        closeDialog();
        UIThreadUtil.showToast(this, content);
    }

    /**
     * Dismisses the wait dialog, then the SMS verify dialog. Exceptions from dismissing are
     * logged, not rethrown.
     */
    public void closeDialog() {
        try {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
            if (verifyDialog == null) {
                return;
            }
            if (verifyDialog.isShowing()) {
                verifyDialog.dismissWithAnimation();
                // Dropping the reference lets onClose and later calls skip the dismissed dialog.
                verifyDialog = null;
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    @Override
    public void showCloseLoaddingView() {
        // Unlike closeDialog, this leaves the SMS verify dialog open.
        try {
            if (waitDialog == null) {
                return;
            }
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }

        } catch (Exception e) {
            LOGGER.info(e);
        }
    }

    @Override
    public void startToUserRegisterInfoActivity(String accountName) {
        // Request code 52 is used here. onActivityResult, however, resumes binding on result code
        // 52 whatever the request code was.
        Intent intent = new Intent(this, ThreeCertificationActivity.class);
        intent.putExtra("accountName", accountName);
        startActivityForResult(intent, 52);
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showAddGroupPager() {
        tvAddGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotAddGroupPager() {
        tvAddGroup.setVisibility(View.GONE);
    }

    @Override
    public void showNotGroupDialog(String game) {
        // Shows the given text as the title, with one confirm button that only closes the dialog.
        final MaterialDialog dialog = new MaterialDialog(AccountBoundActivity.this);

        dialog.setTitle(game);
        dialog.setPositiveButton(getResources().getText(R.string.btn_text_ensure).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showGroupDialog(List<GroupListBean> list) {
        LogUtil.i("selectGroupInfo :" + selectGroupInfo);
        // The full list and the previously confirmed groups (null the first time) are both handed
        // to the dialog.
        AccountGroupDialog accountGroupDialog = new AccountGroupDialog(AccountBoundActivity.this, list, selectGroupInfo)
                .setConfirmText("确定")
                .setConfirmClickListener(new AccountGroupDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(List<GroupListBean> checked, AccountGroupDialog qksServerDialog) {
                        // Saved before programSelectAccount runs, so getSelectGroup already
                        // returns the new choice during that call.
                        selectGroupInfo = checked;
                        qksServerDialog.setTitleText(AccountBoundActivity.this.getResources().getText(R.string.dialog_text_prompt).toString());
                        accountBoundPresenter.programSelectAccount();
                        qksServerDialog.dismissWithAnimation();
                    }
                });

        accountGroupDialog.show();
    }

    @Override
    public List<GroupListBean> getSelectGroup() {
        return selectGroupInfo;
    }

    @Override
    public void showDefaultSelectText() {
        // Clears the text, then restores the hint colour and the default add-group prompt.
        tvAddGroup.setText("");
        tvAddGroup.setTextColor(getResources().getColor(R.color.text_server_seach));
        tvAddGroup.setText(getResources().getText(R.string.txt_text_add_group).toString());
    }

    @Override
    public void showSelectGroupText(String games) {
        // Replaces the default prompt with the fixed added-group text in the tishi colour.
        tvAddGroup.setText(getResources().getText(R.string.txt_text_account_addgroup).toString());
        tvAddGroup.setTextColor(getResources().getColor(R.color.tishi));
    }

    @Override
    public void showStartToReplaceQksFragment(String jumpflag) {
        accountBoundPresenter.programAccountJumpPager(jumpflag);
    }

    @Override
    public boolean getIsJumpAccountBindView() {
        // Read from getIntent on each call, defaulting to false when the extra is absent.
        return getIntent().getBooleanExtra("isJumpAccountBind", false);
    }

    @Override
    public void startToMainActivity(String errorMessage) {

        Intent intent = new Intent(this, MainActivity.class);
        // Opens the main screen with isEntityLock set to true and the error text under
        // entityqks_errormessage. This activity is not finished here.
        intent.putExtra("isEntityLock", true);
        intent.putExtra("entityqks_errormessage", errorMessage);
        startActivity(intent);
    }

    @Override
    public void showFinishToAccountBindView(String jumpflag) {
        UIThreadUtil.showPromptJumpDialog(this,
                getResources().getText(R.string.dialog_text_open_qks).toString(),
                R.string.dialog_text_replace,
                new PhoneDialogListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Intent intentAccountJumpPager = new Intent();
                        // Result 59 is returned only when the prompt dialog's confirm callback
                        // fires.
                        setResult(59, intentAccountJumpPager);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("requestCode : " + requestCode + "resultCode : " + resultCode);
        // Example: ReplaceCertificationPhoneActivity started with 101 and returning 101 resumes
        // binding, while returning any other code does nothing here.
        if (requestCode == 101 && resultCode == 101) {
            accountBoundPresenter.personAccountBound();
        }

        // Only the result code is checked, so any child activity returning 52 starts a new bind
        // attempt.
        if (resultCode == 52) {
            accountBoundPresenter.personAccountBound();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
