/*
 * Business logic behind the native phone login form. A code request checks the phone number, syncs
 * the server-time offset through ProjectModel when none is stored yet, and then asks PhoneModel to
 * send an SMS code. A login request checks both inputs, sends them along with the stored offset,
 * and on success saves the access token, the phone mask and AES-encrypted copies of the phone
 * number and code before registering the push token. Results go back to the screen only through
 * IPhoneLoginView, which also supplies the current input values each time they are needed.
 */
package cn.mividor.phonekey.business.login.phone;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.interfaces.IPhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.LOGGER;

import java.util.Date;

/**
 * （MVP）手机登录-业务处理
 *
 */

public class PhoneLoginPresenter extends BasePresenter {
    public static final long OFFSET_TIME = 180;
    /**
     * Stores and reads back the phone token, the mask and the encrypted credentials, and also
     * performs the network calls.
     */
    private PhoneModel iPhoneLoginModel;
    /**
     * Holds the saved offset between server and device clocks; both requests send it along.
     */
    private final ProjectModel iSystemTimeModel;
    private MessageModel iMessageMode;
    private IPhoneLoginView iPhoneLoginView;

    /**
     * The view is also the only source of the input values, so it has to stay usable for as long
     * as a request is in flight.
     */
    public PhoneLoginPresenter(IPhoneLoginView iPhoneLoginView, Context context) {
        super(context);
        this.iPhoneLoginView = iPhoneLoginView;
        iPhoneLoginModel = new PhoneModel(context);
        iSystemTimeModel = new ProjectModel(context);
        iMessageMode = new MessageModel(context);
    }

    /**
     * 处理手机登录业务
     */
    public void personLogin() {
        // 判断手机号码是否为空
        if (TextUtils.isEmpty(iPhoneLoginView.getPhonename())) {
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null) + "");
            return;
        }
        // 判断验证码是否为空
        if (TextUtils.isEmpty(iPhoneLoginView.getVerifcationCode())) {
            iPhoneLoginView.showErrorText(context.getText(R.string.error_code_null) + "");
            return;
        }

        // The checks run in order: an empty phone, then an empty code, then a malformed phone, so
        // "" reports error_phone_null even when the code box is empty too.
        if (!CheckParameterUtil.isMobileNumber(iPhoneLoginView.getPhonename())) {
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null_error) + "");
            return;
        }
        //请求手机登录
        iPhoneLoginModel.loadPhoneLogin(iPhoneLoginView.getPhonename(), iPhoneLoginView.getVerifcationCode(),
                iSystemTimeModel.loadOffset(), new IPhoneModel.OnLoginListener() {
                    @Override
                    public void loginSuccess(PhoneLoginBean phoneLoginBean) {
                        // A response only counts as a success when the bean, its data and the
                        // access token are all present; anything else is shown as a server error.
                        if (phoneLoginBean != null && phoneLoginBean.getData() != null &&
                                phoneLoginBean.getData().getAccessToken() != null) {
                            // The token is saved before the push-token call, because
                            // loadPhoneToken on the next line reads back what was just saved.
                            savePhoneTokenInfo(phoneLoginBean);
                            iMessageMode.loadPushToken(iPhoneLoginModel.loadPhoneToken(), "phone", iMessageMode.loadPushClientId());
                            // Navigation comes last, after everything has been saved.
                            iPhoneLoginView.showIntentAccountView();
                        } else {
                            iPhoneLoginView.showErrorText(context.getText(R.string.netstatus_server_error) + "");
                        }
                    }

                    @Override
                    public void loginFaild(PhoneLoginBean phoneLoginBean) {
                        iPhoneLoginView.showErrorText(phoneLoginBean.getErrorMessage());
                    }
                });
    }

    /**
     * 存放手机Token的数据
     *
     * @param phoneLoginBean 手机登录返回结果
     */
    private void savePhoneTokenInfo(PhoneLoginBean phoneLoginBean) {
        // Token and mask are saved outside the try block, so they are kept even when the
        // encryption below fails.
        iPhoneLoginModel.savePhoneToken(phoneLoginBean.getData().getAccessToken());
        iPhoneLoginModel.savePhoneMask(phoneLoginBean.getData().getPhoneNumMask());
        try {
            // Each value is AES-encrypted with the app's local key and IV and stored as Base64.
            AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY,
                    AesUtil.LOCAL_IV);
            // The phone and code are read again from the view here, so what gets stored is
            // whatever the boxes hold when the response arrives.
            iPhoneLoginModel.savePhoneNumberAes(Base64Util.encode(aesUtil.encrypt(iPhoneLoginView.getPhonename().getBytes("UTF-8"))));
            iPhoneLoginModel.saveVerificationCodeAes(Base64Util.encode(aesUtil.encrypt(iPhoneLoginView.getVerifcationCode().getBytes("UTF-8"))));
        } catch (Exception e) {
            // Encryption errors are only logged, which can leave the token saved while the
            // encrypted copies are missing.
            LOGGER.info(e);
        }
    }

    /**
     * 处理获取验证码的业务逻辑
     */
    public void personVerifcation() {
        // The button is disabled at the start, and every exit path below turns it back on.
        iPhoneLoginView.showBtVerficationClickState(false);
        //判断手机号是否是空
        if (TextUtils.isEmpty(iPhoneLoginView.getPhonename())) {
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null) + "");
            iPhoneLoginView.showBtVerficationClickState(true);
            return;
        }
        //判断手机号是否正确
        if (!CheckParameterUtil.isMobileNumber(iPhoneLoginView.getPhonename())) {
            iPhoneLoginView.showErrorText(context.getText(R.string.error_phone_null_error) + "");
            // An invalid number also clears the code box, so no code entered for an earlier number
            // stays behind.
            iPhoneLoginView.showCleanVericationCode();
            iPhoneLoginView.showBtVerficationClickState(true);
            return;
        }
        //尚未同步过时间时先同步服务器时间
        if (iSystemTimeModel.loadOffset() == 0) {
            iSystemTimeModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
                @Override
                public void onSuccess(SystemTimeBean systemTimeBean) {
                    // Offset is server time minus local time, which assumes both use the same
                    // unit; a server reading 1,000,500 against a local 1,000,000 gives an offset
                    // of 500.
                    long offset = systemTimeBean.getSystemTime() - new Date().getTime();
                    // Saved before the send, because personSendVerifcationCode reads the offset
                    // back through loadOffset.
                    iSystemTimeModel.saveOffset(offset);
                    personSendVerifcationCode();
                }

                @Override
                public void onFail(SystemTimeBean resultData) {
                    // When the sync fails, no code is sent and the button becomes usable again.
                    iPhoneLoginView.showBtVerficationClickState(true);
                    iPhoneLoginView.showErrorText(resultData.getErrorMessage());
                }
            });
        } else {
            personSendVerifcationCode();
        }
    }

    /**
     * 发送验证码
     */
    public void personSendVerifcationCode() {
        // Sends the phone number and the current offset; the button stays disabled until one of
        // the two callbacks runs.
        iPhoneLoginModel.loadVerifcationCode(iPhoneLoginView.getPhonename(), iSystemTimeModel.loadOffset(), new PhoneKeyListener<String>() {
            @Override
            public void onSuccess(String resultData) {
                // On success the button is enabled again and its countdown is started.
                iPhoneLoginView.showBtVerficationClickState(true);
                iPhoneLoginView.showStartTimer();
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_phone_code_success).toString());
                //保存成功发送的时间
                UrlCommonParamters.setCurrentTime(System.currentTimeMillis());

            }

            @Override
            public void onFail(String resultData) {
                sendVerifcationFailed(resultData);
            }
        });
    }

    /**
     * The failure value is a status string: "403" shows the too-many-requests toast, "500" or
     * "502" shows the daily-limit toast, and any other value shows the generic connection error.
     */
    private void sendVerifcationFailed(String resultData) {
        // The button is enabled again before the message is chosen, so every failure code leaves
        // it usable.
        iPhoneLoginView.showBtVerficationClickState(true);
        switch (resultData) {
            case "403":
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_get_code_request_more).toString());
                break;
            case "502":
            case "500":
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.toast_get_code_request_today_more).toString());
                break;
            default:
                iPhoneLoginView.showErrorToast(context.getResources().getText(R.string.netstatus_connect_error).toString());
                break;
        }
    }

    /**
     * Goes straight to the view; nothing is checked first.
     */
    public void personShowAgreement(){
        iPhoneLoginView.showAgreementView();
    }
}
