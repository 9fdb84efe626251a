/*
 * Drives the forgot-gesture-password screen. The user requests an SMS code, then submits it
 * together with the phone token to log in. When the server accepts the code, the stored gesture
 * password and its error counter are cleared and the main screen opens. Every request first checks
 * for a phone token, and failures show the server's error message.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IForgotGesturePasswordActivity;

public class ForgotGesturePasswordPresenter extends BasePresenter {

    private IForgotGesturePasswordActivity forgotGesturePasswordActivity;
    private final PhoneModel phoneModel;


    public ForgotGesturePasswordPresenter(IForgotGesturePasswordActivity forgotGesturePasswordActivity, Context context) {
        super(forgotGesturePasswordActivity, context);
        this.forgotGesturePasswordActivity = forgotGesturePasswordActivity;
        phoneModel = new PhoneModel(context);
    }

    /**
     * 忘记手势密码登录
     */
    public void presonForgotGesturePasswordLogin() {
        // A missing phone token ends the call before any input is checked.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        // An empty verification code is reported inline, and no request is sent.
        if (TextUtils.isEmpty(forgotGesturePasswordActivity.getVerificationCode())) {
            forgotGesturePasswordActivity.showRedErrorText(context.getText(R.string.txt_text_verification_code_null).toString());
            return;
        }
        phoneModel.loadForgotGesturePasswordLogin(phoneModel.loadPhoneToken(), forgotGesturePasswordActivity.getVerificationCode(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean bean) {
                programForgotPasswordCheckSuccess();
            }

            @Override
            public void onFail(NetBaseBean bean) {
                // The server's error text is displayed through showSuccessMsg.
                forgotGesturePasswordActivity.showSuccessMsg(bean.getErrorMessage());
            }
        });
    }

    /**
     * 忘记手势密码获取验证码
     */
    public void presonVerificationCode() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        // The code request passes two nulls and the "ClearGesturePassword" type. On success the
        // resend countdown starts before the confirmation message is shown.
        phoneModel.loadForgotGesturePasswordGetVerificationCode(null, null, "ClearGesturePassword", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean bean) {
                forgotGesturePasswordActivity.showStartTimer();
                forgotGesturePasswordActivity.showSuccessMsg(context.getString(R.string.toast_phone_code_success));
            }

            @Override
            public void onFail(NetBaseBean bean) {
                forgotGesturePasswordActivity.showSuccessMsg(bean.getErrorMessage());
            }
        });
    }

    /**
     * 手机掩码
     */
    public void programDefaultPhoneCode() {
        forgotGesturePasswordActivity.showDefaultMaskPhoneCode(phoneModel.loadPhoneMask());
    }

    /**
     * 页面处理，回调成功后处理逻辑
     */
    public void programForgotPasswordCheckSuccess() {
        // Clearing both the password and the error count means the next lock check starts fresh.
        // The error count is what GuestureLockPresenter uses to decide when to send the user to
        // this screen.
        phoneModel.cleanGuesturePassword();
        phoneModel.cleanGuesturePasswordErrorNumber();
        forgotGesturePasswordActivity.showToMainActivity();
    }
}
