/*
 * Backs a screen that asks for a verification code before listing the accounts bound to the phone.
 * One method requests a code of type "QueryPhoneBindInfo". Another sends the entered code with the
 * phone token and hands the result to the view. A third shows the masked number. Both network
 * calls stop early when checkPhoneTokenIsNull reports true.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.fragment.accountcenter.PhoneBindValidationFragment;
import cn.mividor.phonekey.view.interfaces.IPhoneBindValidationView;

/**
 *  已绑定账号获取验证页面
 */
public class PhoneBindValidationPresenter extends BasePresenter {
    private PhoneModel phoneModel;
    private AccountModel accountModel;
    private IPhoneBindValidationView phoneBindAccountView;

    public PhoneBindValidationPresenter(Context context, PhoneBindValidationFragment phoneBindAccountView) {
        // The fragment goes to the base class and is also kept here as the view interface.
        super(phoneBindAccountView,context);
        this.phoneBindAccountView = phoneBindAccountView;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
    }

    /**
     * 验证码登录，查询手机号码已绑定账号时，获取验证码
     */
    public void personVerficationCode() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        accountModel.loadVerificationCodeLogin("QueryPhoneBindInfo", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {
                phoneBindAccountView.showVerCodeSuccess(data.getMessage());
            }

            @Override
            public void onFail(NetBaseBean data) {
                phoneBindAccountView.showVerCodeLoginFail(data.getMessage());
            }
        });
    }

    /**
     * 加载遮罩手机号码
     */
    public void programLoadPhoneNumMask() {
        phoneBindAccountView.showPhoneMask(TextUtils.isEmpty(phoneModel.loadPhoneMask()) ? "" : phoneModel.loadPhoneMask());
    }

    /**
     * 获取手机绑定账号列表
     */
    public void personBindingAccountList() {
        // The phone token is checked before the code, so with no token no empty-code message
        // appears.
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        if (TextUtils.isEmpty( phoneBindAccountView.getVerficationCode())){
            phoneBindAccountView.showErrorMessage(context.getResources().getString(R.string.error_vercode_empty_error)); 
            return;
        }
        // The request is sent only after the code field is non-empty.
        accountModel.loadPhoneBindAccountList(phoneModel.loadPhoneToken(),phoneBindAccountView.getVerficationCode(),new PhoneKeyListener<PhoneBindAccountBean>() {
            @Override
            public void onSuccess(PhoneBindAccountBean data) {
                // The whole response bean goes to the view, which builds the account page from it.
                phoneBindAccountView.showAccountPager(data);
            }

            @Override
            public void onFail(PhoneBindAccountBean data) {
                // The failure text comes from getErrorMessage, while the code request shows
                // getMessage.
                phoneBindAccountView.showErrorMessage(data.getErrorMessage());
            }
        });
    }
}
