/*
 * Sends the request that opens the key for the selected account. programInitView loads the account
 * token and shows the masked name. personOpenPhoneKey then derives a dynamic code from the stored
 * AES phone number, the AES verification code and the time offset. It sends that code with the
 * phone and account tokens, routing success to showFinish and failure to showErrorMsg.
 */
package cn.mividor.phonekey.business.accountsecurity.openqks;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;

public class OpenPhoneKeyPresenter extends BasePresenter {
    private IOpenPhoneKeyView iOpenPhoneKeyView;
    //accountToken
    private String accountToken;
    private final AccountModel accountModel;
    private final ProjectModel systemTimeModel;
    private final PhoneModel phoneModel;

    public OpenPhoneKeyPresenter(IOpenPhoneKeyView iOpenPhoneKeyView, Context context) {
        super(iOpenPhoneKeyView, context);
        this.iOpenPhoneKeyView = iOpenPhoneKeyView;
        accountModel = new AccountModel(context);
        systemTimeModel = new ProjectModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * 触发开启的方法
     */
    public void personOpenPhoneKey() {
        // Stops before any code is built when the inherited check returns true for the stored
        // phone token.
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        //秘钥
        String aesVerCode = phoneModel.loadVerificationCodeAes();
        //手机号码
        String aesPhone = phoneModel.loadPhoneNumberAes();
        //时间偏移
        long timeOffset = systemTimeModel.loadOffset();
        // Computed again on every click from the values stored at that moment, including the
        // current time offset.
        String dynamicCode = DynamicCodeUtil.getDynamicCode(aesPhone, aesVerCode, timeOffset);
        accountModel.loadOpenPhoneKey(phoneModel.loadPhoneToken(), accountToken, dynamicCode, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBase) {
                iOpenPhoneKeyView.showFinish();
            }

            @Override
            public void onFail(NetBaseBean netBase) {
                iOpenPhoneKeyView.showErrorMsg(netBase.getMessage());
            }
        });

    }

    public void programInitView() {
        // Must run before personOpenPhoneKey, because until then accountToken is still null when
        // the request is built.
        accountToken = accountModel.loadAccountToken();
        iOpenPhoneKeyView.showAccountMaskName(accountModel.loadAccountMask());
    }
}
