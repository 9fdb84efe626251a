/*
 * Drives the screen that turns on the phone key for one account. programInitView must run before
 * personOpenPhoneKey, because it sets accountToken from the intent extras or, when either extra is
 * missing, from the account model. personOpenPhoneKey builds a dynamic code from the stored
 * encrypted phone number, the verification code and the project model's time offset. It sends that
 * code with the phone and account tokens. On success it clears the stored qks state and navigates;
 * on failure it shows the error message from the response.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.view.activity.OpenPhoneKeyActivity;
import cn.mividor.phonekey.view.interfaces.IOpenPhoneKeyView;

public class OpenPhoneKeyPresenter extends BasePresenter {

    IOpenPhoneKeyView iOpenPhoneKeyView;
    AccountModel iAccountModel;
    private final ProjectModel systemTimeModel;
    private final PhoneModel phoneModel;

    /**
     * Stays null until programInitView runs; it is then sent as the account token in the open
     * request.
     */
    private String accountToken;//记录待开启手机令牌的token

    public OpenPhoneKeyPresenter(IOpenPhoneKeyView iOpenPhoneKeyView, Context applicationContext) {
        super(iOpenPhoneKeyView,applicationContext);
        this.iOpenPhoneKeyView = iOpenPhoneKeyView;
        iAccountModel=new AccountModel(applicationContext);
        systemTimeModel=new ProjectModel(applicationContext);
        phoneModel=new PhoneModel(applicationContext);
    }

    public void personOpenPhoneKey() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())){
            return;
        }
        String phoneNumberAes = phoneModel.loadPhoneNumberAes();
        String verificationCodeAes = phoneModel.loadVerificationCodeAes();
        // The offset comes from ProjectModel, despite the field name, and feeds the dynamic code
        // together with both encrypted values.
        long time= systemTimeModel.loadOffset();
        String dynamicCode = DynamicCodeUtil.getDynamicCode(phoneNumberAes, verificationCodeAes, time);
        iAccountModel.loadOpenPhoneKey(phoneModel.loadPhoneToken(), accountToken,dynamicCode, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {
                // The qks state is cleared before navigating, so the next screen does not see the
                // old value.
                UrlCommonParamters.setQksState(null);
                showMsgToMain();
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                iOpenPhoneKeyView.showErrorMsg(netBaseBean.getErrorMessage());

            }
        });

    }

    public void programInitView() {
        Intent intent=iOpenPhoneKeyView.getIntentData();
        // account_token and account_mask are read as a pair and replaced together below.
        accountToken=intent.getStringExtra("account_token");
        String accountMask=intent.getStringExtra("account_mask");
        // The cast requires the view to be an OpenPhoneKeyActivity whenever isLogin is true.
        if (intent.getBooleanExtra("isLogin",false)){
            ((OpenPhoneKeyActivity)iOpenPhoneKeyView).setHasDoubleClick();
        }
        // If either extra is missing, both values come from the account model, so the token and
        // the mask always share a source.
        if (accountToken==null||accountMask==null){
            accountToken=iAccountModel.loadAccountToken();
            accountMask=iAccountModel.loadAccountMask();
        }

        iOpenPhoneKeyView.showAccountMaskName(accountMask);
    }

    public void showMsgToMain(){
        Intent intent = iOpenPhoneKeyView.getIntentData();
        // isManager defaults to false, so intents without it lead to the main activity.
        if (intent.getBooleanExtra("isManager",false)) {//判断跳转到哪个页面
            iOpenPhoneKeyView.showIntentAccountManagementActivity();
        } else {
            iOpenPhoneKeyView.showIntentMainActivity();
        }
    }
}
