/*
 * Drives the account login screen by checking the form input, asking the server whether a picture
 * verification code is needed, and then sending the login request with the encoded account name
 * and an MD5-hashed password. Server error codes are mapped to view actions such as registration,
 * phone re-certification, binding or a prompt to send an SMS. In the SMS case a countdown timer
 * repeatedly asks the server whether the message has arrived until login succeeds, the server asks
 * to rebind, or time runs out. A successful login stores the access token, account mask and remark
 * name, registers the push token and picks the next screen from the returned status.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.IsUserVeriticationBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.ui.timepaker.SmsSendVerifyTimer;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IAccountLoginView;

public class AccountLoginPresenter extends BasePresenter {
    IAccountLoginView iAccountLoginView;
    AccountModel accountModel;
    private final PhoneModel phoneModel;
    private final ProjectModel projectModel;
    private MessageModel messageModel;
    /**
     * Cookie returned with the verification image; programLogin sends it with the typed code, and
     * it stays null until programVeritifcationCode has succeeded once.
     */
    String codeCookie;
    /**
     * Credentials and SMS content captured once by presonVerifySmsSend, so every polling request
     * during one countdown sends the same values even if the form changes.
     */
    private String accountName;
    private String passWord;
    private String smsContent;
    private String phonuNumber;
    private String phoneToken;

    /**
     * Latest remaining time reported by the timer; programVerifySmsSend compares it with the value
     * it was called with to tell whether a new tick arrived while its request was in flight.
     */
    private int countTime;
    private SmsSendVerifyTimer smsVerifyTimer;
    /**
     * Set when the SMS check logs in, so timer ticks that arrive after success send no more
     * requests; programLogin resets it at the start of each attempt.
     */
    private boolean isLoginSuccessFlag;

    public AccountLoginPresenter(IAccountLoginView iAccountLoginView, Context context) {
        super(iAccountLoginView, context);
        this.iAccountLoginView = iAccountLoginView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);
        messageModel = new MessageModel(context);
    }

    //点击登录
    public void personAccountLogin() {
        // Checks run in order and stop at the first failure, so only one error text is shown at a
        // time.
        if (TextUtils.isEmpty(iAccountLoginView.getAccountName()) || TextUtils.isEmpty(iAccountLoginView
                .getAccountPassword())) {
            iAccountLoginView.showErrorText("" + context.getText(R.string.error_account_password_number_isEmpty));
            return;
        }
        if (!CheckParameterUtil.isAccountQualified(iAccountLoginView.getAccountName())) {
            iAccountLoginView.showErrorText("" + context.getText(R.string.error_account_number_check));
            return;
        }
        if (!CheckParameterUtil.isPasswLength(iAccountLoginView.getAccountPassword())) {
            iAccountLoginView.showErrorText(context.getText(R.string.error_password_check).toString());
            return;
        }
        // Uses the BasePresenter check; a true result ends the login here without a request.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {

            return;
        }
        // An optional remark name longer than four characters is rejected, for example a
        // five-character name; an empty one passes.
        if (!TextUtils.isEmpty(iAccountLoginView.getRemarkName()) && iAccountLoginView.getRemarkName().length() > 4) {
            iAccountLoginView.showErrorText(context.getText(R.string.error_account_note_length).toString());
            return;
        }

        // The "qlogin" scene asks the server whether this login needs a picture code; if so the
        // dialog is shown and the login request waits for the user to enter the code.
        accountModel.loadIsUseVerification(phoneModel.loadPhoneToken(), "qlogin",
                new PhoneKeyListener<IsUserVeriticationBean>() {
            @Override
            public void onSuccess(IsUserVeriticationBean data) {
                if (data.getNeedCode()) {
                    iAccountLoginView.showVerificationDialog();
                } else {
                    programLogin();
                }
            }

            @Override
            public void onFail(IsUserVeriticationBean data) {
                iAccountLoginView.showErrorText(data.getErrorMessage());

            }
        });
    }

    //获取账号验证码以及图片
    public void programVeritifcationCode() {
        // Uses the same "qlogin" scene as the check in personAccountLogin, so the returned cookie
        // matches the code the login request will send.
        accountModel.loadVerificationCode("qlogin", new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean data) {
                codeCookie = data.getCodeCookie();
                LogUtil.i("codeCookie : " + codeCookie);
                iAccountLoginView.showDialogBitmap(data.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean data) {
                iAccountLoginView.showErrorText("" + context.getText(R.string.netstatus_connect_error));
            }
        });
    }

    /**
     * 进行登录
     */
    public void programLogin() {
        // Clears the flag from any earlier attempt, so a new SMS polling round can run after this
        // login.
        isLoginSuccessFlag = false;
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        accountModel.loadAccountLogin(accountModel.getEncodeAccountName(iAccountLoginView.getAccountName()),
                phoneModel.loadPhoneToken(), iAccountLoginView.getVerificationCode(), codeCookie,
                MD5Util.encode(iAccountLoginView.getAccountPassword()), new PhoneKeyListener<AccountLoginBean>() {
                    @Override
                    public void onSuccess(final AccountLoginBean data) {
                        bindAccount(data);
                    }

                    @Override
                    public void onFail(final AccountLoginBean data) {
                        // Each server error string selects one follow-up view action; unknown
                        // codes fall through to showing the server message.
                        switch (data.getError()) {
                            case "NeedThreeTerms":
                                iAccountLoginView.startToUserRegisterInfoActivity(iAccountLoginView.getAccountName());
                                break;
                            case "ParamError":
                                iAccountLoginView.showErrorText(data.getErrorMessage());
                                break;
                            case "NeedChangePhoneOauth":
                                iAccountLoginView.showReplaceCertifivationPhoneDialog(data.getPhoneMask(),
                                        iAccountLoginView.getAccountName());
                                break;
                            case "PhoneNumInconsistent":
                                iAccountLoginView.showMsgIntentMain(data.getErrorMessage());
                                break;
                            case "NoBindingPhone":
                                iAccountLoginView.showMsgIntentBingding(data.getErrorMessage());
                                break;
                            case "NeedDeliverMessage":
                                LogUtil.i("msgContent  " + data.toString());
                                // The prompt text is built from the two tip resources with the
                                // stored phone mask in between; the target numbers and message
                                // content come from the response.
                                iAccountLoginView.showBindSendSmsVerifyView(context.getResources()
                                        .getText(R.string.dialog_text_send_tips_before)
                                        .toString() + phoneModel.loadPhoneMask() + context.getResources()
                                        .getText(R.string.dialog_text_send_tips_after).toString(), data.getMsgMoblies(),
                                        data.getMsgContent());
                                break;
                            case "LowVersion":
                                iAccountLoginView.showErrorMessage(data.getErrorMessage());
                                break;
                            default:
                                LogUtil.i("default");
                                iAccountLoginView.showErrorText(data.getErrorMessage());
                                break;
                        }

                    }
                });
    }

    /***************
     * 手机口令模块
     **************/
    public void programOpenPhoneKey() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        // The phone key is derived locally from the stored encrypted phone number, the stored
        // encrypted verification code and the project offset.
        final String mOpenPhoneKey = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel
                .loadVerificationCodeAes(), projectModel.loadOffset());

        accountModel.loadOpenPhoneKey(phoneModel.loadPhoneToken(), accountModel.loadAccountToken(), mOpenPhoneKey,
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        // On success the stored QKS state is cleared before moving to the main
                        // screen with a dialog.
                        UrlCommonParamters.setQksState(null);
                        iAccountLoginView.showIntentMainHasDialog();
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        // On failure the error is shown and the view still moves to the main
                        // screen, so login is not blocked by a failed key opening.
                        iAccountLoginView.showErrorText(data.getErrorMessage());
                        iAccountLoginView.showIntentMain();
                    }
                });
    }

    /******************
     * 校验账号绑定类型
     *******************/
    public void presonValidatePhoneType() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        accountModel.loadvAalidateBingType(iAccountLoginView.getAccountName(), phoneModel.loadPhoneToken(),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean data) {
                        iAccountLoginView.startToReplaceCertificationPhoneActivity();
                    }

                    @Override
                    public void onFail(NetBaseBean data) {
                        iAccountLoginView.showErrorMessage(data.getErrorMessage());
                    }
                });
    }

    /**
     * Starts the SMS confirmation loop: input is captured into fields, the loading view is shown
     * and each timer tick triggers one check with the remaining time.
     */
    public void presonVerifySmsSend() {
        phonuNumber = phoneModel.loadPhoneNumberAes();
        phoneToken = phoneModel.loadPhoneToken();
        smsContent = iAccountLoginView.getSmsContent();
        accountName = accountModel.getEncodeAccountName(iAccountLoginView.getAccountName());
        passWord = MD5Util.encode(iAccountLoginView.getAccountPassword());
        iAccountLoginView.showVerifyloadingView();
        smsVerifyTimer = new SmsSendVerifyTimer();
        smsVerifyTimer.startTime();
        smsVerifyTimer.setTimeListener(new SmsSendVerifyTimer.CountTimerListener() {
            @Override
            public void onTimer(int time) {
                LogUtil.i("onTime : " + time);
                // The field is updated before the call, so an in-flight request's onFail sees the
                // newest tick.
                countTime = time;
                programVerifySmsSend(countTime);
            }
        });

    }

    /**
     * The countTime parameter is the tick value at the time this request was sent; the field of
     * the same name holds the latest tick.
     */
    public void programVerifySmsSend(final int countTime) {
        if (isLoginSuccessFlag) {
            return;
        }
        LogUtil.i("phonuNumber : " + phonuNumber);
        accountModel.loadCheckUserDeliverMessage(smsContent, phonuNumber, phoneToken, accountName, passWord, "qlogin",
                new PhoneKeyListener<AccountLoginBean>() {
                    @Override
                    public void onSuccess(final AccountLoginBean data) {
                        isLoginSuccessFlag = true;
                        iAccountLoginView.showCloseLoadingAndDialogView();
                        smsVerifyTimer.clearTimer();
                        bindAccount(data);
                    }

                    @Override
                    public void onFail(final AccountLoginBean data) {
                        // "NeedLogin" ends the loop at once, whatever time is left, and shows the
                        // binding view.
                        if ("NeedLogin".equals(data.getError())) {
                            smsVerifyTimer.clearTimer();
                            iAccountLoginView.showAccountBindView(data.getErrorMessage());
                        } else {
                            // Time is up: the timer stops, loading closes and the last server
                            // message is shown.
                            if (AccountLoginPresenter.this.countTime <= 0) {
                                smsVerifyTimer.clearTimer();
                                iAccountLoginView.showCloseLoaddingView();
                                iAccountLoginView.showErrorMessage(data.getErrorMessage());
                            } else {
                                // No tick has arrived since this request was sent, so it returns
                                // and leaves the next tick to send a new request. For example, a
                                // request sent at 30 that fails while the field is still 30 stops
                                // here, and tick 29 sends the next one.
                                if (AccountLoginPresenter.this.countTime == countTime) {
                                    //等待客户端自己终止
                                    return;
                                } else {
                                    // A tick arrived during the request, so it retries at once
                                    // with the latest value. For example, a request sent at 30
                                    // that fails while the field is 28 calls again with 28.
                                    programVerifySmsSend(AccountLoginPresenter.this.countTime);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Shared by the direct login and the SMS check. An empty access token counts as a failed
     * login, and nothing is saved or registered.
     */
    private void bindAccount(AccountLoginBean data) {
        if (TextUtils.isEmpty(data.getAccessToken())) {
            iAccountLoginView.showErrorText(context.getText(R.string.error_account_login_error).toString());
        } else {
            // Both branches save the same account info; they differ only in the remark name, which
            // is stored as an empty string when the field is blank.
            if (TextUtils.isEmpty(iAccountLoginView.getRemarkName())) {
                accountModel.saveAccountInfo(data.getAccessToken(), null, data.getAccountMask());
                accountModel.saveRemarkName("");
            } else {
                accountModel.saveAccountInfo(data.getAccessToken(), null, data.getAccountMask());
                accountModel.saveRemarkName(iAccountLoginView.getRemarkName());
            }
            // Registers the push client id against the new access token with the "user" type
            // before the token is saved locally.
            messageModel.loadPushToken(data.getAccessToken(), "user", messageModel.loadPushClientId());
            accountModel.saveAccountToken(data.getAccessToken());
            accountModel.saveAccountMask(data.getAccountMask());
            // Even on success the response error field carries a status that selects the next
            // screen; any other value goes straight to the main screen.
            switch (data.getError()) {
                case "EkeyNeedOpen":
                    iAccountLoginView.showMsgIntentPhonekey(data.getErrorMessage());
                    break;
                case "Warning":
                    iAccountLoginView.showMsgIntentMain(data.getErrorMessage());
                    break;
                case "NotPhoneEKey":
                    iAccountLoginView.showStartToReplaceQksFragment(data.getErrorMessage());
                    break;
                default:
                    iAccountLoginView.showIntentMain();
                    break;
            }
        }
    }
}
