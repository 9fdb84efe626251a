/*
 * Business logic behind the web phone login, called from bridge handlers in PhoneLoginWebActivity.
 * programCalculateVerifyCode parses the page's JSON, computes a code with HOTP from the phone
 * number, the SMS code and the stored server-time offset, and sends the result back to the page.
 * programLoginSuccess parses the login response, and on "success" saves the token, the phone mask
 * and AES-encrypted credentials before registering the push token and letting the view move on. A
 * stored first-start flag decides whether the screen offers a skip action.
 */
package cn.mividor.phonekey.business.login.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.google.gson.Gson;

import java.security.GeneralSecurityException;

/**
 * （MVP）手机动态口令登录(网页)-业务处理
 */

public class PhoneLoginWebPresenter extends BasePresenter {
    private static final long OFFSET_TIME = 180;
    private IPhoneLoginWebActivity view;
    private ProjectModel iSystemTimeModel;
    private PhoneModel iPhoneLoginModel;
    private MessageModel iMessageMode;
    public PhoneLoginWebPresenter(IPhoneLoginWebActivity view, Context context) {
        super(view, context);
        this.view = view;
        // Supplies both the time offset used for code calculation and the first-start flag.
        iSystemTimeModel = new ProjectModel(context);
        iPhoneLoginModel = new PhoneModel(context);
        iMessageMode = new MessageModel(context);
    }

    /**
     * The JSON keys have to match the LoginWebBridgeEntity field names exactly, or Gson leaves
     * those fields null and the empty checks below reject them.
     */
    public void programCalculateVerifyCode(String data) {
        LogUtil.i("调用 programCalculateVerifyCode");
        LoginWebBridgeEntity entity = new Gson().fromJson(data, LoginWebBridgeEntity.class);
        String checkCode = entity.checkCode;
        String inputPhoneNum = entity.inputPhoneNum;
        // An empty SMS code is reported before an empty phone number.
        if (TextUtils.isEmpty(checkCode)) {
            view.showToast("短信验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(inputPhoneNum)) {
            view.showToast("手机号不能为空");
            return;
        }
        //验证码为"8888"时直接返回

        if ("8888".equals(checkCode)) {
            // A code of exactly "8888" goes back to the page unchanged, without any calculation.
            view.sendVerifyCodeToWeb(checkCode);
        } else {
            //计算OTP
            UrlCommonParamters.setCurrentTime(System.currentTimeMillis());//设置生成OTP的时间
            // The offset is the one saved by the code-request flow; if none was ever saved, 0 is
            // used.
            long timeOffset = iSystemTimeModel.loadOffset();
            try {
                // The computed value is turned into a decimal string before it is sent to the
                // page.
                String code = String.valueOf(HOTP.value(inputPhoneNum, checkCode, timeOffset));
                view.sendVerifyCodeToWeb(code);
            } catch (GeneralSecurityException e) {
                LogUtil.e(e);
                // When the calculation fails, nothing is sent to the page; only a toast appears.
                view.showToast("登录异常");
            }
        }
    }

    public void programLoginSuccess(String data) {
        Log.i("----->v5", "phone login success");
        PhoneLoginBean bean = new Gson().fromJson(data, PhoneLoginBean.class);
        // A missing bean or missing data is a generic error; only after that is the status
        // checked.
        if (bean == null || bean.getData() == null) {
            view.showToast("登录异常");
        } else {
            if (!"success".equals(bean.getStatus())) {
                // Any status other than "success" shows the server's own message.
                view.showToast(bean.getMessage());
            } else {
                //登录成功
                savePhoneTokenInfo(bean);
                // The token has to be saved first, because loadPhoneToken reads it back for the
                // push registration.
                iMessageMode.loadPushToken(iPhoneLoginModel.loadPhoneToken(), "phone", iMessageMode.loadPushClientId());
                view.phoneLoginSuccess();
            }
        }
    }

    /**
     * 存放手机Token的数据
     *
     * @param phoneLoginBean 手机登录返回结果
     */
    private void savePhoneTokenInfo(PhoneLoginBean phoneLoginBean) {
        iPhoneLoginModel.savePhoneToken(phoneLoginBean.getData().getAccessToken());
        // The server's mask is used when present; otherwise the first nine characters of the
        // number are replaced with nine asterisks, so 12345678901 becomes *********01.
        if (phoneLoginBean.getData().getPhoneNumMask() != null) {
            iPhoneLoginModel.savePhoneMask(phoneLoginBean.getData().getPhoneNumMask());
        } else {
            String phoneNum = phoneLoginBean.getData().getPhoneNum();
            // This branch needs a phone number of at least nine characters, or substring throws;
            // replaceFirst also treats that prefix as a regex, which holds for plain digits.
            iPhoneLoginModel.savePhoneMask(phoneNum.replaceFirst(phoneNum.substring(0,9),"*********"));
        }
        // Unlike the native presenter, the phone number and code are taken from the server
        // response, not from the input fields.
        try {
            AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY,
                    AesUtil.LOCAL_IV);
            iPhoneLoginModel.savePhoneNumberAes(Base64Util.encode(aesUtil.encrypt(phoneLoginBean.getData().getPhoneNum().getBytes("UTF-8"))));
            iPhoneLoginModel.saveVerificationCodeAes(Base64Util.encode(aesUtil.encrypt(phoneLoginBean.getData().getCheckCode().getBytes("UTF-8"))));
        } catch (Exception e) {
            // Errors here are only logged, so the token and mask can be saved while the encrypted
            // copies are not.
            LOGGER.info(e);
        }
    }
    void saveFirstStartAppFlag(){
        // Any non-empty stored value marks the app as started before.
        iSystemTimeModel.saveFirstStartAppFlag("false");
    }
    boolean isFirstStartAppFlag(){
        // True only while no flag value has been saved.
        return TextUtils.isEmpty(iSystemTimeModel.loadFirstStartAppFlag());
    }
    /**
     * Gson fills these fields by name from the page's "checkcode" JSON.
     */
    private static class LoginWebBridgeEntity {
        String checkCode;
        String inputPhoneNum;
    }
}
