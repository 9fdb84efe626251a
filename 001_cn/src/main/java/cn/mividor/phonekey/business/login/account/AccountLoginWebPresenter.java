/*
 * Drives a web-based account login screen: it builds the login page URL from device, phone and
 * group details, then reacts to events the page reports, such as SMS requests and certification
 * prompts. After the user sends an uplink SMS, the operate info is saved and a timer polls the
 * server on each tick until success, failure or timeout, with a flag keeping only one poll request
 * in flight. A saved operate info left by an interrupted binding can be retried later to finish
 * the binding without user action. A successful login is stored through the account model and
 * broadcast, and the view is sent to the main screen.
 */
package cn.mividor.phonekey.business.login.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginOperateInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.timepaker.SmsSendVerifyTimer;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;

import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.util.List;

public class AccountLoginWebPresenter extends BasePresenter {

    private final IAccountLoginWebActivity view;
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    /**
     * Created anew by each personAlreadySentUplinkSMS call; the poll callbacks call clearTimer on
     * it, so polling expects that method to have run first.
     */
    private SmsSendVerifyTimer smsVerifyTimer;
    private final ProjectModel projectModel;
    /**
     * Set while a verify request is outstanding so timer ticks don't start overlapping requests;
     * every path through the poll resets it.
     */
    private boolean isNewLoginLoading = false;
    /**
     * Filled by programReplacePhoneCertification and read later by personValidatePhoneType once
     * the user confirms the dialog.
     */
    private AccountLoginWebBean replacePhoneCertificationEntity;

    public AccountLoginWebPresenter(IAccountLoginWebActivity activity, Context context) {
        super(activity, context);
        this.view = activity;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        projectModel = new ProjectModel(context);
    }

    /**
     * Builds the page URL as a query string of device details, the decrypted phone number and the
     * phone token; the path and the extra binding parameters depend on whether the view came from
     * the first screen.
     */
    public String programGetLoadUrl() {
        String parameters = "?";
        String phoneNo = "";
        parameters += "deviceId=" + UrlCommonParamters.getDeviceId();
        parameters += "&deviceModel=" + UrlCommonParamters.getDeviceModel();
        parameters += "&appVersion=" + UrlCommonParamters.getAppVersion();
        parameters += "&osVersion=" + UrlCommonParamters.getOsVersion();
        parameters += "&osType=" + "android";

        //解密本地保存的手机号
        AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        try {
            phoneNo = aesUtil.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // On decryption failure the page still loads, with phoneNo set to 0.
            phoneNo = "0";
        }

        parameters += "&phoneNo=" + phoneNo;
        parameters += "&phoneToken=" + phoneModel.loadPhoneToken();

        String urlTag;
        // Not coming from the first screen means adding another account, so the URL asks for
        // binding and lists the groups that still have room.
        if (!view.getIsComeFromFirst()) {
            parameters += "&accountbinding=true";
            //这个地方还需要知道账号分组，然后判断有没有可以绑定的分组，然后作为参数添加
            //获取账号数少于五个的分组
            List<GroupListBean> lists = accountModel.getGroupLessThanFiveAccount();
            //根据本地的账号数量来翻分组
            if (lists != null && lists.size() != 0) {
                // Each group becomes its URL-encoded name, an underscore and its id, joined by
                // commas; for example groups (A, 3) and (B, 7) give A_3,B_7.
                StringBuilder stringBuilder = new StringBuilder();
                for (GroupListBean groupListBean : lists) {
                    Log.i("----->", "groupInfoBean is " + groupListBean.getGroupName());
                    stringBuilder.append(Uri.encode(groupListBean.getGroupName()));
                    stringBuilder.append("_");
                    stringBuilder.append(groupListBean.getGroupId());
                    stringBuilder.append(",");
                }
                // Drops the trailing comma; the list is non-empty here, so there is always one to
                // drop.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                parameters += "&userGroup=" + stringBuilder.toString();
            }
            urlTag = "newAddAccount";
        } else {
            urlTag = "newAccountLogin";
        }
        Log.i("----->v5", "https://api.example/account/" + "accountLogin");
        return "https://api.example/account/" + urlTag + parameters;
    }

    /**
     * Parses the page's JSON into SmsEntity and asks the view to open the SMS composer with that
     * number and body.
     */
    public void personSendSms(String info) {
        Gson gson = new Gson();
        SmsEntity smsEntity = gson.fromJson(info, SmsEntity.class);
        view.showIntentSms(smsEntity.phoneNum, smsEntity.text);
    }

    /**
     * Called once the user has sent the uplink SMS: saves the raw info so the check can be retried
     * later, shows the countdown and starts a fresh timer whose ticks trigger polls.
     */
    public void personAlreadySentUplinkSMS(String info) {
        view.showCountDownView();
        accountModel.saveAccountLoginOperateInfo(info);
        smsVerifyTimer = new SmsSendVerifyTimer();
        smsVerifyTimer.startTime();
        smsVerifyTimer.setTimeListener(time -> {
            // A tick of -1000 only hides the countdown and skips polling.
            if (time == -1000) {
                view.showDisCountDownView();
                return;
            } else if (time == 0) {
                //超时跳转到首页
                view.showIntentMain();
                //请求上行短信回调接口
            }
            // Reached on normal ticks and on the zero tick too, so a timeout navigates to main and
            // still polls one last time.
            programPollingSentUplinkSMS();
        });
    }


    /**
     * 请求是否发送上行短信回调接口
     */
    public void programPollingSentUplinkSMS() {
        // Skips this tick while the previous request has not answered.
        if (isNewLoginLoading) {
            return;
        }
        isNewLoginLoading = true;
        AccountLoginOperateInfoBean operateInfoBean = accountModel.getAccountLoginOperateInfo();
        // Without saved operate info there is nothing to verify; the flag is released so later
        // ticks can try again.
        if (operateInfoBean == null) {
            isNewLoginLoading = false;
            return;
        }
        // Empty when no phone token is stored, as getDynamicCode shows.
        final String dynamicCode = getDynamicCode();
        accountModel.loadVerifyUplinkSMSCodeSend(operateInfoBean, dynamicCode, new PhoneKeyListener<AccountLoginWebBean>() {
            @Override
            public void onSuccess(AccountLoginWebBean data) {
                // Success stops the timer and hides the countdown before the account is saved and
                // the view navigates.
                smsVerifyTimer.clearTimer();
                view.showDisCountDownView();
                //登录成功
                programLoginSuccess(data);
                isNewLoginLoading = false;
            }

            @Override
            public void onFail(AccountLoginWebBean data) {
                isNewLoginLoading = false;
                // For unSendUpMsg the timer keeps running so the next tick polls again; any other
                // failure ends the countdown and shows the server message.
                if ("unSendUpMsg".equals(data.getStatus())) {
                    return;
                }
                smsVerifyTimer.clearTimer();
                // 关闭倒计时
                view.showDisCountDownView();
                //提示
                view.showLongMessage(data.getMessage());
            }
        });
    }

    /**
     * 判断是否有已经发送没有回调的验证
     */
    public void programAccountNotLoginOperateInfo() {
        // Retries a verification whose operate info is still saved; if none is saved there is
        // nothing to do.
        if (accountModel.getAccountLoginOperateInfo() == null) {
            return;
        }
        // Unlike getDynamicCode, this computes the code without first checking for a phone token.
        final String code = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), projectModel.loadOffset());

        accountModel.loadVerifyUplinkSMSCodeSend(accountModel.getAccountLoginOperateInfo(), code, new PhoneKeyListener<AccountLoginWebBean>() {
            @Override
            public void onSuccess(AccountLoginWebBean data) {
                // If the account is already stored, the pending operate info is deleted and the
                // method returns here.
                if (accountModel.loadNativeAccountIsExist(data.getData().getAccessToken())) {
                    accountModel.deleteAccountLoginOperateInfo();
                    return;
                }
                // Otherwise the account is stored, the pending info removed, other screens
                // notified, and a fixed message prefixed by the account mask is shown.
                accountModel.saveAccountInfoForNewLogin(data);
                accountModel.deleteAccountLoginOperateInfo();
                //添加账号成功
                UserStatusChangeNotifyReceiver.sendAccountLoginNotify(
                        context,
                        view.getCallbackTag());
                view.showMessage(data.getData().getAccountMask() + "\u8d26\u53f7\u56e0\u7f51\u7edc\u95ee\u9898\u7ed1\u5b9a\u4e2d\u65ad\uff0c\u5df2\u81ea\u52a8\u7ed1\u5b9a");
            }

            @Override
            public void onFail(AccountLoginWebBean data) {
                // While the status is unSendUpMsg the info is kept for a later retry; any other
                // failure discards it.
                if ("unSendUpMsg".equals(data.getStatus())) {
                    return;
                }
                accountModel.deleteAccountLoginOperateInfo();
            }
        });
    }

    /**
     * Parses the page's account bundle JSON and opens three-item certification for that account,
     * or shows a fixed message if the account is empty.
     */
    public void programThreeCertification(String accountBundleEntity) {
        Gson gson = new Gson();
        AccountLoginWebBean.DataBean entity = gson.fromJson(accountBundleEntity, AccountLoginWebBean.DataBean.class);
        if (TextUtils.isEmpty(entity.getAccount())) {
            view.showMessage("\u9700\u8981\u4e09\u9879\u8ba4\u8bc1\uff0c\u4f46\u662f\u8d26\u53f7\u4fe1\u606f\u4e3a\u7a7a");
            return;
        }
        view.showIntentThreeCertification(entity.getAccount());
    }

    /**
     * Keeps the parsed login bean so personValidatePhoneType can use its account and phone mask
     * once the dialog is confirmed.
     */
    public void programReplacePhoneCertification(String info) {
        Gson gson = new Gson();
        replacePhoneCertificationEntity = gson.fromJson(info, AccountLoginWebBean.class);
        view.showReplaceCertificationPhoneDialog();
    }

    /**
     * Needs programReplacePhoneCertification to have run first, otherwise a fixed message is
     * shown; the server checks the binding type for the account and phone token before the
     * replacement screen opens.
     */
    public void personValidatePhoneType() {
        if (replacePhoneCertificationEntity == null) {
            view.showMessage("\u9700\u8981\u66f4\u6362\u8ba4\u8bc1\u624b\u673a\uff0c\u4f46\u662f\u7528\u6237\u4fe1\u606f\u6709\u8bef");
            return;
        }
        accountModel.loadvAalidateBingType(replacePhoneCertificationEntity.getData().getAccount(), phoneModel.loadPhoneToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                view.showIntentReplaceCertificationPhone(replacePhoneCertificationEntity.getData().getPhoneMask(), replacePhoneCertificationEntity.getData().getAccount());
            }

            @Override
            public void onFail(NetBaseBean data) {
                view.showMessage(data.getErrorMessage());
            }
        });
    }

    /**
     * A token already stored locally marks a duplicate: a toast is shown and nothing is saved,
     * deleted or navigated.
     */
    public void programLoginSuccess(AccountLoginWebBean data) {
        if (accountModel.loadNativeAccountIsExist(data.getData().getAccessToken())) {
            view.showMessage(context.getText(R.string.toast_account_is_exist).toString());
            return;
        }
        accountModel.saveAccountInfoForNewLogin(data);
        accountModel.deleteAccountLoginOperateInfo();
        //添加账号成功
        UserStatusChangeNotifyReceiver.sendAccountLoginNotify(
                context, view.getCallbackTag());
        // NotPhoneEKey in the data's error sends the user to main with the data's message
        // attached, otherwise to plain main; any top-level message is shown afterwards as a long
        // toast.
        if ("NotPhoneEKey".equals(data.getData().getError())) {
            view.showIntentMainAddReplaceQKSTag(data.getData().getMessage());
        } else {
            view.showIntentMain();
        }
        if (!TextUtils.isEmpty(data.getMessage())) {
            view.showLongMessage(data.getMessage());
        }
    }

    //没有手机令牌时动态码为空
    String getDynamicCode() {
        String dynamicCode = "";
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            dynamicCode = "";
        } else {
            // The code is derived from the encrypted phone number, the encrypted verification code
            // and the project's stored offset.
            dynamicCode = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), projectModel.loadOffset());
        }
        return dynamicCode;
    }

    /**
     * Checks name, ID number format and email format in that order, stopping with a toast at the
     * first problem; an empty account from the view stops silently. Only then is the info sent,
     * and success lets the view finish certification.
     */
    public void programVerifyRegisterInfo(String name, String idNumber, String email) {
        if (TextUtils.isEmpty(name)) {
            view.showMessage(context.getText(R.string.toast_name_null).toString());
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            view.showMessage(context.getText(R.string.toast_id_number_null).toString());
            return;
        }
        if (!CheckParameterUtil.isIdNumber(idNumber)) {
            view.showMessage(context.getText(R.string.error_id_number_Error).toString());
            return;
        }
        if (TextUtils.isEmpty(email)) {
            view.showMessage(context.getText(R.string.toast_email_number_null).toString());
            return;
        }
        if (!CheckParameterUtil.isEmail(email)) {
            view.showMessage(context.getText(R.string.error_email_Error).toString());
            return;
        }
        if (TextUtils.isEmpty(view.getAccount())) {
            return;
        }
        accountModel.loadVerifyUserRegisterInfo(name, idNumber, email, view.getAccount(), phoneModel.loadPhoneToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                view.showMessage(data.getMessage());
                view.threeCertificationSuccess();
            }

            @Override
            public void onFail(NetBaseBean data) {
                view.showMessage(data.getMessage());
            }
        });
    }

    /**
     * Gson fills these by field name from the page's JSON keys phoneNum and text.
     */
    private static class SmsEntity {
        String phoneNum;
        String text;
    }
}
