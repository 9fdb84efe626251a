/*
 * Binds an account to the phone and then routes the user onward. personAccountBound checks the
 * input locally and asks the server whether an image code is needed. It then either shows the code
 * dialog, whose image and cookie come from programVeritifcationCode, or calls programBound
 * directly. programBound sends the credentials. A success goes to bindAccount, and a failure
 * branches on the server error code. One of those codes starts SMS verification:
 * presonVerifySmsSend stores the credentials in fields and polls programVerifySmsSend on each
 * timer report. Polling stops on success, on a NeedBinding answer, or when time runs out.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.IsUserVeriticationBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.ui.timepaker.SmsSendVerifyTimer;
import cn.mividor.phonekey.util.crypto.MD5Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IAccountBoundView;

import java.util.List;

public class AccountBoundPresenter extends BasePresenter {
    /**
     * Set only when programVeritifcationCode succeeds, then sent with the binding request. It
     * stays null if no code image was ever loaded.
     */
    private String codeCookie;//验证码服务器返回cookie 保存
    private IAccountBoundView iAccountBoundView;//接口管理类
    private AccountModel accountModel;
    private final PhoneModel phoneModel;
    /**
     * Holds the last remaining time reported by smsVerifyTimer. The SMS poll failure handler reads
     * it to decide whether to stop polling.
     */
    private int countTime;//初始化剩余时间
    private String smsContent;
    private SmsSendVerifyTimer smsVerifyTimer;
    private MessageModel messageModel;
    private final ProjectModel projectModel;
    //成功登录标识
    private boolean isLoginSuccessFlag;

    //账号 密码 令牌 手机号码
    private String accountName;
    /**
     * These values are copied once in presonVerifySmsSend, so every poll sends the same encoded
     * name, MD5 password, phone token and AES phone number, even if the input fields change
     * meanwhile.
     */
    private String passWord;
    private String phoneToken;
    private String phonuNumber;

    public AccountBoundPresenter(IAccountBoundView iAccountBoundView, Context context) {
        super(iAccountBoundView, context);
        this.iAccountBoundView = iAccountBoundView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        messageModel = new MessageModel(context);
        projectModel = new ProjectModel(context);
    }


    //账号绑定
    public void personAccountBound() {

        // The checks run in this order: empty name or password, account format, password length,
        // phone token, remark length. Each check shows its own message and returns, so at most one
        // error appears per tap.
        if ((null == iAccountBoundView.getAccountName() || "".equals(iAccountBoundView.getAccountName()))
                || (null == iAccountBoundView.getAccountPassword() || "".equals(iAccountBoundView.getAccountPassword()))) {

            iAccountBoundView.showErrorText(context.getText(R.string.error_account_password_number_isEmpty) + "");
            return;
        }
        boolean isAccountTrue = CheckParameterUtil.isAccountQualified(iAccountBoundView.getAccountName());
        if (!isAccountTrue) {
            iAccountBoundView.showErrorText(context.getText(R.string.error_account_number_check).toString());
            return;
        }
        boolean isPasswTrue = CheckParameterUtil.isPasswLength(iAccountBoundView.getAccountPassword());
        if (!isPasswTrue) {
            iAccountBoundView.showErrorText(context.getText(R.string.error_password_check).toString());
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) return;
        // The remark is optional: an empty remark passes. A non-empty remark longer than 4
        // characters is rejected, so "abcd" passes and "abcde" shows error_account_note_length.
        if (!TextUtils.isEmpty(iAccountBoundView.getRemarkName())
                && iAccountBoundView.getRemarkName().length() > 4) {
            iAccountBoundView.showErrorText(context.getText(R.string.error_account_note_length).toString());
            return;
        }
        // Asks whether the "login" scenario needs an image code for this phone token. getNeedCode
        // true shows the dialog instead of sending the binding request. False calls programBound
        // right away.
        accountModel.loadIsUseVerification(phoneModel.loadPhoneToken(), "login",
                new PhoneKeyListener<IsUserVeriticationBean>() {
                    @Override
                    public void onSuccess(IsUserVeriticationBean isUserVeriticationBean) {
                        if (isUserVeriticationBean.getNeedCode()) {
                            //显示验证码
                            iAccountBoundView.showVerificationDialog();
                        } else {
                            //调用账号绑定接口
                            programBound();
                        }
                    }

                    @Override
                    public void onFail(IsUserVeriticationBean isUserVeriticationBean) {
                        iAccountBoundView.showErrorText(isUserVeriticationBean.getErrorMessage());
                    }
                });
    }

    //获取验证码图片
    public void programVeritifcationCode() {
        // Uses the same "login" scenario as the check in personAccountBound. The returned cookie
        // is kept so the server can match the typed code to this image.
        accountModel.loadVerificationCode("login", new PhoneKeyListener<VerificationCodeBean>() {
            @Override
            public void onSuccess(VerificationCodeBean verificationCodeBean) {
                //保存返回cookie
                codeCookie = verificationCodeBean.getCodeCookie();
                //显示验证码
                iAccountBoundView.showDialogBitmap(verificationCodeBean.getVerificationBitmap());
            }

            @Override
            public void onFail(VerificationCodeBean verificationCodeBean) {
                iAccountBoundView.showErrorText(context.getText(R.string.netstatus_connect_error) + "");
            }
        });
    }


    //进行账号绑定请求
    public void programBound() {
        // Clears any success from an earlier attempt. Without this, an SMS poll started after this
        // request would return early.
        isLoginSuccessFlag = false;
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) return;
        // The account name goes through getEncodeAccountName and the password through
        // MD5Util.encode; the raw password is never passed. codeCookie is whatever the last image
        // fetch stored, or null.
        accountModel.loadAccountBinding(accountModel.getEncodeAccountName(iAccountBoundView.getAccountName())
                , phoneModel.loadPhoneToken()
                , iAccountBoundView.getVerificationCode()
                , codeCookie
                , MD5Util.encode(iAccountBoundView.getAccountPassword())
                , new PhoneKeyListener<AccountLoginBean>() {
                    @Override
                    public void onSuccess(AccountLoginBean accountLoginBean) {
                        bindAccount(accountLoginBean);
                    }

                    @Override
                    public void onFail(AccountLoginBean accountLoginBean) {
                        // ParamError and any unlisted code show inline error text, while
                        // LowVersion uses showErrorMessage instead. NeedThreeTerms opens the
                        // registration info screen with the typed account name.
                        // NeedChangePhoneOauth offers to replace the certification phone, passing
                        // the server's phone mask. PhoneNumInconsistent shows the message and then
                        // goes to the main screen.
                        switch (accountLoginBean.getError()) {
                            case "ParamError":
                                iAccountBoundView.showErrorText(accountLoginBean.getErrorMessage());
                                break;
                            case "LowVersion":
                                iAccountBoundView.showErrorMessage(accountLoginBean.getErrorMessage());
                                break;
                            case "NeedDeliverMessage":
                                LogUtil.i("msgContent  " + accountLoginBean.toString());
                                // The prompt is built as the dialog_text_send_tips_before text,
                                // then the stored phone mask, then the dialog_text_send_tips_after
                                // text. The server's target numbers and message content are passed
                                // to the SMS view unchanged.
                                String msgContent = context.getResources().getText(R.string.dialog_text_send_tips_before).toString() +
                                        phoneModel.loadPhoneMask() + context.getResources().getText(R.string.dialog_text_send_tips_after).toString();
                                iAccountBoundView.showBindSendSmsVerifyView(msgContent, accountLoginBean.getMsgMoblies(), accountLoginBean.getMsgContent());
                                break;
                            case "NeedThreeTerms":
                                iAccountBoundView.startToUserRegisterInfoActivity(iAccountBoundView.getAccountName());
                                break;
                            case "NeedChangePhoneOauth":
                                iAccountBoundView.showReplaceCertifivationPhoneDialog(accountLoginBean.getPhoneMask());
                                break;
                            case "PhoneNumInconsistent":
                                iAccountBoundView.showMsgAndIntentMain(accountLoginBean.getErrorMessage());
                                break;
                            default:
                                iAccountBoundView.showErrorText(accountLoginBean.getErrorMessage());
                                break;
                        }
                    }
                });
    }


    /**
     * Decides what the group picker shows. No account token, or null group info, gives the
     * dialog_text_not_group message. An empty filtered list gives dialog_text_not_add_group.
     * Otherwise the groups returned by getGroupLessThanFiveAccount are offered.
     */
    public void programAddGroup() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            //没有账号令牌 无法使用
            iAccountBoundView.showNotGroupDialog(context.getResources().getText(R.string.dialog_text_not_group).toString());
            return;
        }

        List<GroupInfoBean> allGroupInfo = accountModel.getAllGroupInfo();
        //判断是否为空
        if (null == allGroupInfo) {
            iAccountBoundView.showNotGroupDialog(context.getResources().getText(R.string.dialog_text_not_group).toString());
            return;
        }

        //获取当前未满五个账号的组
        List<GroupListBean> groupLessThanFiveAccount = accountModel.getGroupLessThanFiveAccount(allGroupInfo, accountModel.loadAccountInfo());
        if (null != groupLessThanFiveAccount) {
            // An empty list means every group already failed the filter for the stored accounts,
            // so there is nothing to add to.
            if (groupLessThanFiveAccount.isEmpty()) {
                iAccountBoundView.showNotGroupDialog(context.getResources().getText(R.string.dialog_text_not_add_group).toString());
                return;
            }
        }

        iAccountBoundView.showGroupDialog(groupLessThanFiveAccount);

    }

    public void programSelectAccount() {

        // A non-null, non-empty selected group shows the toast_add_select_group text. Null or
        // empty restores the default text.
        if (iAccountBoundView.getSelectGroup() != null && !iAccountBoundView.getSelectGroup().isEmpty()) {
            iAccountBoundView.showSelectGroupText(context.getResources().getText(R.string.toast_add_select_group).toString());
        } else {
            iAccountBoundView.showDefaultSelectText();
        }
    }

    public void programAccountJumpPager(String accountToken) {
        // The same flag that chooses this route also chooses the success route in
        // programOpenPhoneKey. Both routes receive the account token.
        if (iAccountBoundView.getIsJumpAccountBindView()) {
            //关闭当前页面到绑定页面
            iAccountBoundView.showFinishToAccountBindView(accountToken);
        } else {
            //跳转到主页面
            iAccountBoundView.startToMainActivity(accountToken);
        }

    }

    public void programOpenPhoneKey() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) return;
        //计算动态码
        String dynamicCode = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes()
                , phoneModel.loadVerificationCodeAes()
                , projectModel.loadOffset());

        accountModel.loadOpenPhoneKey(phoneModel.loadPhoneToken(), accountModel.loadAccountToken(), dynamicCode, new PhoneKeyListener<NetBaseBean>() {

            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                // When the view reports the bind-view route, the user is asked about opening the
                // phone key screen. Otherwise the main screen opens directly.
                if (iAccountBoundView.getIsJumpAccountBindView()) {
                    //显示是否跳转安全控件界面
                    iAccountBoundView.showIntentOpenQksDialog();
                } else {
                    //跳转主页面
                    iAccountBoundView.showIntentMain();
                }

            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                // A failure still leads to the main screen after the error is shown. The account
                // has already been saved by bindAccount, so it stays bound even when opening the
                // phone key fails.
                iAccountBoundView.showErrorText(netBaseBean.getErrorMessage());
                //跳转主页面
                iAccountBoundView.showIntentMain();
            }
        });
    }

    /**
     * 点击替换手机按钮
     */
    public void presonValidatePhoneType() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) return;
        // Unlike programBound, this sends the account name as typed, without getEncodeAccountName.
        String accountName = iAccountBoundView.getAccountName();
        accountModel.loadvAalidateBingType(accountName, phoneModel.loadPhoneToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                //跳转
                iAccountBoundView.startToReplaceCertificationPhoneActivity();
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                iAccountBoundView.showErrorMessage(netBaseBean.getErrorMessage());
            }
        });
    }

    /**
     * 发送验证短信是否成功
     */
    public void presonVerifySmsSend() {
        // These fields are read by each later programVerifySmsSend call. The loading view is shown
        // before the timer starts.
        phonuNumber = phoneModel.loadPhoneNumberAes();
        phoneToken = phoneModel.loadPhoneToken();
        smsContent = iAccountBoundView.getSmsContent();
        accountName = accountModel.getEncodeAccountName(iAccountBoundView.getAccountName());
        passWord = MD5Util.encode(iAccountBoundView.getAccountPassword());
        iAccountBoundView.showVerifyloadingView();

        //计算剩余时间
        smsVerifyTimer = new SmsSendVerifyTimer();
        smsVerifyTimer.startTime();
        smsVerifyTimer.setTimeListener(new SmsSendVerifyTimer.CountTimerListener() {
            @Override
            public void onTimer(int time) {
                countTime = time;
                programVerifySmsSend(countTime);
            }
        });
    }

    /**
     * 验证账号是否登录成功
     */
    public void programVerifySmsSend(int time) {
        if (isLoginSuccessFlag) {
            return;
        }
        // A success marks the login as done, closes the loading view and dialog, and stops the
        // timer before bindAccount runs. This keeps a pending timer report from starting another
        // check.
        accountModel.loadCheckUserDeliverMessage(smsContent, phonuNumber, phoneToken, accountName, passWord, "login",
                new PhoneKeyListener<AccountLoginBean>() {
                    @Override
                    public void onSuccess(AccountLoginBean accountLoginBean) {
                        //登录成功
                        isLoginSuccessFlag = true;
                        iAccountBoundView.showCloseLoadingAndDialogView();
                        smsVerifyTimer.clearTimer();
                        //进行绑定成功处理
                        bindAccount(accountLoginBean);
                    }

                    @Override
                    public void onFail(AccountLoginBean accountLoginBean) {
                        // NeedBinding ends polling at once, whatever time remains, and shows the
                        // bind view with the server message.
                        if ("NeedBinding".equals(accountLoginBean.getError())) {
                            //账号未绑定
                            smsVerifyTimer.clearTimer();
                            iAccountBoundView.showAccountBindView(accountLoginBean.getErrorMessage());

                            return;
                        }
                        //判断时间
                        if (countTime <= 0) {
                            //关闭短信验证界面
                            smsVerifyTimer.clearTimer();
                            iAccountBoundView.showCloseLoaddingView();
                            iAccountBoundView.showErrorMessage(accountLoginBean.getErrorMessage());
                        }
                    }
                });
    }

    private void bindAccount(AccountLoginBean accountLoginBean) {
        // An empty access token is treated as a failed binding. A token that is already stored
        // locally is rejected as a duplicate, and nothing is saved.
        if (TextUtils.isEmpty(accountLoginBean.getAccessToken())) {
            iAccountBoundView.showErrorText("" + context.getText(R.string.error_account_bound_error));
        } else {
            //判断账号是否已存储
            if (accountModel.loadNativeAccountIsExist(accountLoginBean.getAccessToken())) {
                iAccountBoundView.showErrorText("" + context.getText(R.string.toast_account_is_exist));
            } else {
                //本地存储账号和令牌
                accountModel.saveAccountInfo(accountLoginBean.getAccessToken(),
                        accountLoginBean.getOldAccountToken(),
                        accountLoginBean.getAccountMask(),
                        iAccountBoundView.getRemarkName(),
                        accountLoginBean.getAccountUniqueId());
                //保存账号备注
                accountModel.saveRemarkName(iAccountBoundView.getRemarkName());
                //更新选择后的账号的组信息
                if (iAccountBoundView.getSelectGroup() != null && !iAccountBoundView.getSelectGroup().isEmpty()) {
                    accountModel.updataAccountGroupId(iAccountBoundView.getSelectGroup(),
                            accountLoginBean.getAccessToken());
                }
                // This runs before the routing switch below. The EkeyNeedOpen branch calls
                // programOpenPhoneKey, which reads the account token through loadAccountToken.
                accountModel.saveAccountToken(accountLoginBean.getAccessToken());
                //保存账号掩码
                accountModel.saveAccountMask(accountLoginBean.getAccountMask());
                //上传推送服务
                messageModel.loadPushToken(accountLoginBean.getAccessToken(),
                        "user",
                        messageModel.loadPushClientId());
                //备份数据库
                phoneModel.setBackUpDB();

                // The error field here is read even on success. Warning shows the message and then
                // goes to the main screen. NotPhoneEKey shows the replace fragment with the
                // message. EkeyNeedOpen opens the phone key first. Any other value goes straight
                // to the main screen.
                switch (accountLoginBean.getError()) {
                    case "Warning":
                        iAccountBoundView.showMsgAndIntentMain(accountLoginBean.getErrorMessage());
                        break;
                    case "NotPhoneEKey":
                        iAccountBoundView.showStartToReplaceQksFragment(accountLoginBean.getErrorMessage());
                        break;
                    case "EkeyNeedOpen":
                        //开启手机令牌
                        programOpenPhoneKey();
                        break;
                    default:
                        iAccountBoundView.showIntentMain();
                        break;
                }
            }
        }
    }
}
